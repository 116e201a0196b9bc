/*
 * Carries the data needed to confirm an order: goods, quantity, total paid, user, cart reference
 * and postage, each a string with a plain getter and setter and no checks.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 确定订单
 */
public class Pay_SureOrderBean implements Serializable {

    private String c_GoodId; //商品ID
    private String c_Number; //数量
    private String c_SumPrice; //实际支付
    private String c_UserId; //用户ID
    /**
     * Cart IDs and the "CarBuy" marker share this one field, so a reader must compare the value
     * against "CarBuy" before treating it as a cart ID.
     */
    private String carId; //购物车ID, 立刻购买为 "CarBuy"
    private String c_Postage; //运费

    public String getC_GoodId() {
        return c_GoodId;
    }

    public void setC_GoodId(String c_GoodId) {
        this.c_GoodId = c_GoodId;
    }

    public String getC_Number() {
        return c_Number;
    }

    public void setC_Number(String c_Number) {
        this.c_Number = c_Number;
    }

    public String getC_SumPrice() {
        return c_SumPrice;
    }

    public void setC_SumPrice(String c_SumPrice) {
        this.c_SumPrice = c_SumPrice;
    }

    public String getC_UserId() {
        return c_UserId;
    }

    public void setC_UserId(String c_UserId) {
        this.c_UserId = c_UserId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getC_Postage() {
        return c_Postage;
    }

    public void setC_Postage(String c_Postage) {
        this.c_Postage = c_Postage;
    }
}
