/*
 * Forwards info messages to Log.i only while mFlag is true.
 */
package com.zensatro.my.util;

import android.util.Log;

public class LogUtils {

	public static boolean mFlag = false;

	public static void i(String tag, String msg) {
		if (mFlag) {
			Log.i(tag, msg);
		}
	}

}
