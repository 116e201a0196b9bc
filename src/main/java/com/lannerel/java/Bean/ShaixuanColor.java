/*
 * Wraps a list of Color_dataBean in a single data field, which stays null until setData is called.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class ShaixuanColor implements Serializable {


    private List<Color_dataBean> data;

    public List<Color_dataBean> getData() {
        return data;
    }

    public void setData(List<Color_dataBean> data) {
        this.data = data;
    }

}
