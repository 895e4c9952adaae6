package com.obnodex.laodongxue.http.bean;

/**
 * 搜索结果（search）：界面未读取其中的字段
 */
public class SearchBean {
}
