/*
 * Holds one entry as a serializable bean of string fields plus three pieces of view state: an
 * isCkeck flag starting at false, a checkedBackGround drawable id starting at
 * R.drawable.yuan_gray, and a color string. Tag image URLs live in an org.json JSONArray marked
 * transient. A deserialized copy therefore has tagImgUrls null while every other field survives.
 * All accessors store and return the given value without checks.
 */
package com.lannerel.java.Bean;

import com.lannerel.R;

import java.io.Serializable;

import org.json.JSONArray;

public class ShopCarBean implements Serializable {

    /**
     * Returns the JSONArray reference itself, so changes made through it show in this bean. After
     * deserialization this returns null.
     */
    public JSONArray getTagImgUrls() {
        return tagImgUrls;
    }

    public void setTagImgUrls(JSONArray tagImgUrls) {
        this.tagImgUrls = tagImgUrls;
    }

    /**
     * Returns the boxed flag. It is false from construction, but setIsCkeck(null) can store null,
     * and unboxing that in a condition throws NullPointerException.
     */
    public Boolean getIsCkeck() {
        return isCkeck;
    }

    public void setIsCkeck(Boolean isCkeck) {
        this.isCkeck = isCkeck;
    }

    /**
     * The initializer gives every new instance false instead of the null a Boolean field would
     * otherwise hold.
     */
    private Boolean isCkeck = false;
    private String c_BrandName;
    private String c_CrOn;
    private String c_GoodName;
    private String c_Number;
    private String c_CrBy;
    private String c_GoodId;
    private String c_ImgUrl;
    /**
     * Price is text, so a line total requires parsing both values. For example, c_Number "2" and
     * c_Price "9.5" give 2 × 9.5 = 19.0 with Double.parseDouble, while null or non-numeric text
     * throws there.
     */
    private String c_Price;
    private String c_StyleTags;
    private String c_BrandId;
    /** JSONArray is not Serializable, so the tag pictures are not carried when the bean is serialized. */
    private transient JSONArray tagImgUrls;
    private String c_MoOn;
    private String c_UserId;
    private String c_GoodCode;
    private String c_Duty;
    private String c_ID;
    private String c_Status;
    private String c_MoBy;
    private String c_Postage;
    /**
     * Stores an int drawable resource id, starting at R.drawable.yuan_gray. setCheckedBackGround
     * replaces it with any other id, and the id is serialized as a plain int.
     */
    private int checkedBackGround = R.drawable.yuan_gray;
    private String color;

    /**
     * Returns the stored text as is; like c_Price it is not parsed here.
     */
    public String getC_Postage() {
        return c_Postage;

    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setC_Postage(String c_Postage) {
        this.c_Postage = c_Postage;
    }

    public String getC_BrandName() {
        return c_BrandName;
    }

    public void setC_BrandName(String c_BrandName) {
        this.c_BrandName = c_BrandName;
    }

    public String getC_CrOn() {
        return c_CrOn;
    }

    public void setC_CrOn(String c_CrOn) {
        this.c_CrOn = c_CrOn;
    }

    public String getC_GoodName() {
        return c_GoodName;
    }

    public void setC_GoodName(String c_GoodName) {
        this.c_GoodName = c_GoodName;
    }

    public String getC_Number() {
        return c_Number;
    }

    public void setC_Number(String c_Number) {
        this.c_Number = c_Number;
    }

    public String getC_CrBy() {
        return c_CrBy;
    }

    public void setC_CrBy(String c_CrBy) {
        this.c_CrBy = c_CrBy;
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

    public String getC_StyleTags() {
        return c_StyleTags;
    }

    public void setC_StyleTags(String c_StyleTags) {
        this.c_StyleTags = c_StyleTags;
    }

    public String getC_BrandId() {
        return c_BrandId;
    }

    public void setC_BrandId(String c_BrandId) {
        this.c_BrandId = c_BrandId;
    }

    public String getC_MoOn() {
        return c_MoOn;
    }

    public void setC_MoOn(String c_MoOn) {
        this.c_MoOn = c_MoOn;
    }

    public String getC_UserId() {
        return c_UserId;
    }

    public void setC_UserId(String c_UserId) {
        this.c_UserId = c_UserId;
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

    public String getC_Status() {
        return c_Status;
    }

    public void setC_Status(String c_Status) {
        this.c_Status = c_Status;
    }

    public int getCheckedBackGround() {
        return checkedBackGround;
    }

    public void setCheckedBackGround(int checkedBackGround) {
        this.checkedBackGround = checkedBackGround;
    }

    public String getC_MoBy() {
        return c_MoBy;
    }

    public void setC_MoBy(String c_MoBy) {
        this.c_MoBy = c_MoBy;
    }


}
