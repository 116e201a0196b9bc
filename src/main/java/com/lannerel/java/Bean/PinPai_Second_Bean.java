/*
 * Describes one second-level category tag with an icon, a title and a tag code, all exposed
 * read-only through getters.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 品类二级标签
 */
public class PinPai_Second_Bean implements Serializable {

    private String c_IconUrl; //图标
    private String c_Title; //标题
    private String c_TagCode;

    public String getC_IconUrl() {
        return c_IconUrl;
    }

    public String getC_Title() {
        return c_Title;
    }

    public String getC_TagCode() {
        return c_TagCode;
    }
}
