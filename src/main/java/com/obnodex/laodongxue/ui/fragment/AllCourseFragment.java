/*
 * Lists courses page by page, filtered by a subject tab and by a grade chosen in a dialog.
 * initView builds the list and the grade dialog, then asks for the filter options; when they
 * arrive, the subject tabs are added and the first one is selected, which sets subject and
 * triggers a fresh load. Every load goes through getCourseData, which reads the shared page,
 * subject and grade fields, so callers set page before calling it. Grade changes, tab changes,
 * pull-to-refresh and retry reset page to 1, while load-more advances it and its reply is appended
 * instead of replacing the list.
 */
package com.obnodex.laodongxue.ui.fragment;

import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.base.BaseDialog;
import com.obnodex.base.BaseDialogFragment;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyLazyFragment;
import com.obnodex.laodongxue.helper.GridDividerItemDecoration;
import com.obnodex.laodongxue.helper.ScreenUtil;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.AllCourseBean;
import com.obnodex.laodongxue.http.bean.GridItemBean;
import com.obnodex.laodongxue.http.bean.ScreenBean;
import com.obnodex.laodongxue.ui.activity.CopyActivity;
import com.obnodex.laodongxue.ui.activity.SearchActivity;
import com.obnodex.laodongxue.ui.activity.WebActivity;
import com.obnodex.laodongxue.ui.adapter.SelectClassAdapter;
import com.obnodex.laodongxue.widget.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.LogUtils;

public final class AllCourseFragment extends MyLazyFragment<CopyActivity> implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener{
    private static final String TAG = AllCourseFragment.class.getName();
    @BindView(R.id.rv_play_back)
    RecyclerView mRvPlayBack;
    @BindView(R.id.tab_all_course)
    TabLayout tabAllCourse;
    @BindView(R.id.tv_course_class)
    TextView tvClass;
    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Renders each course as image, title, teacher with class hours, and price; it also drives the
     * load-more footer through this fragment.
     */
    private BaseQuickAdapter<AllCourseBean, BaseViewHolder> adapter;
    /**
     * One-based page number sent with each request; reset to 1 for fresh loads, raised by one per
     * load-more and lowered again when that load fails.
     */
    private int page = 1;
    /**
     * Set only by onLoadMoreRequested and cleared after each reply, so onSuccess can tell an
     * appended page from a fresh load.
     */
    private boolean isLoadMore =false;
    /**
     * The parameters of the latest request. A fresh load's reply to an earlier request is dropped,
     * e.g. initData's unfiltered load landing after the first tab's.
     */
    private Map<String,String> lastRequest;
    /**
     * Created from dialogBuilder on the first tap of the grade label and reused afterwards; null
     * until then.
     */
    private BaseDialog selectDialog;
    private BaseDialog.Builder dialogBuilder;
    /**
     * Filters read by getCourseData, where a null or empty value leaves that key out of the
     * request; subject holds the selected tab's id and grade the chosen grade's name.
     */
    private String subject,grade,selectName;
    /**
     * Grade ticked in the dialog but not yet applied, null for none; it only becomes grade when
     * the confirm button is pressed.
     */
    private GridItemBean selectItem;
    private SelectClassAdapter selectClassAdapter;
    /**
     * Backing list of the grade dialog, filled when the filter options arrive, with a "年级" entry
     * ahead of the grades.
     */
    List<GridItemBean> mSelectData = new ArrayList<>();
    public static AllCourseFragment newInstance() {
        return new AllCourseFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_course;
    }

