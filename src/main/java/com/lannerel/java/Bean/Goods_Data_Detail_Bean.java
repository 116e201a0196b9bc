/*
 * Pairs two independent lists, goodmodellist of Goods_Detail_Bean and taglist of
 * Goods_Detail_Shop_Bean; nothing here ties an entry in one to an entry in the other, and both are
 * null until set.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class Goods_Data_Detail_Bean implements Serializable {
    private List<Goods_Detail_Bean> goodmodellist;
    private List<Goods_Detail_Shop_Bean> taglist;

    public List<Goods_Detail_Bean> getGoodmodellist() {
        return goodmodellist;
    }

    public void setGoodmodellist(List<Goods_Detail_Bean> goodmodellist) {
        this.goodmodellist = goodmodellist;
    }

    public List<Goods_Detail_Shop_Bean> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<Goods_Detail_Shop_Bean> taglist) {
        this.taglist = taglist;
    }
}
