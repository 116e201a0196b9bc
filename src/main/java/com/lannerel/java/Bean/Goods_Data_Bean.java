/*
 * Wraps a list of GoodsBean entries; the getter returns the same list the setter stored, which is
 * null until then.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class Goods_Data_Bean implements Serializable{

    private List<GoodsBean> listgood;

    public List<GoodsBean> getListgood() {
        return listgood;
    }

    public void setListgood(List<GoodsBean> listgood) {
        this.listgood = listgood;
    }
}
