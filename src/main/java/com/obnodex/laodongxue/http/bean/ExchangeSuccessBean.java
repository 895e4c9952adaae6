package com.obnodex.laodongxue.http.bean;

/**
 * 兑换成功：领取到的课程（字段同兑换记录）
 */
public class ExchangeSuccessBean extends ExchangeBean {
}
