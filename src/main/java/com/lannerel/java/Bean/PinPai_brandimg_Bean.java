/*
 * Describes one carousel image on the brand page: the image and the content a tap leads to, both
 * read-only.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 品牌页轮播图
 */
public class PinPai_brandimg_Bean implements Serializable {

    private String c_ImageUrl; //图片
    private String c_Content; //跳转内容: http 地址或 {type,id,title}

    public String getC_ImageUrl() {
        return c_ImageUrl;
    }

    public String getC_Content() {
        return c_Content;
    }
}
