/*
 * Holds one row of the home layout: a height string and the list of cell beans that make up the
 * row.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页布局的一行
 */
public class Shouye_Default_layout_s_Bean implements Serializable {

    private String h; //行高
    private List<Shouye_Default_layout_c_Bean> c;

    public String getH() {
        return h;
    }

    public List<Shouye_Default_layout_c_Bean> getC() {
        return c;
    }
}
