package com.obnodex.laodongxue.http.bean;

/**
 * 兑换成功：领取到的课程
 */
public class ExchangeSuccessBean {

    private String title;

    private String img;

    private String teacher;

    /** 课时 */
    private String classhour;

    /** 学习币 */
    private String price;

    private String time;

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
}
