/*
 * Wraps a list of Shouye_LayoutBean in a field named layout rather than data, so its accessors are
 * getLayout and setLayout.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class Shouye_Layout_dataBean implements Serializable {

    private List<Shouye_LayoutBean> layout;

    public List<Shouye_LayoutBean> getLayout() {
        return layout;
    }

    public void setLayout(List<Shouye_LayoutBean> layout) {
        this.layout = layout;
    }

}
