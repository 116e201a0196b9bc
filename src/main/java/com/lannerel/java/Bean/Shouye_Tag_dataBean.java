/*
 * Wraps a list of Shouye_TagBean in data; getData returns it as stored, or null before setData.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class Shouye_Tag_dataBean implements Serializable {

    private List<Shouye_TagBean> data;

    public List<Shouye_TagBean> getData() {
        return data;
    }

    public void setData(List<Shouye_TagBean> data) {
        this.data = data;
    }
}
