/*
 * Holds one specification group of a product: a title, a theme value and the list of option beans
 * under it, all read-only through getters.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格 (颜色或尺码)
 */
public class Goods_Detail_Shop_Bean implements Serializable {

    private String c_Title; //标题
    private String c_Theme; //yanse 颜色 / chima 尺码
    private List<Goods_Detail_Shop_Zi_Bean> objlist;

    public String getC_Title() {
        return c_Title;
    }

    public String getC_Theme() {
        return c_Theme;
    }

    public List<Goods_Detail_Shop_Zi_Bean> getObjlist() {
        return objlist;
    }
}
