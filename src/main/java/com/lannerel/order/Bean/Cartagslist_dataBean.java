/*
 * Holds one ordered item's spec as a title and value, readable through getters and never set here.
 */
package com.lannerel.order.Bean;

import java.io.Serializable;

/**
 * 订单商品的规格
 */
public class Cartagslist_dataBean implements Serializable {

    private String title; //规格名, "颜色" 为颜色
    private String value; //规格值

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
