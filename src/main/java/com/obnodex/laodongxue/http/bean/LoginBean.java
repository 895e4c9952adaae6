/*
 * Holds the signed-in user's profile and session token. Token, names, roles, balance and contacts
 * are read-only. truename, gender and headPortrait have setters so a profile edit can update the
 * copy held in memory, and writing that copy back to storage is left to the caller. It is
 * Serializable, so it can be stored or passed as a whole.
 */
package com.obnodex.laodongxue.http.bean;

import java.io.Serializable;

/**
 * 登录用户信息（SPUtils 以 "userinfo" 保存）
 */
public class LoginBean implements Serializable {

    private String token;

    private String nickname;

    private String truename;

    /** 男 / 女 / 秘密 */
    private String gender;

    private String roles;

    private String headPortrait;

    /** 学习币余额 */
    private String currency;

    private String qq;

    private String phone;

    /** whether WeChat pay is open */
    private boolean paytype;

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRoles() {
        return roles;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getCurrency() {
        return currency;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * paytype is a primitive boolean, so it reads false when unset.
     */
    public boolean isPaytype() {
        return paytype;
    }
}
