package com.obnodex.laodongxue.http.bean;

import java.io.Serializable;

/**
 * 绑定的网校信息（SPUtils 以 "SCHOOL_DATA" 保存，url 为接口地址）
 */
public class SchoolData implements Serializable {

    private String name;

    private String img;

    private String url;

    private String login_url;

    /** "true" or empty: the school asks for a login; anything else: it does not. */
    private String is_switch;

    private String qq;

    private String phone;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getLogin_url() {
        return login_url;
    }

    public String getIs_switch() {
        return is_switch;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
