package com.obnodex.laodongxue.http.bean;

/**
 * 市场列表（getSecondMarket）：界面未读取其中的字段
 */
public class MarketListBean {
}
