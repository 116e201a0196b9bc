package com.lannerel.utils;

import java.io.Serializable;

/**
 * Object工具类
 */
public class ObjectUtils implements Serializable {
	
	/**
	 * 判断Object是否为空
	 * @param obj
	 * @return boolean
	 */
	public static boolean isEmpty(Object obj) {
		// Only null counts as empty; "" and empty collections return false.
		return (obj == null);
	}
	
}
