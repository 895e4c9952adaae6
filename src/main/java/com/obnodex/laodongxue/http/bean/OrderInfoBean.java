/*
 * Carries the server's reply to placing an order: the trade number plus either an Alipay order
 * string or the WeChat Pay request fields (appid, partnerid, prepayid, noncestr, timestamp,
 * package, sign). Gson fills packageX from the JSON key named in its annotation, because package
 * cannot be a field name.
 */
package com.obnodex.laodongxue.http.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 下单结果：订单号，以及支付宝的订单串（pay）或微信支付的参数
 */
public class OrderInfoBean {

    private String out_trade_no;

    /** 支付宝订单串，微信支付时为空 */
    private String pay;

    private String appid;

    private String partnerid;

    private String prepayid;

    private String noncestr;

    /** 秒 */
    private long timestamp;

    /** JSON 中为 "package"（Java 关键字） */
    @SerializedName("package")
    private String packageX;

    private String sign;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPay() {
        return pay;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    /**
     * A long unlike the other fields, so it must be converted wherever a string is needed.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
