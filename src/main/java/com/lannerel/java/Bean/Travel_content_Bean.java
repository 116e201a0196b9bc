/*
 * Serializable record of one entry in Travel_dataBean's sprotsmodellist, holding image, start
 * date, name, price and id as Strings. Its plain getters and setters do no parsing or validation,
 * so the date and price reach callers exactly as the text that was set.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class Travel_content_Bean implements Serializable{

	private String c_SportImg;
	private String c_StartDate;
	private String c_SportName;
	private String c_Price;
	private String c_ID;
	public String getC_SportImg() {
		return c_SportImg;
	}
	public void setC_SportImg(String c_SportImg) {
		this.c_SportImg = c_SportImg;
	}
	public String getC_StartDate() {
		return c_StartDate;
	}
	public void setC_StartDate(String c_StartDate) {
		this.c_StartDate = c_StartDate;
	}
	public String getC_SportName() {
		return c_SportName;
	}
	public void setC_SportName(String c_SportName) {
		this.c_SportName = c_SportName;
	}
	public String getC_Price() {
		return c_Price;
	}
	public void setC_Price(String c_Price) {
		this.c_Price = c_Price;
	}
	public String getC_ID() {
		return c_ID;
	}
	public void setC_ID(String c_ID) {
		this.c_ID = c_ID;
	}
	
}
