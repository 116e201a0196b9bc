/*
 * Wraps the list of third-level category tags, exposed read-only through a single getter.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品类三级标签
 */
public class PinPai_Third_Data_Bean implements Serializable {

    private List<PinPai_Third_Bean> ttaglist;

    public List<PinPai_Third_Bean> getTtaglist() {
        return ttaglist;
    }
}
