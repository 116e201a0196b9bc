/*
 * Wraps a list of CeBianBean entries; the getter returns the same list reference the setter
 * stored, which is null until set.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class CeBian_dataBean implements Serializable{
    private List<CeBianBean> tagmodellist;

    public List<CeBianBean> getTagmodellist() {
        return tagmodellist;
    }

    public void setTagmodellist(List<CeBianBean> tagmodellist) {
        this.tagmodellist = tagmodellist;
    }
}
