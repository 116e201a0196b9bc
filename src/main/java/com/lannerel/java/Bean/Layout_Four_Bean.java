/*
 * Stores the left offset, top offset, height and width of one image in the home page layout, each
 * as a string with a plain getter and setter, so callers must parse them into numbers before
 * laying anything out.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 首页布局中一个图片的位置和大小
 */
public class Layout_Four_Bean implements Serializable {

    private String x_heght; //左
    private String y_heght; //上
    private String high; //高
    private String with; //宽

    public String getX_heght() {
        return x_heght;
    }

    public void setX_heght(String x_heght) {
        this.x_heght = x_heght;
    }

    public String getY_heght() {
        return y_heght;
    }

    public void setY_heght(String y_heght) {
        this.y_heght = y_heght;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getWith() {
        return with;
    }

    public void setWith(String with) {
        this.with = with;
    }
}
