// Stand-in for the SDK that otherClass starts: a singleton whose init does nothing.
package com.gugame.othersdk;

import android.app.Application;

public class otherClass {
	private static final otherClass instance = new otherClass();

	public static otherClass getInstance() {
		return instance;
	}

	public void init(Application application) {
	}
}
