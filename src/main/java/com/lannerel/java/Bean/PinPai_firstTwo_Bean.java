/*
 * Holds only the tag code of a style or brand tag, read-only.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 风格、品牌标签
 */
public class PinPai_firstTwo_Bean implements Serializable {

    private String c_TagCode;

    public String getC_TagCode() {
        return c_TagCode;
    }
}
