// Stand-in for com.hpplay.sdk.source.browse.api.IBrowseListener (Lebo TV-casting SDK, not served here):
// only the members this app calls or implements.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

/**
 * 搜索接收端的结果
 */
public interface IBrowseListener {

    /** 搜索成功，list 为找到的接收端（可能为空） */
    int BROWSE_SUCCESS = 1;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
