package com.lannerel.utils;

/**
 * 字符串工具类
 */
public class StringUtils {
	
	/**
	 * 判断字符串是否为空
	 * @param str
	 * @return boolean
	 */
	public static boolean isEmpty(String str) {
		// Whitespace is not empty: " " returns false, while null and "" return true.
		return (str == null || str.equals(""));
	}
	
}
