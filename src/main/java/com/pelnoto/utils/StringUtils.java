package com.pelnoto.utils;

public class StringUtils {
	/**
	 * null 或长度为 0
	 */
	public static boolean isEmpty(CharSequence str) {
		// Whitespace counts as content, so " " is not empty.
		return str == null || str.length() == 0;
	}
}
