/*
 * Names a home layout and keeps its content as a raw JSON string, which callers must parse
 * separately.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 首页布局
 */
public class Shouye_LayoutBean implements Serializable {

    private String name; //布局名
    private String laycode; //布局内容 (JSON 字符串)

    public String getName() {
        return name;
    }

    public String getLaycode() {
        return laycode;
    }
}
