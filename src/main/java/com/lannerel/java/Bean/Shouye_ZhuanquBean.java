/*
 * Holds six strings, c_ID, imgUrl, c_BrandName, content, type and c_Title, as a serializable bean
 * with one getter and setter per field.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class Shouye_ZhuanquBean implements Serializable {

    private String c_ID;
    /**
     * imgUrl has no c_ prefix, unlike c_ImgUrl in ShopCarBean and Shouye_HotBean, so its accessors
     * are getImgUrl and setImgUrl.
     */
    private String imgUrl;
    private String c_BrandName;
    private String content;
    private String type;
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

    public String getC_BrandName() {
        return c_BrandName;
    }

    public void setC_BrandName(String c_BrandName) {
        this.c_BrandName = c_BrandName;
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