    @Override
    protected void initView() {
        mRvPlayBack.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<AllCourseBean, BaseViewHolder>(R.layout.item_all_course) {
            @Override
            protected void convert(BaseViewHolder helper, AllCourseBean item) {
                ImageLoader.loadRoundImage(helper.getView(R.id.iv_recom), item.getImg(), 5f);
                helper.setText(R.id.tv_recom_title, item.getTitle());
                helper.setText(R.id.tv_recom_teacher, "讲师：" + item.getTeacher() + "/" + item.getClasshour());
                helper.setText(R.id.tv_recom_price, "￥" + item.getPrice());
            }
        };
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this,mRvPlayBack);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mRvPlayBack.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllCourseBean item = (AllCourseBean) adapter.getItem(position);
                if (item != null) {
                    WebActivity.start(getContext(), item.getUrl(), item.getCid());
                    sendLog("全部课程", item.getCid(), "allCourse");
                }
            }
        });
        // The refresh layout only handles pull-down; paging at the bottom is left to the adapter's
        // load-more.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        initSelectClassDialog();
        // getScreens is asynchronous, so the tabs, and with them the first filtered load, only
        // appear once its reply arrives.
        getScreens();
    }

    @OnClick({R.id.tv_course_class,R.id.ll_all_course_search})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_course_class:
                // The first tap shows the dialog from the builder and keeps it, so later taps
                // reuse the same instance and its selection.
                if (selectDialog == null){
                    selectDialog = dialogBuilder.show();
                }else {
                    selectDialog.show();
                }
                break;
            case R.id.ll_all_course_search:
                startActivity(SearchActivity.class);
                break;
        }
    }

    public void initSelectClassDialog() {
        View pop = LayoutInflater.from(getContext()).inflate(R.layout.pop_select_class, null);
        RecyclerView rvSelect = pop.findViewById(R.id.rv_select);
        pop.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Closing leaves selectItem as it was; whatever is ticked is applied the next time
               // the confirm button is pressed.
               selectDialog.dismiss();
            }
        });
        selectClassAdapter = new SelectClassAdapter();
        pop.findViewById(R.id.tv_select_sure).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectDialog.dismiss();
                        // No selection clears the grade filter: the label returns to its default
                        // and an empty grade drops the key from the request.
                        if (selectItem!=null) {
                            grade = selectItem.getName();
                            tvClass.setText(selectItem.getName());
                        }else{
                            tvClass.setText("年级");
                            grade = "";
                        }
                        // A new grade filter starts again from the first page, with a loading
                        // indicator.
                        page = 1;
                        getCourseData(true);
                    }
                });
        rvSelect.addItemDecoration(new GridDividerItemDecoration());
        selectClassAdapter.setOnSureClickListener(new SelectClassAdapter.OnSureClickListener() {
            @Override
            public void onSure(int position) {
                // -1 means nothing is ticked; any other position indexes mSelectData, so index 0
                // is the "年级" entry.
                if (position==-1){
                    selectItem = null;
                }else{
                    selectItem = mSelectData.get(position);
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Three columns: items of view type 0 take one cell each, and any other type takes
                // the whole row.
                return selectClassAdapter.getItemViewType(position) == 0 ? 1 : 3;
            }
        });
        rvSelect.setLayoutManager(gridLayoutManager);
        // selectClassAdapter is given mSelectData, the list that getScreens appends to.
        selectClassAdapter.setmServiceList(mSelectData);
        rvSelect.setAdapter(selectClassAdapter);

        // Only the builder is kept here; the dialog itself is created on first show in onClick.
        // Its width is 90% of the screen, e.g. 972 px on a 1080 px wide screen.
        dialogBuilder = new BaseDialogFragment.Builder<>(getActivity())
                .setContentView(pop)
                .setWidth((int) (ScreenUtil.getScreenWidth(getContext())*0.9))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        Log.d(TAG, "onShow: ");
                    }
                })
                .addOnCancelListener(new BaseDialog.OnCancelListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        Log.d(TAG, "onCancel: ");
                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        Log.d(TAG, "onDismiss: ");
                    }
                });
    }

    public void getScreens(){
        RequestUtils.getScreens(getActivity(), new MyObserver<ScreenBean>(getActivity(),false) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onSuccess(ScreenBean screenBean) {
                LogUtils.e(screenBean.toString());
                List<GridItemBean> subjectList = screenBean.getsubject();
                final List<GridItemBean> gradeList = screenBean.getgrade();
                // Tabs are only built for a non-empty subject list, which initTabView needs
                // because it selects tab 0.
                if (screenBean.getsubject() != null&&screenBean.getsubject().size()!=0) {
                    initTabView(subjectList);
                }
                if (gradeList != null&&gradeList.size()!=0) {
                    // The "年级" entry is added just before the first grade, so three grades give
                    // mSelectData four items; with no grades nothing is added.
                    for (int i=0;i<gradeList.size();i++){
                        if (i==0){
                            mSelectData.add(new GridItemBean(1,"年级",false));
                        }
                        mSelectData.add(gradeList.get(i));
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    /**
     * Adds one custom tab per subject without selecting it, then attaches the listener and selects
     * tab 0, so the first tab's onTabSelected runs and loads its courses; list must not be empty,
     * since getTabAt(0) is used directly.
     */
    private void initTabView(final List<GridItemBean> list) {
        for (int i=0;i<list.size();i++){
            TabLayout.Tab tab = tabAllCourse.newTab();
            View tabView = View.inflate(getContext(), R.layout.layout_course_tab, null);
            TextView tvTitle = tabView.findViewById(R.id.tv_tab_title);
            tvTitle.setText(list.get(i).getName());
            tab.setCustomView(tabView);
            // Passing false keeps addTab from selecting, so no selection event fires before the
            // listener is attached.
            tabAllCourse.addTab(tab, false);
        }
        tabAllCourse.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        tabAllCourse.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // The styling only applies when the custom view is itself a TextView; the request
                // below runs either way.
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTextSize(18);
                    textView.setTextColor(getResources().getColor(R.color.color_21B8FF));
                }
                // Tab positions match list indices because one tab was added per list item, in
                // order.
                GridItemBean bean = list.get(tab.getPosition());
                subject = bean.getId();
                page = 1;
                getCourseData(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTextSize(14);
                    textView.setTextColor(getResources().getColor(R.color.color_444444));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting only restyles the tab; it does not reload.
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTextSize(18);
                    textView.setTextColor(getResources().getColor(R.color.color_21B8FF));
                }
            }
        });
        tabAllCourse.getTabAt(0).select();
    }

    @Override
    protected void initData() {
        // This can run before any tab is selected, in which case the request carries only the
        // page; a tab selected before its reply lands supersedes it.
        getCourseData(true);
    }

    /**
     * showLoading is forwarded to MyObserver. It is true for filter changes and retry, and false for
     * pull-to-refresh and load-more.
     */
    public void getCourseData(boolean showLoading) {
        // Builds the request from the shared fields, e.g. page 2 with subject set and grade empty
        // gives a map with page and subject but no grade key.
        Map<String,String> map = new HashMap<>();
        map.put("page", "" + page);
        if (!TextUtils.isEmpty(subject)) {
            map.put("subject", subject);
        }
        if (!TextUtils.isEmpty(grade)) {
            map.put("grade", grade);
        }
        // Recorded before sending, so each reply can compare its own map against the newest one.
        lastRequest = map;
        RequestUtils.getCourses(getActivity(), map, new MyObserver<List<AllCourseBean>>(getActivity(),showLoading) {
            @Override
            public void onSuccess(List<AllCourseBean> beans) {
                // This is an identity comparison, not equality: a reply is stale once a later
                // fresh load has replaced lastRequest, even one with the same parameters.
                // Load-more replies are never dropped here.
                if (!isLoadMore && map != lastRequest){
                    return;
                }
                // An empty page ends paging when appending; on a fresh load it shows the
                // no-results layout instead of the list.
                if (beans == null||beans.size()==0){
                    if (isLoadMore){
                        adapter.loadMoreEnd();
                    }else {
                        smartRefreshLayout.finishRefresh();
                        showLayout(R.mipmap.iv_emoty_select, R.string.hint_layout_select_no_data);
                    }
                    isLoadMore = false;
                }else {
                    if (isLoadMore){
                        adapter.addData(beans);
                        adapter.loadMoreComplete();
                    }else {
                        smartRefreshLayout.finishRefresh();
                        showComplete();
                        // A fresh load replaces the whole list and scrolls back to the top; if the
                        // first page does not fill the screen, load-more is turned off.
                        adapter.setNewData(beans);
                        mRvPlayBack.scrollToPosition(0);
                        adapter.disableLoadMoreIfNotFullPage();
                    }
                    isLoadMore = false;
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // Both indicators are stopped, because the failed request could have been either
                // kind.
                smartRefreshLayout.finishRefresh();
                adapter.loadMoreFail();
                // A failed load-more gives its page back, and the next reply is a fresh load again.
                if (isLoadMore){
                    page = page - 1;
                    isLoadMore = false;
                }
                showError();
            }
        });
    }

    @Override
    public void onError() {
        super.onError();
        // Starts over from page 1 with a loading indicator once the base class has handled the
        // error.
        this.page = 1;
        getCourseData(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads from page 1 without the loading dialog, since the refresh header already shows
        // progress; the reply calls finishRefresh.
        page  = 1;
        getCourseData(false);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so that it asks for the next page, e.g. after page
        // 3 it requests 4, and a failure puts it back to 3.
        page = page + 1;
        isLoadMore =true;
        this.getCourseData(false);
    }
}
