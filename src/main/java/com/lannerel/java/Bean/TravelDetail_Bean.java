/*
 * Serializable carrier for one detail record: seven String values and one String array, each kept
 * as given by its setter and returned as is by its getter. No field is parsed or checked, so
 * values such as the price stay plain text for whoever reads them.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class TravelDetail_Bean implements Serializable{

	private String c_Contents;
	private String c_SportName;
	private String c_Hot;
	private String c_Price;
	private String c_Plans;
	/**
	 * The array reference is stored and returned directly, so changing elements of the setter's
	 * argument or of the getter's result also changes this bean.
	 */
	private String [] c_Img;
	private String c_ID;
	private String c_Goods;
	public String getC_Contents() {
		return c_Contents;
	}
	public void setC_Contents(String c_Contents) {
		this.c_Contents = c_Contents;
	}
	public String getC_SportName() {
		return c_SportName;
	}
	public void setC_SportName(String c_SportName) {
		this.c_SportName = c_SportName;
	}
	public String getC_Hot() {
		return c_Hot;
	}
	public void setC_Hot(String c_Hot) {
		this.c_Hot = c_Hot;
	}
	public String getC_Price() {
		return c_Price;
	}
	public void setC_Price(String c_Price) {
		this.c_Price = c_Price;
	}
	public String getC_Plans() {
		return c_Plans;
	}
	public void setC_Plans(String c_Plans) {
		this.c_Plans = c_Plans;
	}
	public String[] getC_Img() {
		return c_Img;
	}
	public void setC_Img(String[] c_Img) {
		this.c_Img = c_Img;
	}
	public String getC_ID() {
		return c_ID;
	}
	public void setC_ID(String c_ID) {
		this.c_ID = c_ID;
	}
	public String getC_Goods() {
		return c_Goods;
	}
	public void setC_Goods(String c_Goods) {
		this.c_Goods = c_Goods;
	}
}
