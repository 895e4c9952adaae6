/*
 * Holds two string lists for the search page, hot terms and the user's history; each getter
 * returns null while its list is unset.
 */
package com.obnodex.laodongxue.http.bean;

import java.util.List;

/**
 * 搜索页：热门搜索词和本人的搜索历史
 */
public class SearchBeforeBean {

    private List<String> popular;

    private List<String> history;

    public List<String> getPopular() {
        return popular;
    }

    public List<String> getHistory() {
        return history;
    }
}
