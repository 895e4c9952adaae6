/*
 * String keys for stored app data: user info, login flag, search history, session, email account
 * and whether push notifications are on.
 */
package com.obnodex.laodongxue.http.bean;

public class Constants {

    public static final String USER_INFO = "userinfo";//用户信息


    public static final String IS_LOGIN = "isLogin";


    /**
     * sharepreference存储字段
     */
    public static final String SP_HISTROY = "history";

    public static final String SESSIONID = "session";

    public static final String USER_EMAIL = "email";//邮箱账号

    public static final String IS_NOTIFY = "isNotify";//是否开启消息推送

}
