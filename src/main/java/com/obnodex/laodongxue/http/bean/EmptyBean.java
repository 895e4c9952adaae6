package com.obnodex.laodongxue.http.bean;

/**
 * 无数据返回的接口所用的空数据类
 */
public class EmptyBean {
}
