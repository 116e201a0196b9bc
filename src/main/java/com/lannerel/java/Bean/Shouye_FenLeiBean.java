/*
 * Serializable holder of seven string fields, type, content, c_ID, c_Title, c_IconUrl, c_TagCode
 * and c_Type. Each has a matching accessor pair that copies no data and checks nothing.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class Shouye_FenLeiBean implements Serializable {

    /**
     * type and c_Type are separate fields with separate accessors. Setting one leaves the other
     * unchanged, so callers must read the one that was filled.
     */
    private String type;
    private String content;
    private String c_ID;
    private String c_Title;
    private String c_IconUrl;
    private String c_TagCode;
    private String c_Type;


    public String getC_Type() {
        return c_Type;
    }

    public void setC_Type(String c_Type) {
        this.c_Type = c_Type;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
