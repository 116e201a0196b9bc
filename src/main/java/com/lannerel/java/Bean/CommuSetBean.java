/*
 * Holds a title, ID, language text and icon URL as strings with plain getters and setters; every
 * value is null until its setter is called.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * function 设置 标题
 */
public class CommuSetBean  implements Serializable{
    private String c_Title;      //名称
    private String c_ID;  //id
    /**
     * The only field here without the c_ prefix, so its accessors are getLanguageData and
     * setLanguageData rather than following the C_ pattern.
     */
    private String languageData;
    private String c_IconUrl; //头像

    public String getC_IconUrl() {
        return c_IconUrl;
    }

    public void setC_IconUrl(String c_IconUrl) {
        this.c_IconUrl = c_IconUrl;
    }

    public String getLanguageData() {
        return languageData;
    }

    public void setLanguageData(String languageData) {
        this.languageData = languageData;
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


}
