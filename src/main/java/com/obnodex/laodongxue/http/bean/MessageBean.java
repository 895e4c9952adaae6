/*
 * Holds one notice: title, text, time, publisher avatar and detail url, all as read-only strings.
 * type is a String, so match "1" with equals and not with ==.
 */
package com.obnodex.laodongxue.http.bean;

/**
 * 消息（公告）
 */
public class MessageBean {

    private String title;

    private String content;

    /** "1": 无详情 */
    private String type;

    private String time;

    /** 发布者头像 */
    private String headimgurl;

    /** 详情网页 */
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUrl() {
        return url;
    }
}
