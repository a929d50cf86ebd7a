/*
 * Returns the screen width or height in pixels from the context's current display metrics, so the
 * values follow the present orientation.
 */
package com.dalnotec.app.customviewlibs.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class BaseParentsUtil {

	public static int getDisplayMetricsWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayMetricsHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
