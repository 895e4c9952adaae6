package com.obnodex.laodongxue.http.bean;

/**
 * 更新用户信息
 */
public class UpdateUserInfoEventBus {

}
