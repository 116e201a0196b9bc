/*
 * Serializable holder for two strings, c_ID and c_NormName, each stored and returned unchanged by
 * its setter and getter.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class Size_dataBean implements Serializable{

	
	private String c_ID;
	private String c_NormName;
	public String getC_ID() {
		return c_ID;
	}
	public void setC_ID(String c_ID) {
		this.c_ID = c_ID;
	}
	public String getC_NormName() {
		return c_NormName;
	}
	public void setC_NormName(String c_NormName) {
		this.c_NormName = c_NormName;
	}
}
