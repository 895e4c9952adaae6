/*
 * Holds update details: version code, display name, forced-update flag, change log and download
 * url. version_code is a string, so parse it with Integer.parseInt before comparing it with the
 * installed version code.
 */
package com.obnodex.laodongxue.http.bean;

/**
 * 版本更新信息
 */
public class UpdateBean {

    /** 最新版本号（数字） */
    private String version_code;

    private String version_name;

    /** "2": 强制更新 */
    private String is_automatic;

    /** 更新日志 */
    private String log;

    /** 安装包下载地址 */
    private String url;

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getIs_automatic() {
        return is_automatic;
    }

    public String getLog() {
        return log;
    }

    public String getUrl() {
        return url;
    }
}
