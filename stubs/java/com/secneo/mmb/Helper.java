// Stand-in for the app-protection SDK's Helper: the real one unpacks the protected app; here it
// does nothing.
package com.secneo.mmb;

import android.app.Application;

public class Helper {
	public static void install(Application application) {
	}
}
