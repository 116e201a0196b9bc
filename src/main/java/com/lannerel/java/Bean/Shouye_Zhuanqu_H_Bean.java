/*
 * Holds c_ArticleName, c_ID, imgUrl and c_CrOn as strings in a serializable bean with plain
 * accessors.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class Shouye_Zhuanqu_H_Bean implements Serializable {

    private String c_ArticleName;
    private String c_ID;
    private String imgUrl;
    /**
     * c_CrOn is stored as text with no parsing, so its format is whatever the setter received.
     */
    private String c_CrOn;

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

    public String getC_ID() {
        return c_ID;
    }

    public void setC_ID(String c_ID) {
        this.c_ID = c_ID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
