/*
 * Holds one entry with the nine string fields CeBianBean has other than c_IconUrl2, plus Ischeck,
 * the only field in these classes given a starting value.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * function 产品 标题
 */
public class Discount_biaoti_Bean implements Serializable {

    private String c_ID; //id
    private String c_IconUrl; //图标
    private String c_IsSideBar;//侧边栏
    private String c_IsTitle; //首页栏目
    private String c_Status; //状态是否可用
    private String c_Title; //标题
    private String c_Theme;  //主题
    private String c_TagCode;  //ID
    private String c_Parent; //不是首页的ID
    /**
     * Starts as "1" on every new instance, so a getter call before any setter returns "1" rather
     * than null; passing null to the setter does clear it.
     */
    private String Ischeck="1";

    public String getIscheck() {
        return Ischeck;
    }

    /**
     * The parameter is lowercase ischeck while the field is Ischeck, so the plain assignment
     * reaches the field without this; making the names match would turn the line into a
     * self-assignment.
     */
    public void setIscheck(String ischeck) {
        Ischeck = ischeck;
    }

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
