/*
 * Holds three strings, c_high, c_ImageUrl and c_Content, in a serializable bean whose setters
 * overwrite and getters return each field unchanged.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class Shouye_B1Bean implements Serializable {

    /**
     * c_high is text, so a caller that needs a number must parse it.
     */
    private String c_high;
    private String c_ImageUrl;
    private String c_Content;

    public String getC_high() {
        return c_high;
    }

    public void setC_high(String c_high) {
        this.c_high = c_high;
    }

    public String getC_ImageUrl() {
        return c_ImageUrl;
    }

    public void setC_ImageUrl(String c_ImageUrl) {
        this.c_ImageUrl = c_ImageUrl;
    }

    public String getC_Content() {
        return c_Content;
    }

    public void setC_Content(String c_Content) {
        this.c_Content = c_Content;
    }
}
