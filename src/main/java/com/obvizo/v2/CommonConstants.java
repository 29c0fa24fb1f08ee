/*
 * Two display modes for the minimal article list: picture or colour.
 */
package com.obvizo.v2;

public class CommonConstants {

	public enum MinimalMode {
		PICTURE,
		COLOR
	}
}
