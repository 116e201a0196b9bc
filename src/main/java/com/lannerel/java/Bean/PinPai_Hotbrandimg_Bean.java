/*
 * Describes one hot brand by its ID, name and image, all read-only strings with getters and no
 * setters.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 热门品牌
 */
public class PinPai_Hotbrandimg_Bean implements Serializable {

    private String c_ID; //品牌ID
    private String c_BrandName; //品牌名称
    private String c_ImageUrl; //品牌图片

    public String getC_ID() {
        return c_ID;
    }

    public String getC_BrandName() {
        return c_BrandName;
    }

    public String getC_ImageUrl() {
        return c_ImageUrl;
    }
}
