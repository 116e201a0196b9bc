/*
 * Carries one address record as six independent string fields with plain getters and setters and
 * no validation, so any field may be null or empty until a caller sets it.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes the version from
 * the class shape and adding or removing a field changes it.
 */
public class Adress_ShouHuoBean implements Serializable {
    private String c_ID;
    private String c_RecName;
    private String c_RecPhone;
    private String c_Addr5_Oth;
    private String c_Email;
    private String c_Type;

    public String getC_Type() {
        return c_Type;
    }

    public void setC_Type(String c_Type) {
        this.c_Type = c_Type;
    }

    public String getC_ID() {
        return c_ID;
    }

    public void setC_ID(String c_ID) {
        this.c_ID = c_ID;
    }

    public String getC_Email() {
        return c_Email;
    }

    public void setC_Email(String c_Email) {
        this.c_Email = c_Email;
    }

    public String getC_RecPhone() {
        return c_RecPhone;
    }

    public void setC_RecPhone(String c_RecPhone) {
        this.c_RecPhone = c_RecPhone;
    }

    public String getC_RecName() {
        return c_RecName;
    }

    public void setC_RecName(String c_RecName) {
        this.c_RecName = c_RecName;
    }

    public String getC_Addr5_Oth() {
        return c_Addr5_Oth;
    }

    public void setC_Addr5_Oth(String c_Addr5_Oth) {
        this.c_Addr5_Oth = c_Addr5_Oth;
    }

}
