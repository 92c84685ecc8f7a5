// Stand-in for the analytics SDK: onEvent writes the event to the log instead of sending it.
package com.gdd.analytics;

import android.content.Context;
import android.util.Log;

public class GuddAgent {
	public static void onEvent(Context context, String event) {
		Log.i("GuddAgent", event);
	}
}
