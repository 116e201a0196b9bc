package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 商品已选规格 (Gson 从 cartagslist 填入; 目前没有代码读取)
 */
public class Goods_Detail_Zi_Bean implements Serializable {

    private String title; //规格名
    private String value; //规格值
}
