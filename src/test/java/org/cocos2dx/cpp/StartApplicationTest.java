/*
 * Checks, through the log lines written under tag GuddAgent, that the manifest's StartApplication
 * reports one start event with a launch counter. It also checks that GudaData.GuddAgent turns
 * alternating key/value arguments into a JSON object.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartApplicationTest {
	private static List<String> events() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GuddAgent"))
			events.add(item.msg);
		return events;
	}

	// The manifest's application starts, counts the launch, and the launcher activity runs.
	@Test
	public void startCountsLaunchesAndOpensTheGame() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof StartApplication);
		assertEquals("[{\"type\":\"1\",\"startCount\":\"1\"}]", events().toString());
		// The stored count is already 2 after the first start reported 1, so it holds the next
		// launch's number. appStart then reports 2 as the second logged event.
		assertEquals(2, app.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("startcount", 0));
		GudaData.appStart(app);
		assertEquals("{\"type\":\"1\",\"startCount\":\"2\"}", events().get(1));

		assertEquals(AppActivity.class.getName(), app.getPackageManager()
				.getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
		assertNotNull(Robolectric.buildActivity(AppActivity.class).setup().get());
	}

	@Test
	public void aRepeatedKeyKeepsTheLaterValue() {
		GudaData.GuddAgent("a", "1", "a", "2");
		GudaData.GuddAgent("a", "1", "b", "2", "b", "3");
		List<String> events = events();
		// A repeated key keeps its later value but its first position: a=1,a=2 gives {"a":"2"},
		// and a=1,b=2,b=3 gives a first, then b with 3.
		assertEquals("{\"a\":\"2\"}", events.get(events.size() - 2));
		assertEquals("{\"a\":\"1\",\"b\":\"3\"}", events.get(events.size() - 1));
	}
}
