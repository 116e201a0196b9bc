/*
 * Holds one goods detail record: twenty-five string fields, a string array and a list of
 * Goods_Detail_Zi_Bean, each with a plain getter and setter. No value is validated or derived
 * here, so nothing keeps prices, counts, dates or flags consistent with one another; every field
 * holds exactly what its setter last received.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID, so the JVM derives one from the class shape; adding or
 * removing any of these fields changes it, and instances serialized earlier no longer read back.
 */
public class Goods_Detail_Bean implements Serializable {

    private String c_GoodCode;     //商品编码
    private String c_GoodName;        //商品名称
    private String c_ImgUrl;     //返回图片url
    private String c_StyleTags;    //窗口口号
    private String c_MoOn;         //修改日期
    private String       c_Duty     ;
    private String c_Weight       ;      //重量
    private String c_Postage      ;      //邮费
    /**
     * c_Count and c_LastCount are separate fields with no code linking them, so updating one
     * leaves the other unchanged.
     */
    private String c_Count        ;
    private String c_CrOn         ;      //创建时间

    private String c_BrandId ;      //品牌ID
    private String c_Price     ;      //市场价
    /**
     * c_Price, c_DiscountPrice and c_DiscountValue are stored independently as text; setting a new
     * price does not recompute the other two, so they only agree if each is set to match.
     */
    private String c_DiscountPrice ;      //尊享价
    private String c_DiscountValue  ;      //折扣
    /**
     * c_StartDate, c_Enddate, c_CrOn and c_MoOn are kept as text with no parsing here, so their
     * format is whatever the setter received, and ordering them needs parsing first.
     */
    private String c_Enddate       ;     //下架日期
    private String c_ID    ;      //主键ID
    private String c_MoBy    ;      //修改人
    private String c_CrBy    ;      //创建人
    private String c_Status  ;      //状态
    private String c_LastCount ;
    private String c_StartDate    ;      //上架时间
    private String c_Hot        ;      //是否热销
    private String c_Tags        ;      //是否是新品
    /**
     * Flag-like values such as c_Hot, c_Tags and c_CollectionGood are strings, so checks on them
     * are text comparisons, and an unset flag is null rather than false.
     */
    private String c_CollectionGood ;      //是否收藏
    private String c_GoodUrl       ;      //seo 路径
    /**
     * Returned and stored by reference, so elements changed by a caller change this bean too.
     */
    private String [] strlist ;
    /**
     * Unlike GoodsBean, where cartagslist is a plain String, here it is a list of
     * Goods_Detail_Zi_Bean, so data copied between the two classes needs conversion rather than a
     * direct set call.
     */
    private List<Goods_Detail_Zi_Bean> cartagslist ;

    public String getC_GoodUrl() {
        return c_GoodUrl;
    }

    public void setC_GoodUrl(String c_GoodUrl) {
        this.c_GoodUrl = c_GoodUrl;
    }

    public String getC_BrandId() {
        return c_BrandId;
    }

    public void setC_BrandId(String c_BrandId) {
        this.c_BrandId = c_BrandId;
    }

    public String getC_CollectionGood() {
        return c_CollectionGood;
    }

    public void setC_CollectionGood(String c_CollectionGood) {
        this.c_CollectionGood = c_CollectionGood;
    }

    public String getC_Count() {
        return c_Count;
    }

    public void setC_Count(String c_Count) {
        this.c_Count = c_Count;
    }

    public String getC_CrBy() {
        return c_CrBy;
    }

    public void setC_CrBy(String c_CrBy) {
        this.c_CrBy = c_CrBy;
    }

    public String getC_CrOn() {
        return c_CrOn;
    }

    public void setC_CrOn(String c_CrOn) {
        this.c_CrOn = c_CrOn;
    }

    public String getC_DiscountPrice() {
        return c_DiscountPrice;
    }

    public void setC_DiscountPrice(String c_DiscountPrice) {
        this.c_DiscountPrice = c_DiscountPrice;
    }

    public String getC_DiscountValue() {
        return c_DiscountValue;
    }

    public void setC_DiscountValue(String c_DiscountValue) {
        this.c_DiscountValue = c_DiscountValue;
    }

    public String getC_Duty() {
        return c_Duty;
    }

    public void setC_Duty(String c_Duty) {
        this.c_Duty = c_Duty;
    }

    public String getC_Enddate() {
        return c_Enddate;
    }

    public void setC_Enddate(String c_Enddate) {
        this.c_Enddate = c_Enddate;
    }

    public String getC_GoodCode() {
        return c_GoodCode;
    }

    public void setC_GoodCode(String c_GoodCode) {
        this.c_GoodCode = c_GoodCode;
    }

    public String getC_GoodName() {
        return c_GoodName;
    }

    public void setC_GoodName(String c_GoodName) {
        this.c_GoodName = c_GoodName;
    }

    public String getC_Hot() {
        return c_Hot;
    }

    public void setC_Hot(String c_Hot) {
        this.c_Hot = c_Hot;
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

    public String getC_LastCount() {
        return c_LastCount;
    }

    public void setC_LastCount(String c_LastCount) {
        this.c_LastCount = c_LastCount;
    }

    public String getC_MoBy() {
        return c_MoBy;
    }

    public void setC_MoBy(String c_MoBy) {
        this.c_MoBy = c_MoBy;
    }

    public String getC_MoOn() {
        return c_MoOn;
    }

    public void setC_MoOn(String c_MoOn) {
        this.c_MoOn = c_MoOn;
    }

    public String getC_Postage() {
        return c_Postage;
    }

    public void setC_Postage(String c_Postage) {
        this.c_Postage = c_Postage;
    }

    public String getC_Price() {
        return c_Price;
    }

    public void setC_Price(String c_Price) {
        this.c_Price = c_Price;
    }

    public String getC_StartDate() {
        return c_StartDate;
    }

    public void setC_StartDate(String c_StartDate) {
        this.c_StartDate = c_StartDate;
    }

    public String getC_Status() {
        return c_Status;
    }

    public void setC_Status(String c_Status) {
        this.c_Status = c_Status;
    }

    public String getC_StyleTags() {
        return c_StyleTags;
    }

    public void setC_StyleTags(String c_StyleTags) {
        this.c_StyleTags = c_StyleTags;
    }

    public String getC_Tags() {
        return c_Tags;
    }

    public void setC_Tags(String c_Tags) {
        this.c_Tags = c_Tags;
    }

    public String getC_Weight() {
        return c_Weight;
    }

    public void setC_Weight(String c_Weight) {
        this.c_Weight = c_Weight;
    }

    /**
     * The getter returns the stored list itself, so adding or removing entries through it changes
     * this record; it is null until the setter runs.
     */
    public List<Goods_Detail_Zi_Bean> getCartagslist() {
        return cartagslist;
    }

    public void setCartagslist(List<Goods_Detail_Zi_Bean> cartagslist) {
        this.cartagslist = cartagslist;
    }

    public String[] getStrlist() {
        return strlist;
    }

    public void setStrlist(String[] strlist) {
        this.strlist = strlist;
    }
}
