package com.obvizo.v2.utils;

import android.os.Build;

import java.util.regex.Pattern;

public class Utils {

	public static boolean hasJellyBean_API17() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	/**
	 * True for a non-null string holding more than blanks.
	 */
	public static boolean isStringValid(String s) {
		return s != null && s.trim().length() > 0;
	}

	/**
	 * Case-insensitive, so a pattern written in upper case also accepts lower-case text.
	 */
	public static boolean isRegexValid(String s, String regex) {
		return s != null && Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(s).matches();
	}
}
