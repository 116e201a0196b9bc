/*
 * Holds one tagged entry as a serializable set of string fields, each read and written through a
 * getter and setter pair that does no checking or conversion. The ischeck flag starts at "1" for
 * every new instance. The other fields stay null until their setter is called.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class PinPai_first_obj_Bean implements Serializable {

    /**
     * Starts as the string "1" rather than null, so reads return that value until setIscheck
     * replaces it. The setter accepts any string, including null.
     */
    private String ischeck="1";

    public String getIscheck() {
        return ischeck;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }

    /**
     * All the c_ fields are strings, so flag-like values such as c_IsSideBar, c_IsTitle or
     * c_Status keep whatever text they were given. Callers must compare or parse that text
     * themselves.
     */
    private String c_Parent;
    private String c_IconUrl;
    private String c_TagCode;
    private String c_Theme;
    private String c_ID;
    private String c_IsSideBar;
    private String c_IsTitle;
    private String c_Status;
    private String c_Title;

    public String getC_Parent() {
        return c_Parent;
    }

    public void setC_Parent(String c_Parent) {
        this.c_Parent = c_Parent;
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

    public String getC_IsSideBar() {
        return c_IsSideBar;
    }

    public void setC_IsSideBar(String c_IsSideBar) {
        this.c_IsSideBar = c_IsSideBar;
    }

    public String getC_IsTitle() {
        return c_IsTitle;
    }

    public void setC_IsTitle(String c_IsTitle) {
        this.c_IsTitle = c_IsTitle;
    }

    public String getC_Status() {
        return c_Status;
    }

    public void setC_Status(String c_Status) {
        this.c_Status = c_Status;
    }

    public String getC_Title() {
        return c_Title;
    }

    public void setC_Title(String c_Title) {
        this.c_Title = c_Title;
    }
}
