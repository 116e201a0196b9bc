/*
 * Groups three tag holders into one serializable object. typetag uses PinPai_first_Bean, while
 * styletag and brandtag share PinPai_firstTwo_Bean, and each is read and replaced through its own
 * accessor pair.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class Pin_Data_Bean implements Serializable {

    private PinPai_first_Bean typetag;
    /**
     * styletag and brandtag are separate references of the same type; setting one leaves the other
     * untouched.
     */
    private PinPai_firstTwo_Bean styletag;
    private PinPai_firstTwo_Bean brandtag;

    public PinPai_first_Bean getTypetag() {
        return typetag;
    }

    public void setTypetag(PinPai_first_Bean typetag) {
        this.typetag = typetag;
    }

    public PinPai_firstTwo_Bean getStyletag() {
        return styletag;
    }

    public void setStyletag(PinPai_firstTwo_Bean styletag) {
        this.styletag = styletag;
    }

    public PinPai_firstTwo_Bean getBrandtag() {
        return brandtag;
    }

    public void setBrandtag(PinPai_firstTwo_Bean brandtag) {
        this.brandtag = brandtag;
    }
}
