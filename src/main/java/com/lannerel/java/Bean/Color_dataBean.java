/*
 * Holds one option's title, ID, tag code, selected-name text and icon URL as independent strings
 * with getters and setters and no checks.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class Color_dataBean  implements Serializable{
    private String c_Title;      //类型名称
    private String c_ID;  //id
    private String c_TagCode;   //类型编码
    /**
     * Stored apart from c_Title, so the title and the selected-name text can differ, and setting
     * one never updates the other.
     */
    private String c_NormName;  //选中标题名称
    private String c_IconUrl;  //图片url

    public String getC_IconUrl() {
        return c_IconUrl;
    }

    public void setC_IconUrl(String c_IconUrl) {
        this.c_IconUrl = c_IconUrl;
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

    public String getC_Title() {
        return c_Title;
    }

    public void setC_Title(String c_Title) {
        this.c_Title = c_Title;
    }

    public String getC_NormName() {
        return c_NormName;
    }

    public void setC_NormName(String c_NormName) {
        this.c_NormName = c_NormName;
    }
}
