package com.obnodex.laodongxue.http.bean;

/**
 * 我的兑换码：购买的课程兑换码（type "0" 未使用，"1" 已使用）
 */
public class ExchangeHistoryBean {

    private String title;

    private String img;

    private String teacher;

    /** 课时 */
    private String classhour;

    /** 学习币 */
    private String price;

    private String time;

    /** 兑换码 */
    private String tdcode;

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

    public String getTime() {
        return time;
    }

    public String getTdcode() {
        return tdcode;
    }
}
