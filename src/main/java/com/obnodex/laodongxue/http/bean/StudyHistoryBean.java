/*
 * Holds one studied lesson: its key, title and last-study time, all read-only strings.
 */
package com.obnodex.laodongxue.http.bean;

/**
 * 学习记录：学过的课时
 */
public class StudyHistoryBean {

    /** 课时 key，用于 getKey */
    private String tid;

    private String title;

    /** 最后学习时间 */
    private String lastTime;

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getLastTime() {
        return lastTime;
    }
}
