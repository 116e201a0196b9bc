/*
 * Wraps a list of DaiFu_order_Bean entries from the order package; the list reference passes
 * through the getter and setter unchanged and is null until set.
 */
package com.lannerel.java.Bean;

import com.lannerel.order.Bean.DaiFu_order_Bean;

import java.io.Serializable;
import java.util.List;

/**
 * function 待付款 待发货 已发货
 */
public class DaiFu_dataBean2 implements Serializable {
    private List<DaiFu_order_Bean> orderlist;

    public List<DaiFu_order_Bean> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<DaiFu_order_Bean> orderlist) {
        this.orderlist = orderlist;
    }
}
