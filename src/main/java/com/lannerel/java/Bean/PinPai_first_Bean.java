/*
 * Describes a first-level category tag: its tag code plus a list of item beans under it, both
 * read-only.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品类一级标签
 */
public class PinPai_first_Bean implements Serializable {

    private String c_TagCode;
    private List<PinPai_first_obj_Bean> list;

    public String getC_TagCode() {
        return c_TagCode;
    }

    public List<PinPai_first_obj_Bean> getList() {
        return list;
    }
}
