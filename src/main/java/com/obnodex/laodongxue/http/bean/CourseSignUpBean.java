/*
 * Describes one course order, combining course data (id, title, image, teacher, hours, price,
 * page) with order data (trade number, account, order time, status). It is Serializable and every
 * field is a String, so a whole order can be put into an Intent or Bundle as one value.
 */
package com.obnodex.laodongxue.http.bean;

import java.io.Serializable;

/**
 * 课程订单（我的订单），以 "course" 在页面间传递
 */
public class CourseSignUpBean implements Serializable {

    private String cid;

    private String title;

    private String img;

    private String teacher;

    /** 课时 */
    private String classhour;

    /** 价格（学习币） */
    private String price;

    /** 订单号 */
    private String trade_no;

    /** 报名账号 */
    private String username;

    /** 下单时间 */
    private String time;

    /** "1": 已报名（已付款），"2": 待付款 */
    private String status;

    /** 课程网页 */
    private String url;

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getClasshour() {
        return classhour;
    }

    public String getPrice() {
        return price;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getUsername() {
        return username;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the raw status string, which is null while unset; compare it with equals against "1"
     * or "2" rather than parsing it.
     */
    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
