/*
 * Wraps a list of Shouye_Zhuanqu_H_Bean in data; getData returns the same list reference, or null
 * before setData.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class Shouye_Zhuanqu_H_dataBean implements Serializable {

    private List<Shouye_Zhuanqu_H_Bean> data;

    public List<Shouye_Zhuanqu_H_Bean> getData() {
        return data;
    }

    public void setData(List<Shouye_Zhuanqu_H_Bean> data) {
        this.data = data;
    }
}
