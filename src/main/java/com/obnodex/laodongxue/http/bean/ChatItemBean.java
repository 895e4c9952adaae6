/*
 * Chat list entry that holds its message type as a string and hands it to the multi-type adapter
 * as an int, so own messages (MINE) and others' messages (OTHER) can use different layouts.
 */
package com.obnodex.laodongxue.http.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatItemBean implements MultiItemEntity {
    private String type;//区分是自己还是别人
    public static final int OTHER = 1;
    public static final int MINE = 2;

    public void setItemType(String type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // The stored string must be numeric, such as "1" for OTHER or "2" for MINE; parseInt
        // throws NumberFormatException if it is null or not a number.
        return Integer.parseInt(type);
    }
}
