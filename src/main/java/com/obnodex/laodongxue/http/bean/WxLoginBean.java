/*
 * Holds the WeChat login result: isnew as an int, which is 0 until set, and the account email,
 * each with a plain getter and setter.
 */
package com.obnodex.laodongxue.http.bean;

/**
 * 微信登录返回类
 */
public class WxLoginBean {
    int isnew;

    String email;

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
