/*
 * Holds one default delivery address as four strings: recipient name, phone, detailed address and
 * the address record's key. Each field has a plain getter and setter with no checks. Being
 * Serializable, it can be put into Intent extras or Bundles.
 */
package com.lannerel.order.Bean;

import java.io.Serializable;

public class AdressDefault_Bean implements Serializable {
	private String c_RecName;            //  收货人名称
    private String c_RecPhone;           //  手机号
    private String c_Addr5_Oth;           //  详细地址
    private String c_ID;                  //  收货地址主键
	public String getC_RecName() {
		return c_RecName;
	}
	public void setC_RecName(String c_RecName) {
		this.c_RecName = c_RecName;
	}
	public String getC_RecPhone() {
		return c_RecPhone;
	}
	public void setC_RecPhone(String c_RecPhone) {
		this.c_RecPhone = c_RecPhone;
	}
	public String getC_Addr5_Oth() {
		return c_Addr5_Oth;
	}
	public void setC_Addr5_Oth(String c_Addr5_Oth) {
		this.c_Addr5_Oth = c_Addr5_Oth;
	}
	public String getC_ID() {
		return c_ID;
	}
	public void setC_ID(String c_ID) {
		this.c_ID = c_ID;
	}
    
}
