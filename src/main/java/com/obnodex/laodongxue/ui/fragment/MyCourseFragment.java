/*
 * Shows the user's courses page by page, with pull-to-refresh, adapter-driven load-more and a
 * filter popup. getMyCourse builds each request from page and the grade, subject and teacher
 * filters, and isLoadMore decides whether the reply replaces or extends the list. getScreens
 * flattens the filter options into mSelectData, each group after a header item, and
 * initPopRecycler shows them in a grid popup. Confirming or resetting the popup sets page back to
 * 1 and reloads. The gray overlay is shown when the popup opens and hidden by its dismiss
 * listener.
 */
package com.obnodex.laodongxue.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyLazyFragment;
import com.obnodex.laodongxue.helper.GridDividerItemDecoration;
import com.obnodex.laodongxue.helper.ScreenUtil;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.GridItemBean;
import com.obnodex.laodongxue.http.bean.MyCourseBean;
import com.obnodex.laodongxue.http.bean.ScreenBean;
import com.obnodex.laodongxue.ui.activity.CopyActivity;
import com.obnodex.laodongxue.ui.activity.HomeActivity;
import com.obnodex.laodongxue.ui.activity.MyHomeWorkActivity;
import com.obnodex.laodongxue.ui.activity.WebActivity;
import com.obnodex.laodongxue.ui.adapter.AllSelectAdapter;
import com.obnodex.laodongxue.widget.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.LogUtils;

/**
 * 我的课程页面
 *
 */
