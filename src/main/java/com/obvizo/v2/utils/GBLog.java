package com.obvizo.v2.utils;

import android.util.Log;

/**
 * App-wide logging over android.util.Log. A null tag is logged under the app's own tag.
 */
public class GBLog {

	private static final String DEFAULT_TAG = "GB";

	private static String tag(String tag) {
		return tag == null ? DEFAULT_TAG : tag;
	}

	public static void d(String tag, String msg) {
		Log.d(tag(tag), msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag(tag), msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag(tag), msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag(tag), msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag(tag), msg);
	}
}
