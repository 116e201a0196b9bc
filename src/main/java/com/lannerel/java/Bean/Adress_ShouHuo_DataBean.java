/*
 * Wraps a list of Adress_ShouHuoBean records; the getter returns the stored list itself, and it
 * stays null until the setter runs.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class Adress_ShouHuo_DataBean implements Serializable {
    private List<Adress_ShouHuoBean> useraddressmodel;

    public List<Adress_ShouHuoBean> getUseraddressmodel() {
        return useraddressmodel;
    }

    public void setUseraddressmodel(List<Adress_ShouHuoBean> useraddressmodel) {
        this.useraddressmodel = useraddressmodel;
    }
}
