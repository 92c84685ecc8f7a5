// Stand-in for the payment SDK's start-up: it does nothing.
package com.gugame.gusdk;

import android.app.Application;

public class GuGameApplication {
	public static void initApp(Application application, String appId, String appKey) {
	}
}
