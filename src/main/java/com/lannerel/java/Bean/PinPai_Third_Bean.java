/*
 * Describes one third-level category tag by its title and tag code, both read-only strings.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 品类三级标签
 */
public class PinPai_Third_Bean implements Serializable {

    private String c_Title; //标题
    private String c_TagCode;

    public String getC_Title() {
        return c_Title;
    }

    public String getC_TagCode() {
        return c_TagCode;
    }
}
