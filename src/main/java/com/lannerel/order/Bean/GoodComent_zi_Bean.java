/*
 * Holds the spec value of a reviewed item, read only through its getter.
 */
package com.lannerel.order.Bean;

import java.io.Serializable;

/**
 * 评论的商品规格
 */
public class GoodComent_zi_Bean implements Serializable {

    private String value; //规格值

    public String getValue() {
        return value;
    }
}