public final class MyCourseFragment extends MyLazyFragment<CopyActivity>
        implements BaseQuickAdapter.RequestLoadMoreListener,OnRefreshListener {
    /**
     * One-based page number sent with every course request; refresh, filter changes and error
     * retry set it to 1, and load-more raises it before asking.
     */
    private int page = 1;
    /**
     * Decides whether a successful response is appended (load-more) or replaces the list. Each
     * response clears it.
     */
    private boolean isLoadMore = false;
    /**
     * Course list adapter created in initView; every course reply is written into it, either by
     * replacing or by appending.
     */
    private BaseQuickAdapter<MyCourseBean, BaseViewHolder> adapter;
    @BindView(R.id.rv_my_course)
    RecyclerView mRvCourse;
    public static MyCourseFragment newInstance() {
        return new MyCourseFragment();
    }
    @BindView(R.id.gray_layout)
    View grayLayout;
    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Filter values for the course request; null or empty ones are left out of the request map.
     * grade holds an option's name, while subject and teacher hold option ids.
     */
    private String grade, subject, teacher;
    private PopupWindow mPopupWindow;
    /**
     * Flattened filter grid: a header item of type 1, 2 or 3 followed by that group's options. An
     * empty list means the options are not loaded yet.
     */
    List<GridItemBean> mSelectData = new ArrayList<>();
    /**
     * Set by the popup's reset button and read when the popup closes, so the reset and reload
     * happen on dismissal rather than at once.
     */
    private boolean isSelectReset = false;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }
    /**
     * Hides the overlay in both the host activity and this fragment; the cast needs the host to be
     * a HomeActivity.
     */
    public void hideGray(){
        ((HomeActivity) getActivity()).hideGray();
        grayLayout.setVisibility(View.GONE);
    }
    /**
     * Shows both overlays; it has the same host requirement as hideGray.
     */
    public void showGray(){
        ((HomeActivity) getActivity()).showGray();
        grayLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_back_select, R.id.iv_homework})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back_select://课堂回放筛选
                sendLog("filter","","课堂回放筛选");
                // With no options yet, they are fetched with isFirst false so the popup opens once
                // the reply arrives. Otherwise the popup is built on first use and reused after
                // that.
                if (mSelectData.size()==0){
                    getScreens(false);
                }else{
                    if (mPopupWindow != null) {
                        // Anchored under the title bar.
                        mPopupWindow.showAsDropDown(findViewById(R.id.tb_copy_title), 0, 0, Gravity.RIGHT);
                        showGray();
                    } else {
                        initPopRecycler();
                        mPopupWindow.showAsDropDown(findViewById(R.id.tb_copy_title), 0, 0, Gravity.RIGHT);
                        showGray();
                    }

                }


                break;
            case R.id.iv_homework://作业
                startActivity(MyHomeWorkActivity.class);
                break;
        }
    }
    @Override
    protected void initView() {
        mRvCourse.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows "免费" when the price is empty or "0" and "收费" otherwise, so "0" gives free
        // and "99" gives paid. An isEnd of "1" shows "已结课" in gray, and anything else shows "未结课"
        // in blue.
        adapter = new BaseQuickAdapter<MyCourseBean, BaseViewHolder>(R.layout.rv_item_mycourse) {
            @Override
            protected void convert(BaseViewHolder helper, MyCourseBean item) {
                ImageView imageView = helper.getView(R.id.iv_my_course);
                ImageLoader.loadRoundImage(imageView, item.getImg(),5);
                helper.setText(R.id.tv_mycourse_title, item.getTitle());
                helper.setText(R.id.tv_mycourse_teacher, "讲师："+item.getTeacher());
                helper.setText(R.id.tv_mycourse_title, item.getTitle());
                String price = item.getPrice();
                if (TextUtils.isEmpty(price)||"0".equals(price)){
                    helper.setText(R.id.tv_mycourse_type, "免费");
                }else{
                    helper.setText(R.id.tv_mycourse_type, "收费");
                }
                if ("1".equals(item.getIsEnd())){
                    helper.setText(R.id.tv_mycourse_isend, "已结课");
                    helper.setTextColor(R.id.tv_mycourse_isend,getResources().getColor(R.color.color_999999));
                }else{
                    helper.setText(R.id.tv_mycourse_isend, "未结课");
                    helper.setTextColor(R.id.tv_mycourse_isend,getResources().getColor(R.color.color_21B8FF));
                }
            }
        };
        // Paging runs through the adapter's load-more; the refresh layout's own load-more is
        // switched off below so only one mechanism asks for the next page.
        adapter.setOnLoadMoreListener(this,mRvCourse);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mRvCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips positions for which the adapter returns no item.
                MyCourseBean item = (MyCourseBean) adapter.getItem(position);
                if (item!=null){
                    WebActivity.start(getContext(),item.getUrl(),item.getCid());
                    sendLog("我的课程",item.getCid(),"myCourse");
                }
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Loads the first course page with the loading indicator and prefetches the filter options
        // quietly; isFirst true keeps the popup closed.
        getMyCourse(true);
        getScreens(true);
    }
    public void getScreens(boolean isFirst) {
        RequestUtils.getScreens(getActivity(),
                new MyObserver<ScreenBean>(getActivity(), false) {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onSuccess(ScreenBean data) {
                        LogUtils.e(data.toString());
                        List<GridItemBean> subject = data.getsubject();
                        List<GridItemBean> grade = data.getgrade();
                        List<GridItemBean> teacher = data.getTeacher();
                        // The options are filled only while the list is empty, so a second reply
                        // adds no duplicates. A header is added only before a non-empty group. For
                        // grade [A, B], an empty subject list and teacher [T], the result is [年级,
                        // A, B, 教师, T].
                        if (mSelectData.size()==0){
                            if (grade!=null&&grade.size()!=0){
                                for (int i = 0; i < grade.size(); i++) {
                                    if (i==0){
                                        mSelectData.add(new GridItemBean(1,"年级",false));
                                    }
                                    mSelectData.add(grade.get(i));
                                }
                            }
                            if (subject!=null&&subject.size()!=0){
                                for (int j = 0; j < subject.size(); j++) {
                                    if (j==0){
                                        mSelectData.add(new GridItemBean(2,"学科",false));
                                    }
                                    mSelectData.add(subject.get(j));
                                }
                            }
                            if (teacher!=null&&teacher.size()!=0){
                                for (int j = 0; j < teacher.size(); j++) {
                                    if (j==0){
                                        mSelectData.add(new GridItemBean(3,"教师",false));
                                    }
                                    mSelectData.add(teacher.get(j));
                                }
                            }

                            // A fetch started by the filter click opens the popup as soon as its
                            // data is in.
                            if (!isFirst){
                                initPopRecycler();
                                mPopupWindow.showAsDropDown(findViewById(R.id.tb_copy_title), 0, 0, Gravity.RIGHT);
                                showGray();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }
    @Override
    public void onError() {
        super.onError();
        // Retries from the first page, showing the loading indicator.
        page = 1;
        getMyCourse(true);
    }

    public void getMyCourse(boolean needLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        if (!TextUtils.isEmpty(subject)) {
            map.put("subject", subject);
        }
        if (!TextUtils.isEmpty(teacher)) {
            map.put("teacher", teacher);
        }
        if (!TextUtils.isEmpty(grade)) {
            map.put("grade", grade);
        }
        RequestUtils.getMyCourse(getActivity(), map,
                new MyObserver<List<MyCourseBean>>(getActivity(), needLoading) {
                    @Override
                    public void onSuccess(List<MyCourseBean> data) {
                        // A non-empty reply is appended after a load-more. On a fresh load it
                        // replaces the list, scrolls to the top, and stops load-more if the first
                        // page does not fill the screen.
                        if (data != null && data.size() != 0) {
                            if (isLoadMore) {
                                adapter.addData(data);
                                adapter.loadMoreComplete();
                            } else {
                                smartRefreshLayout.finishRefresh();
                                showComplete();
                                adapter.setNewData(data);
                                mRvCourse.scrollToPosition(0);
                                adapter.disableLoadMoreIfNotFullPage();
                            }
                        } else {
                            // An empty reply after load-more marks the end of the pages; on a
                            // fresh load it shows the empty-state layout.
                            if (isLoadMore) {
                                adapter.loadMoreEnd();
                            } else {
                                smartRefreshLayout.finishRefresh();
                                showLayout(R.mipmap.iv_emoty_select, R.string.hint_layout_select_no_data);
                            }
                        }
                        // Cleared so that the next reply, unless a new load-more sets it, replaces
                        // the list.
                        isLoadMore = false;
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        smartRefreshLayout.finishRefresh();
                        // This runs on every failure, including a failed refresh.
                        adapter.loadMoreFail();
                        // A failed load-more gives its page back, and the next reply is a fresh
                        // load again.
                        if (isLoadMore) {
                            page = page - 1;
                            isLoadMore = false;
                        }
                        showError();
                    }
                });
    }

    /**
     * 筛选列表
     */
    public void initPopRecycler() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_select_recycler, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_select);
        // This local adapter hides the field of the same name, and the span lookup below reads
        // this popup adapter.
        AllSelectAdapter adapter = new AllSelectAdapter();
        recyclerView.addItemDecoration(new GridDividerItemDecoration());
        adapter.setOnSureClickListener(new AllSelectAdapter.OnSureClickListener() {

            @Override
            public void onSure(Map<Integer, GridItemBean> backValue) {
                // All three filters are cleared first, then filled from the selections keyed by
                // header type: 1 gives grade by name, 2 gives subject by id and 3 gives teacher by
                // id. A map holding only key 2 therefore sends subject alone.
                grade = "";teacher = "";subject = "";
                // Cleared before dismiss() so the dismiss listener does not start a second reload.
                isSelectReset = false;
                mPopupWindow.dismiss();
                for (Integer key : backValue.keySet()) {
                    GridItemBean value = backValue.get(key);
                    switch (key) {
                        case 1:
                            grade = value.getName();
                            break;
                        case 2:
                            subject = value.getId();
                            break;
                        case 3:  //老师
                            teacher = value.getId();
                            break;
                    }
                }
                page = 1;
                getMyCourse(true);
            }

            @Override
            public void onReset() {
                // Only marks the reset; the filters are cleared and the list reloaded when the
                // popup is dismissed.
                isSelectReset = true;
            }
        });
        // A three-column grid: option items of view type 0 take one cell, and any other type, such
        // as a header, spans the whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = adapter.getItemViewType(position);
                return itemViewType == 0 ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setmServiceList(mSelectData);
        recyclerView.setAdapter(adapter);
        mPopupWindow = new PopupWindow(view);
        //设置菜单的宽度和高度
        mPopupWindow.setWidth(ScreenUtil.getScreenWidth(getContext()) * 300 / 375);
        // Fills the height below the title bar, which must already be laid out, or its height
        // reads as 0.
        mPopupWindow.setHeight(ScreenUtil.getScreenHeigh(getContext()) - findViewById(R.id.tb_copy_title).getHeight());
        //设置菜单可以获得焦点
        mPopupWindow.setFocusable(true);
        //设置菜单的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        //设置触摸关闭事件
        mPopupWindow.setOutsideTouchable(true);
        // Every dismissal hides the overlay. A pending reset also clears the filters and reloads
        // from page 1.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭弹窗 退出
                hideGray();
                if (isSelectReset){
                    grade = "";teacher = "";subject = "";
                    isSelectReset = false;
                    page = 1;
                    getMyCourse(true);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Shows no loading dialog because the refresh header already shows progress; isLoadMore
        // stays false, so the reply replaces the list.
        page = 1;
        getMyCourse(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, and a failure gives it back in onFailure.
        page = page + 1;
        isLoadMore = true;
        getMyCourse(false);
    }
}
