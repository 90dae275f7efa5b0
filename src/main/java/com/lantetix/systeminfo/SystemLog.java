/*
 * Wraps android.util.Log so every SDK message goes under the RGSDK tag, at one fixed level per
 * method; error also logs the stack trace.
 */
package com.lantetix.systeminfo;

import android.util.Log;

/** SDK 日志 */
public class SystemLog {

	private static final String TAG = "RGSDK";

	public static void trace(String msg) {
		Log.v(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(Exception e) {
		Log.e(TAG, "错误", e);
	}

}
