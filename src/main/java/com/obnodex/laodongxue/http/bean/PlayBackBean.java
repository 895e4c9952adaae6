package com.obnodex.laodongxue.http.bean;

/**
 * 回放列表（getPlayBack）：界面未读取其中的字段
 */
public class PlayBackBean {
}
