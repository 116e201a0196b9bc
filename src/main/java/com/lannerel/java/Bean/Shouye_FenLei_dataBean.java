/*
 * Wraps a list of Shouye_FenLeiBean in data; getData returns it as stored, or null before setData.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class Shouye_FenLei_dataBean implements Serializable {

    private List<Shouye_FenLeiBean> data;

    public List<Shouye_FenLeiBean> getData() {
        return data;
    }

    public void setData(List<Shouye_FenLeiBean> data) {
        this.data = data;
    }
}
