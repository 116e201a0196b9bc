/*
 * Wraps a list of Discount_biaoti_Bean entries; the getter returns the stored list itself, which
 * is null until set.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class Discount_dataBean implements Serializable {
    private List<Discount_biaoti_Bean> taglist;

    public List<Discount_biaoti_Bean> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<Discount_biaoti_Bean> taglist) {
        this.taglist = taglist;
    }
}
