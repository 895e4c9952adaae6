/*
 * Shows paged course results for the term passed in the "key" extra, and opens a course page when
 * a row is tapped. getCourseData sends the term and the current page, and the isLoadMore flag
 * decides whether the answer replaces the list or is appended to it. The adapter's load-more
 * callback advances page before fetching, and onError restarts from page 1.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.DimensUtils;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.AllCourseBean;
import com.obnodex.laodongxue.widget.CustomLoadMoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc：搜索结果页
 */

public final class SearchDetailActivity extends MyActivity  implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    private BaseQuickAdapter<AllCourseBean, BaseViewHolder> resultAdapter;

    protected int getLayoutId() {
        return R.layout.activity_search_detail;
    }

    /**
     * One-based page number sent with each request. It only grows through load-more and goes back
     * to 1 in onError.
     */
    private int page = 1;

    /**
     * True only while a load-more request is pending; every success or failure sets it back to
     * false.
     */
    private boolean isLoadMore = false;

    private String key="";

    @Override
    protected void initView() {
        key = getIntent().getStringExtra("key");
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new BaseQuickAdapter<AllCourseBean, BaseViewHolder>(R.layout.item_search_result) {

            @Override
            protected void convert(BaseViewHolder helper, AllCourseBean item) {
                helper.setText(R.id.tv_search_title, item.getTitle());
                helper.setText(R.id.tv_search_price, "￥"+item.getPrice()+"");
                helper.setText(R.id.tv_search_teacher, "讲师："+ item.getTeacher()+"/"+item.getClasshour());
                // The corner radius is 5 dp, converted to pixels for this screen's density.
                ImageLoader.loadRoundImage(helper.getView(R.id.iv_search), item.getImg(), DimensUtils.dp2px(SearchDetailActivity.this,5.0F));
            }
        };
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllCourseBean item = (AllCourseBean) adapter.getItem(position);
                WebActivity.start(SearchDetailActivity.this,item.getUrl(),item.getCid());
            }
        });
        resultAdapter.setLoadMoreView(new CustomLoadMoreView());
        resultAdapter.setOnLoadMoreListener(this, rvSearchResult);
        rvSearchResult.setAdapter(resultAdapter);
    }

    @Override
    protected void initData() {
        //获取搜索结果
        getCourseData(true);
    }

    public void getCourseData(boolean show){
        Map<String, String> map = new HashMap<>();
        map.put("search", key); //关键字
        // Sent as text; for example, the third page goes as "3".
        map.put("page", page + ""); //页数
        RequestUtils.getCourses(this,map, new MyObserver<List<AllCourseBean>>(this,show) {
            @Override
            public void onSuccess(List<AllCourseBean> result) {
                // During load-more, an empty page marks the end of the results. On a first load it
                // means nothing matched, so the empty-state layout is shown instead.
                if (result == null || result.size()==0) {
                    if (isLoadMore){
                        resultAdapter.loadMoreEnd();
                    }else {
                        showLayout(R.mipmap.iv_search_empty,R.string.search_empty_hint);
                    }
                    isLoadMore = false;
                    return;
                }
                if (isLoadMore){
                    //加载更多
                    resultAdapter.addData(result);
                    resultAdapter.loadMoreComplete();
                }else {
                    showComplete();
                    resultAdapter.setNewData(result);
                    rvSearchResult.scrollToPosition(0);
                    // Turns load-more off when the first page does not fill the screen, so a short
                    // result list never requests page 2.
                    resultAdapter.disableLoadMoreIfNotFullPage(); //防止没有数据时调用缓冲页面
                }
                isLoadMore = false;
            }
            @Override
            public void onFailure(Throwable e, String errorMsg) {
                isLoadMore = false;
                // Both the load-more footer and the error layout are told of the failure,
                // whichever kind of request failed.
                resultAdapter.loadMoreFail();
                showError();
            }
        });
    }

    @Override
    public void onError() {
        super.onError();
        // Resets paging so the retry reloads the first page and replaces the list.
        page=1;
        getCourseData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 1 is shown, scrolling to the end sets page to 2 and appends its
        // rows; an empty page 3 then calls loadMoreEnd, which ends paging.
        page++;
        isLoadMore = true;
        getCourseData(false);
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }
}
