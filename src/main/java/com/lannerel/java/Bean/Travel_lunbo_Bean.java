/*
 * Serializable pair of Strings, an image address and content text, used as the element type of
 * Travel_dataBean's SportImg list.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class Travel_lunbo_Bean implements Serializable{
	private String c_ImageUrl;
	private String c_Content;
	public String getC_ImageUrl() {
		return c_ImageUrl;
	}
	public void setC_ImageUrl(String c_ImageUrl) {
		this.c_ImageUrl = c_ImageUrl;
	}
	public String getC_Content() {
		return c_Content;
	}
	public void setC_Content(String c_Content) {
		this.c_Content = c_Content;
	}
	
}
