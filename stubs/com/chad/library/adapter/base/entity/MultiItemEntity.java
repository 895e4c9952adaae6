// Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity (BRVAH 2.x, library not served here): only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item that tells a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter} which row layout it uses.
 */
public interface MultiItemEntity {
    int getItemType();
}
