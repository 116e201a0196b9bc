/*
 * Holds a price range as two read-only strings; callers must handle an empty maximum before
 * parsing it.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 价格区间
 */
public class Price_dataBean implements Serializable {

    private String min; //最低价
    private String max; //最高价, 可为空

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }
}
