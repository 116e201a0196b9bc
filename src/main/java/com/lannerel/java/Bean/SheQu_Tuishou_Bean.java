/*
 * Carries four string fields, c_signature, c_HeadUrl, c_NeekName and isDY, as a serializable bean
 * whose accessors store and return the given reference unchanged.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class SheQu_Tuishou_Bean implements Serializable {


    private String c_signature;
    private String c_HeadUrl;
    private String c_NeekName;
    /**
     * isDY is a string, not a boolean, so callers compare its text. It stays null until setIsDY
     * runs.
     */
    private String isDY;

    public String getC_signature() {
        return c_signature;
    }

    public void setC_signature(String c_signature) {
        this.c_signature = c_signature;
    }

    public String getC_HeadUrl() {
        return c_HeadUrl;
    }

    public void setC_HeadUrl(String c_HeadUrl) {
        this.c_HeadUrl = c_HeadUrl;
    }

    public String getC_NeekName() {
        return c_NeekName;
    }

    public void setC_NeekName(String c_NeekName) {
        this.c_NeekName = c_NeekName;
    }

    public String getIsDY() {
        return isDY;
    }

    public void setIsDY(String isDY) {
        this.isDY = isDY;
    }
}
