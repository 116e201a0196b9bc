/*
 * Wraps the list of second-level category tags, exposed through a single getter with no setter.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品类二级标签
 */
public class PinPai_Second_Data_Bean implements Serializable {

    private List<PinPai_Second_Bean> ttaglist;

    public List<PinPai_Second_Bean> getTtaglist() {
        return ttaglist;
    }
}
