/*
 * Represents one live-chat message and lets a multi-type list adapter choose a row layout from the
 * message type. The setters fill an outgoing message, and getItemType() turns the type string into
 * the layout key.
 */
package com.obnodex.laodongxue.http.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 直播聊天的消息（WebSocket 收发的 JSON）
 * type: "1" 聊天（列表里 1 他人、2 自己），"2" 进入直播间；服务器另发 16、64（开始倒计时）、32（直播结束）
 */
public class GetChatBean implements MultiItemEntity {

    private String liveid;

    private String userid;

    private String type;

    /** 发送时间（秒） */
    private String addtime;

    /** 消息内容 */
    private String news;

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    @Override
    public int getItemType() {
        // Integer.parseInt turns "2" into 2, and it throws NumberFormatException when type is null
        // or is not a decimal integer.
        return Integer.parseInt(type);
    }
}
