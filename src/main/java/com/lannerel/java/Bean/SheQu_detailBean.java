/*
 * Holds fourteen string fields for one record, among them c_Content, c_ShortContent, c_ImageUrl,
 * c_HTML_URL and the counters c_Hot and c_DZCount, each behind a getter and setter. Nothing is
 * derived or checked: every setter overwrites its field with the given reference, including null,
 * and every getter hands it back unchanged. Because all values are strings, counts and flags such
 * as c_IsDZ arrive and leave as text.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class SheQu_detailBean implements Serializable {


    private String c_CrOn;
    private String c_ArticleName;
    private String c_Content;
    private String c_Hot;
    private String c_Book;
    private String c_IsDZ;
    private String c_HeadUrl;
    /**
     * user_ID does not follow the c_ prefix of its neighbours, so its accessors are getUser_ID and
     * setUser_ID.
     */
    private String user_ID;
    private String c_ShortContent;
    private String c_ID;
    private String c_ImageUrl;
    private String c_HTML_URL;
    private String c_NeekName;
    private String c_DZCount;

    /**
     * Returns the count as text. To change it, parse first and write back as a string: for example
     * "12" parses to 12, adding one gives 13, and setC_DZCount("13") stores it. Parsing null or
     * non-numeric text throws NumberFormatException.
     */
    public String getC_DZCount() {
        return c_DZCount;
    }

    public void setC_DZCount(String c_DZCount) {
        this.c_DZCount = c_DZCount;
    }

    public String getC_CrOn() {
        return c_CrOn;
    }

    public void setC_CrOn(String c_CrOn) {
        this.c_CrOn = c_CrOn;
    }

    public String getC_ArticleName() {
        return c_ArticleName;
    }

    public void setC_ArticleName(String c_ArticleName) {
        this.c_ArticleName = c_ArticleName;
    }

    public String getC_Content() {
        return c_Content;
    }

    public void setC_Content(String c_Content) {
        this.c_Content = c_Content;
    }

    public String getC_Hot() {
        return c_Hot;
    }

    public void setC_Hot(String c_Hot) {
        this.c_Hot = c_Hot;
    }

    public String getC_Book() {
        return c_Book;
    }

    public void setC_Book(String c_Book) {
        this.c_Book = c_Book;
    }

    public String getC_IsDZ() {
        return c_IsDZ;
    }

    public void setC_IsDZ(String c_IsDZ) {
        this.c_IsDZ = c_IsDZ;
    }

    public String getC_HeadUrl() {
        return c_HeadUrl;
    }

    public void setC_HeadUrl(String c_HeadUrl) {
        this.c_HeadUrl = c_HeadUrl;
    }

    public String getUser_ID() {
        return user_ID;
    }

    public void setUser_ID(String user_ID) {
        this.user_ID = user_ID;
    }

    public String getC_ShortContent() {
        return c_ShortContent;
    }

    public void setC_ShortContent(String c_ShortContent) {
        this.c_ShortContent = c_ShortContent;
    }

    public String getC_ID() {
        return c_ID;
    }

    public void setC_ID(String c_ID) {
        this.c_ID = c_ID;
    }

    public String getC_ImageUrl() {
        return c_ImageUrl;
    }

    public void setC_ImageUrl(String c_ImageUrl) {
        this.c_ImageUrl = c_ImageUrl;
    }

    public String getC_HTML_URL() {
        return c_HTML_URL;
    }

    public void setC_HTML_URL(String c_HTML_URL) {
        this.c_HTML_URL = c_HTML_URL;
    }

    public String getC_NeekName() {
        return c_NeekName;
    }

    public void setC_NeekName(String c_NeekName) {
        this.c_NeekName = c_NeekName;
    }
}
