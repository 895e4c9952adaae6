package com.obnodex.laodongxue.http.bean;

/**
 * 公司简介（getCompanAbout）：界面未读取其中的字段
 */
public class CompanyAboutBean {
}
