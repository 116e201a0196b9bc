/*
 * Serializable holder of eight string fields, c_Theme, type, content, c_ID, formatcode, formatid,
 * formatname and c_Title. Each has an accessor pair that stores or returns the value unchanged.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class Shouye_TagBean implements Serializable {

    private String c_Theme;
    /**
     * type and content are independent of c_Theme and c_Title; no setter updates any field but its
     * own.
     */
    private String type;
    private String content;
    private String c_ID;
    /**
     * formatcode, formatid and formatname are lowercase without the c_ prefix, so their accessors
     * are getFormatcode, getFormatid and getFormatname. None of the three is derived from another.
     */
    private String formatcode;
    private String formatid;
    private String formatname;
    private String c_Title;

    public String getC_Title() {
        return c_Title;
    }

    public void setC_Title(String c_Title) {
        this.c_Title = c_Title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getC_Theme() {
        return c_Theme;
    }

    public void setC_Theme(String c_Theme) {
        this.c_Theme = c_Theme;
    }

    public String getC_ID() {
        return c_ID;
    }

    public void setC_ID(String c_ID) {
        this.c_ID = c_ID;
    }

    public String getFormatcode() {
        return formatcode;
    }

    public void setFormatcode(String formatcode) {
        this.formatcode = formatcode;
    }

    public String getFormatid() {
        return formatid;
    }

    public void setFormatid(String formatid) {
        this.formatid = formatid;
    }

    public String getFormatname() {
        return formatname;
    }

    public void setFormatname(String formatname) {
        this.formatname = formatname;
    }
}
