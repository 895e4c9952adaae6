/*
 * Holds one course from a course list, exposed through getters only. Every value, price and class
 * hours included, is a String, so any arithmetic has to parse it first.
 */
package com.obnodex.laodongxue.http.bean;

/**
 * 课程列表（全部课程、搜索结果）中的一门课
 */
public class AllCourseBean {

    private String cid;

    private String title;

    private String img;

    private String teacher;

    /** 课时 */
    private String classhour;

    private String price;

    /** 课程详情网页 */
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

    public String getUrl() {
        return url;
    }
}
