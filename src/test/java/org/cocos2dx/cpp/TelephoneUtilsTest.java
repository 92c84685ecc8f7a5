/*
 * Tests TelephoneUtils against values set on Robolectric's ShadowTelephonyManager, its
 * ConnectivityManager and the package's meta-data, using a fresh AppActivity built before each
 * test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class TelephoneUtilsTest {
	private Activity activity;
	private ShadowTelephonyManager phone;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
	}

	// SIM facts and the operator rules.
	@Test
	public void simFactsAndOperatorRules() {
		// The shadow's untouched state counts as no SIM.
		assertFalse(TelephoneUtils.isSimExist(activity));
		phone.setSubscriberId("460011234567890");
		assertEquals("460011234567890", TelephoneUtils.getIMSI(activity));
		// By these asserts, IMSI digits 4–5 of 01 map to TYPE_CU, 99 to TYPE_CT and 02 to TYPE_CM.
		assertEquals(TelephoneUtils.TYPE_CU, TelephoneUtils.getProvidersType(activity));
		phone.setSubscriberId("460991234567890");
		assertEquals(TelephoneUtils.TYPE_CT, TelephoneUtils.getProvidersType(activity));
		phone.setSubscriberId("460021234567890");
		assertEquals(TelephoneUtils.TYPE_CM, TelephoneUtils.getProvidersType(activity));
	}

	@Test
	public void imsiFallsBackToOperatorAndImei() {
		phone.setSubscriberId("310150123456789");
		phone.setNetworkOperator("46006");
		phone.setDeviceId("35-12AB");
		// A subscriber ID outside 460 is replaced by operator plus device ID. "46006" followed by
		// "35-12AB", with each non-digit read as 0 and zeros padded to 15 digits, gives
		// 460063501200000, and the provider type then follows that IMSI.
		assertEquals("460063501200000", TelephoneUtils.getIMSI(activity));
		assertEquals(TelephoneUtils.TYPE_CU, TelephoneUtils.getProvidersType(activity));
		phone.setSubscriberId(null);
		phone.setNetworkOperator("31015");
		phone.setDeviceId("867530912345678901");
		// With no subscriber ID and a non-460 operator, the prefix becomes "46000", followed by
		// the device ID's first ten digits.
		assertEquals("460008675309123", TelephoneUtils.getIMSI(activity));
	}

	// Manifest meta-data and the network.
	@Test
	public void metaDataAndNetwork() {
		assertEquals(1001, TelephoneUtils.getChannelID(activity, "channelId"));
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putInt("channelId", -1);
		// An int meta-data value of -1 reads back as its unsigned value, 2^32−1.
		assertEquals("4294967295", TelephoneUtils.getMetaData(activity, "channelId"));
		assertTrue(TelephoneUtils.isOnline(activity));
		// isOnline follows the active network, and null means offline.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(TelephoneUtils.isOnline(activity));
	}
}
