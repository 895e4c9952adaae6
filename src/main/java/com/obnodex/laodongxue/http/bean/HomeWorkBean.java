/*
 * Holds one homework item: its own title, the course it belongs to (cid and ctitle), the set and
 * due times, and a page url. The times are plain strings with no format enforced here, so
 * comparing deadlines needs parsing.
 */
package com.obnodex.laodongxue.http.bean;

/**
 * 我的作业中的一题
 */
public class HomeWorkBean {

    /** 所属课程 id */
    private String cid;

    private String title;

    /** 所属课程名称 */
    private String ctitle;

    /** 出题时间 */
    private String addtime;

    /** 截止时间 */
    private String endtime;

    /** 作业网页 */
    private String url;

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getUrl() {
        return url;
    }
}
