/*
 * Converts any object to text, mapping null to an empty string.
 */
package com.lorsarel.app.util;

public class StringUtil {

	public static String getString(Object value) {
		return value == null ? "" : String.valueOf(value);
	}
}
