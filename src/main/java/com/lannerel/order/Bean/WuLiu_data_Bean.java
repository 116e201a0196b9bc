/*
 * Wraps the list of WuLiuBean logistics entries. The getter returns the stored reference, and it
 * is null until the setter has been called.
 */
package com.lannerel.order.Bean;

import java.io.Serializable;
import java.util.List;

public class WuLiu_data_Bean implements Serializable {

    /**
     * @return the ordermodellist
     */
   
    public List<WuLiuBean> getOrdermodellist() {
        return ordermodellist;
    }

    private List<WuLiuBean> ordermodellist;

    /**
     * @param ordermodellist the ordermodellist to set
     */
    public void setOrdermodellist(List<WuLiuBean> ordermodellist) {
        this.ordermodellist = ordermodellist;
    }
    
}
