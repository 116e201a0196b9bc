/*
 * Groups the payment details of one order: goods ID, order number, postage, quantity, unit price
 * and the amount actually paid, each a string with a plain getter and setter. Nothing here
 * computes or checks the total, so keeping the paid amount in line with price, quantity and
 * postage is up to whoever fills the bean.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 支付信息
 */
public class PayBean implements Serializable {

    private String c_GoodId; //商品ID
    private String c_OrderCode; //订单号
    private String c_Postage; //运费
    /**
     * Stored exactly as given and never derived from the price, quantity or postage fields of this
     * bean.
     */
    private String c_RequestGold; //实际支付
    private String c_RequestNumber; //数量
    private String c_RequestPrice; //现价

    public String getC_GoodId() {
        return c_GoodId;
    }

    public void setC_GoodId(String c_GoodId) {
        this.c_GoodId = c_GoodId;
    }

    public String getC_OrderCode() {
        return c_OrderCode;
    }

    public void setC_OrderCode(String c_OrderCode) {
        this.c_OrderCode = c_OrderCode;
    }

    public String getC_Postage() {
        return c_Postage;
    }

    public void setC_Postage(String c_Postage) {
        this.c_Postage = c_Postage;
    }

    public String getC_RequestGold() {
        return c_RequestGold;
    }

    public void setC_RequestGold(String c_RequestGold) {
        this.c_RequestGold = c_RequestGold;
    }

    public String getC_RequestNumber() {
        return c_RequestNumber;
    }

    public void setC_RequestNumber(String c_RequestNumber) {
        this.c_RequestNumber = c_RequestNumber;
    }

    public String getC_RequestPrice() {
        return c_RequestPrice;
    }

    public void setC_RequestPrice(String c_RequestPrice) {
        this.c_RequestPrice = c_RequestPrice;
    }
}
