/*
 * Holds one enrolled course with its id, title, image, teacher, price, end flag and page url.
 * price and isEnd are strings, so the free and ended checks compare text and not numbers.
 */
package com.obnodex.laodongxue.http.bean;

/**
 * 我的课程中的一门课
 */
public class MyCourseBean {

    private String cid;

    private String title;

    private String img;

    private String teacher;

    /** empty or "0": free */
    private String price;

    /** "1": 已结课 */
    private String isEnd;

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

    public String getPrice() {
        return price;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public String getUrl() {
        return url;
    }
}
