/*
 * Pairs a string o with a list s of Shouye_Default_layout_s_Bean. Both start null and are returned
 * by reference.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class Shouye_Default_layoutBean implements Serializable {


    private String o;
    private List<Shouye_Default_layout_s_Bean> s;


    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    public  List<Shouye_Default_layout_s_Bean> getS() {
        return s;
    }

    public void setS(List<Shouye_Default_layout_s_Bean> s) {
        this.s = s;
    }
}
