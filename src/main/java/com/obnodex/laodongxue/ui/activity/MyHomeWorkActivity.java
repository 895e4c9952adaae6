/*
 * Lists the user's homework with keyword search and two sorts, by creation time and by deadline;
 * choosing either sort turns the other off. Clicks on search or a sort header update the keyword
 * or sort fields and call getHomeWork, which builds the query map from those fields.
 * Pull-to-refresh calls it as well. Responses fetched without a keyword are copied into allData,
 * so clearing the search box redisplays that list with no request. Tapping a row opens its url in
 * WebActivity and logs the visit.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.HomeWorkBean;
import com.obnodex.laodongxue.other.StatusManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的作业
 */

public final class MyHomeWorkActivity extends MyActivity {
    @BindView(R.id.rv_homework)
    RecyclerView rvHomeWork;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.edit_search)
    EditText etSearch;
    @BindView(R.id.iv_create_up)
    ImageView ivCreateUp;
    @BindView(R.id.iv_create_down)
    ImageView ivCreateDown;
    @BindView(R.id.iv_stop_down)
    ImageView ivStopDown;
    @BindView(R.id.iv_stop_up)
    ImageView ivStopUp;


    /**
     * Creation-time sort direction, "asc" or "desc"; an empty string means this sort is off. It
     * starts at "asc", so the first request is sorted by creation time ascending.
     */
    private String sort1 = "asc";
    /**
     * Deadline sort direction, with the same values. Each header click empties the other field, so
     * after any click at most one sort is sent.
     */
    private String sort2 = "";
    /**
     * Current search keyword. When it is null or empty, no keyword is sent.
     */
    private String keywork;
    /**
     * Holds the latest successful response without a keyword, in the current sort. Clearing the
     * search box restores it without a new request.
     */
    private List<HomeWorkBean> allData = new ArrayList<>();
    /**
     * Lets the first successful response fill allData even if it was made with a keyword; after
     * that, only keyword-less responses do.
     */
    private boolean isFirst = true;
    /**
     * Switches the content view between the list and the empty-state layout.
     */
    private final StatusManager mStatusManager = new StatusManager();

    private BaseQuickAdapter<HomeWorkBean, BaseViewHolder> adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableLoadMore(false);
        rvHomeWork.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<HomeWorkBean, BaseViewHolder>(R.layout.item_homework) {
            @Override
            protected void convert(BaseViewHolder helper, HomeWorkBean item) {
                helper.setText(R.id.tv_create_time,"出题时间："+item.getAddtime());
                helper.setText(R.id.tv_homework_title,item.getTitle());
                helper.setText(R.id.tv_homework_from,item.getCtitle());
                // Rows alternate by adapter position. Even positions (0, 2, ...) get the blue
                // background and deadline colour; odd positions get the orange ones.
                if(helper.getPosition() % 2 == 0) {
                    helper.setBackgroundRes(R.id.ll_homework,R.drawable.bg_homework_blue);
                    helper.setText(R.id.tv_homework_stoptime,"截止时间："+item.getEndtime());
                    helper.setTextColor(R.id.tv_homework_stoptime,getResources().getColor(R.color.color_21B8FF));

                } else {
                    helper.setBackgroundRes(R.id.ll_homework,R.drawable.bg_homework_orange);
                    helper.setText(R.id.tv_homework_stoptime,"截止时间："+item.getEndtime());
                    helper.setTextColor(R.id.tv_homework_stoptime,getResources().getColor(R.color.color_FF905C));
                }
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeWorkBean item = (HomeWorkBean) adapter.getItem(position);
                // The row's cid is passed along with the url and is also the value that gets
                // logged.
                WebActivity.start(MyHomeWorkActivity.this,item.getUrl(),item.getCid());
                sendLog("myTopic",item.getCid(),"我的作业");

            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only clearing the box does anything here; typing never searches until tv_search
                // is clicked. Clearing resets the keyword and shows allData, or the empty layout
                // if allData is empty, without a request.
                if(TextUtils.isEmpty(s.toString())) {
                    keywork = "";
                    if(allData == null || allData.size() == 0) {
                        mStatusManager.showLayout(getContentView(), R.mipmap.iv_exchange_nodata, R.string.home_no_data);
                    } else {
                        mStatusManager.showComplete();
                        adapter.setNewData(allData);
                    }
                }
            }
        });
        rvHomeWork.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reuses the current keyword and sort, and passes false for show, unlike
                // clicks and the first load.
                getHomeWork(false);
            }
        });

    }
    @OnClick({R.id.tv_search,R.id.ll_sort_create,R.id.ll_sort_stop})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // An empty box only shows a toast and sends nothing; an empty search is handled by
                // the text watcher instead.
                if(TextUtils.isEmpty(etSearch.getText().toString())) {
                    toast(R.string.home_search_toast);
                    return;
                }
                keywork = etSearch.getText().toString();
                getHomeWork(true);
                break;
            case R.id.ll_sort_create:
                // Choosing creation sort turns deadline sort off. Each click flips the direction:
                // "asc" becomes "desc", and "desc" or "" becomes "asc". From the start state, the
                // first click gives "desc" with the up icon selected.
                sort2 = "";
                if(sort1.equals("asc")) {
                    sort1 = "desc";
                    ivCreateDown.setImageResource(R.mipmap.all_course_down);
                    ivCreateUp.setImageResource(R.mipmap.homework_up_select);
                } else {
                    sort1 = "asc";
                    ivCreateDown.setImageResource(R.mipmap.homework_down_select);
                    ivCreateUp.setImageResource(R.mipmap.all_course_up);
                }
                getHomeWork(true);
                break;
            case R.id.ll_sort_stop:
                // The same toggle for deadline. Because sort2 starts empty, its first click sets
                // "asc" with the down icon selected, and creation sort is turned off.
                sort1 = "";
                if(sort2.equals("asc")) {
                    sort2 = "desc";
                    ivStopDown.setImageResource(R.mipmap.all_course_down);
                    ivStopUp.setImageResource(R.mipmap.homework_up_select);
                } else {
                    sort2 = "asc";
                    ivStopDown.setImageResource(R.mipmap.homework_down_select);
                    ivStopUp.setImageResource(R.mipmap.all_course_up);
                }
                getHomeWork(true);
                break;
        }

    }

    /**
     * Only non-empty fields go into the map. For example, keyword "math", sort1 "" and sort2
     * "desc" give the query {keyword=math, sort2=desc}. The show flag is passed straight to
     * MyObserver.
     */
    public void getHomeWork(boolean show) {
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(keywork)) {
            map.put("keyword",keywork);
        }
        if(!TextUtils.isEmpty(sort1)){
            map.put("sort1",sort1);
        }
        if(!TextUtils.isEmpty(sort2)){
            map.put("sort2",sort2);
        }
        RequestUtils.getHomework(getActivity(), map, new MyObserver<List<HomeWorkBean>>(getActivity(),show){
            @Override
            public void onSuccess(List<HomeWorkBean> data) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // keep the latest full list so it can be restored when the search text is cleared
                if(isFirst || TextUtils.isEmpty(keywork)){
                    allData.clear();
                    if(data != null) {
                        allData.addAll(data);
                    }
                    isFirst = false;
                }

                // An empty result shows the empty layout and returns; the adapter keeps its old
                // rows underneath.
                if(data == null || data.size() == 0) {
                    mStatusManager.showLayout(getContentView(), R.mipmap.iv_exchange_nodata, R.string.home_no_data);
                    return;
                }

                mStatusManager.showComplete();
                adapter.setNewData(data);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // Failure shows the same empty-state layout as an empty result, not a separate
                // error view.
                refreshLayout.finishRefresh();
                mStatusManager.showLayout(getContentView(), R.mipmap.iv_exchange_nodata, R.string.home_no_data);
            }
        });
    }

    @Override
    protected void initData() {
        getHomeWork(true);
    }
}
