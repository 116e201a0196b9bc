/*
 * Holds three order counts by status as strings, read-only through getters; callers must parse
 * them before doing arithmetic or comparing them as numbers.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 订单数量
 */
public class OrderCountBean implements Serializable {

    private String obligationCount; //待付款
    private String shippedCount; //待发货
    private String receiptCount; //待收货

    public String getObligationCount() {
        return obligationCount;
    }

    public String getShippedCount() {
        return shippedCount;
    }

    public String getReceiptCount() {
        return receiptCount;
    }
}
