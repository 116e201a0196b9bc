/*
 * Holds one coupon record as four strings: id, amount, start date and end date. Nothing is parsed
 * or validated here, so callers must convert the amount and dates themselves.
 */
package com.lannerel.order.Bean;

import java.io.Serializable;

public class QuanBean implements Serializable {

	private String c_ID;
	public String getC_ID() {
		return c_ID;
	}
	public void setC_ID(String c_ID) {
		this.c_ID = c_ID;
	}
	public String getC_Money() {
		return c_Money;
	}
	public void setC_Money(String c_Money) {
		this.c_Money = c_Money;
	}
	public String getC_Enddate() {
		return c_Enddate;
	}
	public void setC_Enddate(String c_Enddate) {
		this.c_Enddate = c_Enddate;
	}
	public String getC_Startdate() {
		return c_Startdate;
	}
	public void setC_Startdate(String c_Startdate) {
		this.c_Startdate = c_Startdate;
	}
	private String c_Money;
	private String c_Enddate;
	private String c_Startdate;
}
