/*
 * Holds a user's profile fields (ID, avatar, nickname and background image), each a string with a
 * plain getter and setter. No field is checked or derived, so any of them may be null until it is
 * set.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

/**
 * 登录返回的用户信息
 */
public class LoginBean implements Serializable {

    private String c_ID; //用户ID
    private String c_HeadUrl; //头像
    private String c_NeekName; //昵称
    private String c_BackgroundImg; //个人背景图

    public String getC_ID() {
        return c_ID;
    }

    public void setC_ID(String c_ID) {
        this.c_ID = c_ID;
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

    public String getC_BackgroundImg() {
        return c_BackgroundImg;
    }

    public void setC_BackgroundImg(String c_BackgroundImg) {
        this.c_BackgroundImg = c_BackgroundImg;
    }
}
