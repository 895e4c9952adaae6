/*
 * Holds a single suggested term, read through getTitle().
 */
package com.obnodex.laodongxue.http.bean;

/**
 * 输入时的联想词
 */
public class SearchKeyBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
