/*
 * Wraps a list of SheQu_Tuishou_TieziBean in a data field; getData returns the stored list itself,
 * or null if setData was never called.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class SheQu_Tuishou_Tiezi_dataBean implements Serializable {
   private List<SheQu_Tuishou_TieziBean> data;

    public List<SheQu_Tuishou_TieziBean> getData() {
        return data;
    }

    public void setData(List<SheQu_Tuishou_TieziBean> data) {
        this.data = data;
    }
}
