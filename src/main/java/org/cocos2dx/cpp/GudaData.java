/*
 * Counts app launches and reports them as analytics events. appStart keeps the Application in a
 * static field, and both GuddAgent overloads pass that field to the analytics SDK, so appStart
 * must run before any event is sent. It then reads and bumps the saved start counter through
 * getData and setData, and sends the count as a "startCount" event.
 */
package org.cocos2dx.cpp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.gdd.analytics.GuddAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class GudaData {
	private static Application application;

	/**
	 * Called from the Application's onCreate. The count sent is the value before the increment, so
	 * the first launch reports 1.
	 */
	public static void appStart(Application application) {
		GudaData.application = application;
		int count = getData(application);
		GuddAgent("type", "1", "startCount", "" + count);
	}

	/**
	 * Builds one flat JSON object from the key/value pairs and sends its string form. If a key is
	 * repeated, only the last value is kept.
	 */
	public static void GuddAgent(String type, String data, String type2,
			String data2, String type3, String data3) {
		JSONObject object = new JSONObject();
		try {
			object.put(type, data);
			object.put(type2, data2);
			object.put(type3, data3);
			GuddAgent.onEvent(application, object.toString());
			Log.i("ysj", "json=" + object.toString());
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	public static void GuddAgent(String type, String data, String type2,
			String data2) {
		JSONObject object = new JSONObject();
		try {
			object.put(type, data);
			object.put(type2, data2);
			GuddAgent.onEvent(application, object.toString());
			Log.i("ysj", "json=" + object.toString());
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}

	public static void setData(Application application, int count) {
		SharedPreferences preferences = application.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("startcount", count + 1);
		editor.commit();
	}

	public static int getData(Application application) {
		SharedPreferences mPref = application.getSharedPreferences("data", Context.MODE_PRIVATE);
		// A default of 1 makes a fresh install count as launch 1, and setData then stores 2 for
		// the next start.
		int count = mPref.getInt("startcount", 1);
		setData(application, count);
		return count;
	}
}
