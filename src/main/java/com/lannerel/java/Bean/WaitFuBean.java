/*
 * Serializable record of eight String values and the element type of WaitFu_ZongBean's list; each
 * getter and setter stores or returns its value unchanged.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class WaitFuBean implements Serializable{

	
	private String c_OrderCode; //编码
	private String c_ID;
	/**
	 * Price and number are kept as text, so a caller that needs arithmetic must parse them and
	 * handle the NumberFormatException that an empty or non-numeric value causes.
	 */
	private String c_Price;
	private String c_GoodId;
	private String c_Number;
	private String c_GoodName;
	private String c_ImgUrl;
	private String c_BrandId;
	
	public String getC_GoodName() {
		return c_GoodName;
	}
	public void setC_GoodName(String c_GoodName) {
		this.c_GoodName = c_GoodName;
	}
	public String getC_Number() {
		return c_Number;
	}
	public void setC_Number(String c_Number) {
		this.c_Number = c_Number;
	}
	public String getC_GoodId() {
		return c_GoodId;
	}
	public void setC_GoodId(String c_GoodId) {
		this.c_GoodId = c_GoodId;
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
	public String getC_OrderCode() {
		return c_OrderCode;
	}
	public void setC_OrderCode(String c_OrderCode) {
		this.c_OrderCode = c_OrderCode;
	}
	public String getC_ImgUrl() {
		return c_ImgUrl;
	}
	public void setC_ImgUrl(String c_ImgUrl) {
		this.c_ImgUrl = c_ImgUrl;
	}
	public String getC_BrandId() {
		return c_BrandId;
	}
	public void setC_BrandId(String c_BrandId) {
		this.c_BrandId = c_BrandId;
	}
}
