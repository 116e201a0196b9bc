/*
 * Wraps a list of Shouye_ZhuanquBean in data; getData returns it as stored, or null before
 * setData.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class Shouye_Zhuanqu_dataBean implements Serializable {

    private List<Shouye_ZhuanquBean> data;

    public List<Shouye_ZhuanquBean> getData() {
        return data;
    }

    public void setData(List<Shouye_ZhuanquBean> data) {
        this.data = data;
    }
}
