/*
 * Describes one brand in the full brand list by its ID and name, both read-only strings.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 品牌
 */
public class PinPai_brandmodellist_Bean implements Serializable {

    private String c_ID; //品牌ID
    private String c_BrandName; //品牌名称

    public String getC_ID() {
        return c_ID;
    }

    public String getC_BrandName() {
        return c_BrandName;
    }
}
