/*
 * Holds one cell of the home layout as two read-only strings, which must be parsed before use.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 首页布局的一格
 */
public class Shouye_Default_layout_c_Bean implements Serializable {

    private String r; //跨行数
    private String w; //宽

    public String getR() {
        return r;
    }

    public String getW() {
        return w;
    }
}
