/*
 * Bundles the three lists shown on the brand page: carousel images, hot brands and all brands.
 * Each list has only a getter and is null until set.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌页全部数据
 */
public class PinPai_All_Bean implements Serializable {

    private List<PinPai_brandimg_Bean> brandimg; //轮播图
    private List<PinPai_Hotbrandimg_Bean> hotbrandimg; //热门品牌
    private List<PinPai_brandmodellist_Bean> brandmodellist; //全部品牌

    public List<PinPai_brandimg_Bean> getBrandimg() {
        return brandimg;
    }

    public List<PinPai_Hotbrandimg_Bean> getHotbrandimg() {
        return hotbrandimg;
    }

    public List<PinPai_brandmodellist_Bean> getBrandmodellist() {
        return brandmodellist;
    }
}
