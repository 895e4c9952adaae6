/*
 * Maps the list library's load-more states onto one layout: the library shows the loading group,
 * the failure text or the end text by these ids, and this class only supplies them.
 */
package com.obnodex.laodongxue.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.obnodex.laodongxue.R;

/**
 * 列表底部的加载更多：加载中、加载失败（点击重试）、没有更多了。
 */
public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_more_end;
    }
}
