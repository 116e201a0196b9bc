/*
 * Holds c_GoodName, c_ImgUrl, c_Price, c_DiscountPrice, c_ID and the tagImgUrls array as a
 * serializable bean with plain accessors.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class Shouye_HotBean implements Serializable {

    private String c_GoodName;
    private String c_ImgUrl;
    private String c_Price;
    private String c_DiscountPrice;
    /**
     * tagImgUrls is a String array, unlike the transient JSONArray in ShopCarBean, so it is
     * serialized along with the bean.
     */
    private String[] tagImgUrls;
    private String c_ID;

    public String getC_GoodName() {
        return c_GoodName;
    }

    public void setC_GoodName(String c_GoodName) {
        this.c_GoodName = c_GoodName;
    }

    public String getC_ID() {
        return c_ID;
    }

    public void setC_ID(String c_ID) {
        this.c_ID = c_ID;
    }

    public String getC_ImgUrl() {
        return c_ImgUrl;
    }

    public void setC_ImgUrl(String c_ImgUrl) {
        this.c_ImgUrl = c_ImgUrl;
    }

    public String getC_Price() {
        return c_Price;
    }

    public void setC_Price(String c_Price) {
        this.c_Price = c_Price;
    }

    public String getC_DiscountPrice() {
        return c_DiscountPrice;
    }

    public void setC_DiscountPrice(String c_DiscountPrice) {
        this.c_DiscountPrice = c_DiscountPrice;
    }

    /**
     * Returns the array itself, so writing into it changes this bean's contents. setTagImgUrls
     * likewise keeps the caller's array rather than a copy.
     */
    public String[] getTagImgUrls() {
        return tagImgUrls;
    }

    public void setTagImgUrls(String[] tagImgUrls) {
        this.tagImgUrls = tagImgUrls;
    }

}
