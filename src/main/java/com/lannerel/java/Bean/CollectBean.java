/*
 * Holds one saved-goods record of string fields and a string array, with getters and setters. Its
 * fields are declared in scattered spots between methods, which Java allows and which has no
 * effect on behavior.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class CollectBean  implements Serializable{
    private String c_GoodId;      //商品id
    private String c_GoodName;      //商品名称
    private String c_ID;       //数据id
    private String c_ImgUrl;    //图片路径

    public String getC_BrandName() {
        return c_BrandName;
    }

    public void setC_BrandName(String c_BrandName) {
        this.c_BrandName = c_BrandName;
    }

    /**
     * c_Price and c_DiscountPrice are strings, so any arithmetic or comparison needs parsing first
     * and must cope with null or non-numeric text.
     */
    private String c_Price;      //市场价

    public String getC_DiscountPrice() {
        return c_DiscountPrice;
    }

    public void setC_DiscountPrice(String c_DiscountPrice) {
        this.c_DiscountPrice = c_DiscountPrice;
    }

    private  String c_DiscountPrice;   //折扣价
    private String c_BrandName;      //品牌名称
    /**
     * The array getter and setter pass the same array reference through without copying, so a
     * caller writing to its elements changes what every holder of this bean sees.
     */
    private String[] strlist;

    public String[] getStrlist() {
        return strlist;
    }

    public void setStrlist(String[] strlist) {
        this.strlist = strlist;
    }

    public String getC_GoodName() {
        return c_GoodName;
    }

    public void setC_GoodName(String c_GoodName) {
        this.c_GoodName = c_GoodName;
    }

    public String getC_GoodId() {
        return c_GoodId;
    }

    public void setC_GoodId(String c_GoodId) {
        this.c_GoodId = c_GoodId;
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

    private String c_GoodCode;

    public String getC_GoodCode() {
        return c_GoodCode;
    }

    public void setC_GoodCode(String c_GoodCode) {
        this.c_GoodCode = c_GoodCode;
    }

    public String getC_ID() {
        return c_ID;
    }

    public void setC_ID(String c_ID) {
        this.c_ID = c_ID;
    }



}
