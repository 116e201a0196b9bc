/*
 * Holds one goods list entry whose scalar values are all strings, plus two string arrays, each
 * with a plain getter and setter and no validation. Fields sit scattered between methods in
 * declaration order, which has no effect on behavior.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class GoodsBean implements Serializable {
    private String c_BrandId;
    private String c_GoodName;
    private String c_Tags;
    private String c_DiscountPrice;
    /**
     * c_Hot and c_Tags are strings, so whatever flag value they carry is checked as text and reads
     * as null when unset.
     */
    private String c_Hot;
    private String c_ID;    //id
    private String c_Postage;  //邮费
    private String c_Weight;
    /**
     * Numeric-looking values such as c_Price, c_DiscountPrice, c_Postage, c_Weight and c_LastCount
     * are stored as text, so any sum or comparison must parse them first and handle null, empty or
     * non-numeric input.
     */
    private String c_Price;
    private String c_Duty;
    private String c_GoodCode;   //商品编码
    private String c_MoOn;     //变更日期
    private String c_StyleTags;   //橱窗口号
    private String c_LastCount;   //剩余
    private String c_ImgUrl;    //图片路径

    public String getC_StartDate() {
        return c_StartDate;
    }

    public void setC_StartDate(String c_StartDate) {
        this.c_StartDate = c_StartDate;
    }

    /**
     * Placed between accessors rather than with the other fields; like them it has no initializer
     * and reads as null until set.
     */
    private String c_StartDate;     //上架时间

    public String getC_LastCount() {
        return c_LastCount;
    }

    public void setC_LastCount(String c_LastCount) {
        this.c_LastCount = c_LastCount;
    }

    /**
     * Typed String here, whereas Goods_Detail_Bean declares cartagslist as
     * List<Goods_Detail_Zi_Bean>, so code moving data between the two classes must convert rather
     * than copy.
     */
    private String   cartagslist;  //标签

    public String getCartagslist() {
        return cartagslist;
    }

    public void setCartagslist(String cartagslist) {
        this.cartagslist = cartagslist;
    }

    public String getC_GoodName() {
        return c_GoodName;
    }

    public void setC_GoodName(String c_GoodName) {
        this.c_GoodName = c_GoodName;
    }

    public String getC_Tags() {
        return c_Tags;
    }

    public void setC_Tags(String c_Tags) {
        this.c_Tags = c_Tags;
    }

    public String getC_DiscountPrice() {
        return c_DiscountPrice;
    }

    public void setC_DiscountPrice(String c_DiscountPrice) {
        this.c_DiscountPrice = c_DiscountPrice;
    }

    public String getC_Hot() {
        return c_Hot;
    }

    public void setC_Hot(String c_Hot) {
        this.c_Hot = c_Hot;
    }

    public String getC_Postage() {
        return c_Postage;
    }

    public void setC_Postage(String c_Postage) {
        this.c_Postage = c_Postage;
    }

    public String getC_Weight() {
        return c_Weight;
    }

    public void setC_Weight(String c_Weight) {
        this.c_Weight = c_Weight;
    }

    public String getC_Price() {
        return c_Price;
    }

    public void setC_Price(String c_Price) {
        this.c_Price = c_Price;
    }

    public String getC_StyleTags() {
        return c_StyleTags;
    }

    public void setC_StyleTags(String c_StyleTags) {
        this.c_StyleTags = c_StyleTags;
    }

    public String getC_MoOn() {
        return c_MoOn;
    }

    public void setC_MoOn(String c_MoOn) {
        this.c_MoOn = c_MoOn;
    }

    public String getC_GoodCode() {
        return c_GoodCode;
    }

    public void setC_GoodCode(String c_GoodCode) {
        this.c_GoodCode = c_GoodCode;
    }

    public String getC_Duty() {
        return c_Duty;
    }

    public void setC_Duty(String c_Duty) {
        this.c_Duty = c_Duty;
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


    public String getC_BrandId() {
        return c_BrandId;
    }

    public void setC_BrandId(String c_BrandId) {
        this.c_BrandId = c_BrandId;
    }

    /**
     * Both arrays are returned and stored by reference without copying, so an element changed
     * through one holder is seen by all; a null array stays null.
     */
    private String[] strlist;
    private String[] tagImgUrls;

    public String[] getStrlist() {
        return strlist;
    }

    public void setStrlist(String[] strlist) {
        this.strlist = strlist;
    }

    public String[] getTagImgUrls() {
        return tagImgUrls;
    }

    public void setTagImgUrls(String[] tagImgUrls) {
        this.tagImgUrls = tagImgUrls;
    }
}
