/*
 * Fixed web page addresses for the privacy agreement, home search, customer service, safety data
 * sheet finder and product support pages. Screens refer to these pages by constant name, so a page
 * address changes in one place.
 */
package com.obnodex.laodongxue.http.bean;

/**
 * 网页地址
 */
public class HttpConstants {

    public static final String AGREEMENT = "https://legal.company.example/en-us/privacy-statement";//隐私协议

    public static final String HOME_SEARCH = "https://www.company.example/en-us/search#t=All";//首页

    public static final String SERVICES = "https://consumer.company.example/en-us/who-we-are/contact-customer-service.html";//服务

    public static final String FIND_SDS = "https://consumer.company.example/en-us/sds-finder.html";//查找sds化学品安全

    public static final String EHS = "https://consumer.company.example/en-us/technical-support/ehs-portal.html";//产品支持服务

}
