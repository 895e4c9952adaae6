package com.obnodex.laodongxue.http.bean;

/**
 * 筛选地区（getFilterLocation）：界面未读取其中的字段
 */
public class FilterLocationBean {
}
