package com.lannerel.order.Bean;

import java.io.Serializable;

/**
 * 物流信息的bean
 * 
 */
public class WuLiuBean implements Serializable {

    /**
     * Shares field names with AdressDefault_Bean but is a separate class, so values set in one
     * never appear in the other.
     */
    private String c_Logis_Code;
    /**
     * @return the c_Logis_Code
     */
   
    public String getC_Logis_Code() {
        return c_Logis_Code;
    }
    private String c_PostageID;
    /**
     * All values are strings taken as they are. c_Logis_URL is not checked to be a valid address.
     */
    private String c_OrderCode; // 订单编号
    
    /**
     * @return the c_OrderCode
     */
   
    public String getC_OrderCode() {
        return c_OrderCode;
    }
    /**
     * @param c_OrderCode the c_OrderCode to set
     */
    public void setC_OrderCode(String c_OrderCode) {
        this.c_OrderCode = c_OrderCode;
    }
    public String getC_PostageID() {
		return c_PostageID;
	}
	public void setC_PostageID(String c_PostageID) {
		this.c_PostageID = c_PostageID;
	}
	/**
     * @param c_Logis_Code the c_Logis_Code to set
     */
    public void setC_Logis_Code(String c_Logis_Code) {
        this.c_Logis_Code = c_Logis_Code;
    }
    /**
     * Declared between accessors like the other fields; field order has no effect.
     */
    private String c_RecName; // 快递员姓名
    /**
     * @return the c_RecName
     */
   
    public String getC_RecName() {
        return c_RecName;
    }
    /**
     * @param c_RecName the c_RecName to set
     */
    public void setC_RecName(String c_RecName) {
        this.c_RecName = c_RecName;
    }
    private String c_RecPhone; // 快递员电话
    /**
     * @return the c_RecPhone
     */
   
    public String getC_RecPhone() {
        return c_RecPhone;
    }
    /**
     * @param c_RecPhone the c_RecPhone to set
     */
    public void setC_RecPhone(String c_RecPhone) {
        this.c_RecPhone = c_RecPhone;
    }
    private String c_Logis_Name; // 物流名称
    public String getC_Logis_Name() {
		return c_Logis_Name;
	}
	public void setC_Logis_Name(String c_Logis_Name) {
		this.c_Logis_Name = c_Logis_Name;
	}
	private String c_Addr5_Oth; // 物流信息
    /**
     * @return the c_Addr5_Oth
     */
   
    public String getC_Addr5_Oth() {
        return c_Addr5_Oth;
    }
    /**
     * @param c_Addr5_Oth the c_Addr5_Oth to set
     */
    public void setC_Addr5_Oth(String c_Addr5_Oth) {
        this.c_Addr5_Oth = c_Addr5_Oth;
    }
    /**
     * @return the c_Logis_URL
     */
   
    public String getC_Logis_URL() {
        return c_Logis_URL;
    }
    /**
     * @param c_Logis_URL the c_Logis_URL to set
     */
    public void setC_Logis_URL(String c_Logis_URL) {
        this.c_Logis_URL = c_Logis_URL;
    }
    private String c_Logis_URL; // 物流地址
    
}
