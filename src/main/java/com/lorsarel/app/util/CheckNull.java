/*
 * Emptiness checks: a string counts as empty when it is null or only whitespace, and a list when
 * it is null or has no elements.
 */
package com.lorsarel.app.util;

import java.util.List;

public class CheckNull {

	/** null或空串 */
	public static boolean isNull(String value) {
		return value == null || value.trim().equals("");
	}

	/** null或空列表 */
	public static boolean isNull(List<?> list) {
		return list == null || list.isEmpty();
	}
}
