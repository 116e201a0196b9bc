package com.lannerel.order.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 晒单评论的实体
 * 
 */
public class GoodComent_Bean implements Serializable {

    /**
     * All fields stay null until set. The bean does no validation, and c_OrderTime is kept as text
     * without parsing.
     */
    private String c_GoodName; //宝贝名称
    /**
     * @return the c_GoodName
     */
   
    public String getC_GoodName() {
        return c_GoodName;
    }

    /**
     * @param c_GoodName
     *            the c_GoodName to set
     */
    public void setC_GoodName(String c_GoodName) {
        this.c_GoodName = c_GoodName;
    }
    private String c_Content; //评论内容
    /**
     * @return the c_Content
     */
   
    public String getC_Content() {
        return c_Content;
    }
    /**
     * @param c_Content the c_Content to set
     */
    public void setC_Content(String c_Content) {
        this.c_Content = c_Content;
    }
    private String c_OrderTime; //评论时间
    /**
     * @return the c_OrderTime
     */
   
    public String getC_OrderTime() {
        return c_OrderTime;
    }
    /**
     * @param c_OrderTime the c_OrderTime to set
     */
    public void setC_OrderTime(String c_OrderTime) {
        this.c_OrderTime = c_OrderTime;
    }
    private String c_HeadUrl; //用户头像
    /**
     * @return the c_HeadUrl
     */
   
    public String getC_HeadUrl() {
        return c_HeadUrl;
    }
    /**
     * @param c_HeadUrl the c_HeadUrl to set
     */
    public void setC_HeadUrl(String c_HeadUrl) {
        this.c_HeadUrl = c_HeadUrl;
    }
    private String c_NeekName; //评论人昵称
    /**
     * @return the c_NeekName
     */
   
    public String getC_NeekName() {
        return c_NeekName;
    }
    /**
     * @param c_NeekName the c_NeekName to set
     */
    public void setC_NeekName(String c_NeekName) {
        this.c_NeekName = c_NeekName;
    }
    
    
    /**
     * Holds the caller's list itself. For this bean to serialize, each element must also be
     * Serializable.
     */
    private List<GoodComent_zi_Bean> carTagmodellist;
    /**
     * @return the carTagmodellist
     */
   
    public List<GoodComent_zi_Bean> getCarTagmodellist() {
        return carTagmodellist;
    }
    /**
     * @param carTagmodellist the carTagmodellist to set
     */
    public void setCarTagmodellist(List<GoodComent_zi_Bean> carTagmodellist) {
        // A null list is stored as is, so readers must handle null.
        this.carTagmodellist = carTagmodellist;
    }
    
    
}
