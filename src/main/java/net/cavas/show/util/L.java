/*
 * Passes tag and message straight to android.util.Log at info, warn or error level.
 */
package net.cavas.show.util;

import android.util.Log;

/**
 * 日志工具.
 */
public class L {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

}
