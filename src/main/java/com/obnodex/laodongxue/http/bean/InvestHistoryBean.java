/*
 * Holds one study-coin ledger entry. type is a primitive int and reads 0 when unset, which counts
 * as an expense under its rule; quota stays a string.
 */
package com.obnodex.laodongxue.http.bean;

/**
 * 学习币收支记录
 */
public class InvestHistoryBean {

    private String title;

    private String time;

    /** 1: 收入（充值、兑换），其他: 支出 */
    private int type;

    /** 学习币数量 */
    private String quota;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getQuota() {
        return quota;
    }
}
