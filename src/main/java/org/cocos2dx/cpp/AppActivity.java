/*
 * Stores the created activity statically so the game's static call can show the exchange
 * WebViewDialog on the UI thread, and native methods pass granted items back.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.activity.WebViewDialog;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	private static AppActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// openWebView reads this field, so calling it before onCreate throws NullPointerException.
		activity = this;
	}

	// 游戏调用：打开兑换页面
	public static void openWebView(final String url) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new WebViewDialog(activity, url).show();
			}
		});
	}

	// 道具下发到游戏
	public static native void propIssued(int id, int num);

	public static native void LotterypropIssued(int level);
}
