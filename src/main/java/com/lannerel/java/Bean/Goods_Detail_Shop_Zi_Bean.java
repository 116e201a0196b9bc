/*
 * Carries one selectable option of a product specification; ID, title and tag code are read-only,
 * while the selection state can be changed through its setter.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 商品规格选项
 */
public class Goods_Detail_Shop_Zi_Bean implements Serializable {

    private String c_ID;
    private String c_Title; //标题
    private String c_TagCode;
    private String ischeck = "1"; //"1" 可选, "2" 选中, 其他不可选

    public String getC_ID() {
        return c_ID;
    }

    public String getC_Title() {
        return c_Title;
    }

    public String getC_TagCode() {
        return c_TagCode;
    }

    public String getIscheck() {
        return ischeck;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }
}
