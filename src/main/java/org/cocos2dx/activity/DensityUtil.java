/*
 * Converts dip to pixels rounded to nearest: 3 dip at density 1.5 gives 5.
 */
package org.cocos2dx.activity;

import android.content.Context;

public class DensityUtil {
	// dip转像素
	public static int DipToPixels(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
