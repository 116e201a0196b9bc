/*
 * Holds one comment's time, head image URL, content and nickname as strings, each exposed only
 * through its getter and setter.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class Commu_Comment_Bean implements Serializable {
    /**
     * The time is kept as text with no parsing here, so sorting or reformatting it needs parsing
     * first.
     */
    private String c_CrOn; //评论时间
    private String c_HeadUrl;
    private String c_Content;

    public String getC_CrOn() {
        return c_CrOn;
    }

    public void setC_CrOn(String c_CrOn) {
        this.c_CrOn = c_CrOn;
    }

    public String getC_HeadUrl() {
        return c_HeadUrl;
    }

    public void setC_HeadUrl(String c_HeadUrl) {
        this.c_HeadUrl = c_HeadUrl;
    }

    public String getC_Content() {
        return c_Content;
    }

    public void setC_Content(String c_Content) {
        this.c_Content = c_Content;
    }

    public String getC_NeekName() {
        return c_NeekName;
    }

    public void setC_NeekName(String c_NeekName) {
        this.c_NeekName = c_NeekName;
    }

    /**
     * Declared after the methods that use it, which Java permits; since it has no initializer, its
     * position changes nothing.
     */
    private String c_NeekName;

}
