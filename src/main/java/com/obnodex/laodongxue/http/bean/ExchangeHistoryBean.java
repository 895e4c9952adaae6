/*
 * Adds the purchased code string to the redemption record, read through getTdcode().
 */
package com.obnodex.laodongxue.http.bean;

/**
 * 我的兑换码：购买的课程兑换码（type "0" 未使用，"1" 已使用）
 */
public class ExchangeHistoryBean extends ExchangeBean {

    /** 兑换码 */
    private String tdcode;

    public String getTdcode() {
        return tdcode;
    }
}
