/*
 * Holds three string values, a title, a tag code and an ID, each read and written only through its
 * own getter and setter; every field stays null until set.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class Active_DataBean implements Serializable{
    private String c_Title;  //名称
    private String c_TagCode;
    private String c_ID;

  
    public String getC_Title() {
        return c_Title;
    }

    public void setC_Title(String c_Title) {
        this.c_Title = c_Title;
    }

    public String getC_TagCode() {
        return c_TagCode;
    }

    public void setC_TagCode(String c_TagCode) {
        this.c_TagCode = c_TagCode;
    }

    public String getC_ID() {
        return c_ID;
    }

    public void setC_ID(String c_ID) {
        this.c_ID = c_ID;
    }



}
