/*
 * Shows a paged list of courses for the subject passed in the "subject" extra, filtered further by
 * a subject tab strip loaded from the server and by a grade chosen in a dialog. initView reads the
 * extra, sets up the list adapter with load-more and pull-to-refresh, and builds the grade dialog.
 * initData sends the first course request, fills the grade choices and fetches the subject tabs. A
 * tab change, grade confirmation, pull-to-refresh or error retry resets page to 1 and calls
 * getCourseData, which sends page, subject and grade. The shared isLoadMore flag tells the
 * response handler whether to append to the list or replace it.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.Intent;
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
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.base.BaseDialog;
import com.obnodex.base.BaseDialogFragment;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.GridDividerItemDecoration;
import com.obnodex.laodongxue.helper.ScreenUtil;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.AllCourseBean;
import com.obnodex.laodongxue.http.bean.GridItemBean;
import com.obnodex.laodongxue.http.bean.HomeBean;
import com.obnodex.laodongxue.http.bean.ScreenBean;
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

public final class AllCourseActivity extends MyActivity implements OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These view fields are filled by AllCourseActivity_ViewBinding, so they must stay
     * non-private.
     */
    @BindView(R.id.rv_all_course)
    RecyclerView rvAllCourse;
    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.gray_layout)
    View grayLayout;
    @BindView(R.id.tab_course)
    TabLayout tabCourse;
    @BindView(R.id.tv_course_class)
    TextView tvClass;
    private BaseQuickAdapter<AllCourseBean, BaseViewHolder> adapter;
    private BaseDialog selectDialog;
    private SelectClassAdapter allSelectAdapter;
    /**
     * Flat list of the dialog's rows: three section rows, each followed by its grades. onSure
     * indexes it with the adapter position, so its order must match what the dialog shows.
     */
    List<GridItemBean> mSelectData = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1. Only onLoadMoreRequested advances it;
     * every other request path sets it back to 1.
     */
    private int page = 1;
    /**
     * Sent as "grade" and left out of the request when null or empty. It holds the selected item's
     * display name, not its id.
     */
    private String grade;
    private BaseDialog.Builder builder;
    /**
     * The grade picked in the dialog but not yet applied. The sure button copies it into grade.
     */
    private GridItemBean selectItem;
    /**
     * Starts as the sid from the intent extra and is replaced by the id of whichever tab gets
     * selected.
     */
    private String subject;
    /**
     * Tells onSuccess whether to append the results or replace the list. Only onLoadMoreRequested
     * sets it, and every response clears it.
     */
    private boolean isLoadMore = false;
    private boolean isSelectReset = false;
    private HomeBean.SubjectBean subjectBean;
    /**
     * Index of the tab to preselect, set in getScreens by matching tab names against the extra's
     * title. It stays 0 when nothing matches.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_course;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        // The extra supplies the initial subject filter and the title. Its title is matched
        // against the tab names again once getScreens returns.
        subjectBean = (HomeBean.SubjectBean) getIntent().getSerializableExtra("subject");
        subject = subjectBean.getSid();
        if (subjectBean != null && subjectBean.getTitle() != null) {
            setTitle(subjectBean.getTitle());
        }
        rvAllCourse.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<AllCourseBean, BaseViewHolder>(R.layout.item_all_course) {

            @Override
            protected void convert(BaseViewHolder helper, AllCourseBean item) {
                ImageLoader.loadRoundImage(helper.getView(R.id.iv_recom), item.getImg(), 5f);
                helper.setText(R.id.tv_recom_title, item.getTitle());
                helper.setText(R.id.tv_recom_teacher, "讲师：" + item.getTeacher() + "/"
                        + item.getClasshour());
                helper.setText(R.id.tv_recom_price, "￥" + item.getPrice());

            }
        };

        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, rvAllCourse);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        rvAllCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllCourseBean allCourseBean = (AllCourseBean) adapter.getItem(position);
                // Opens the tapped course's url in WebActivity, then logs the click with its cid.
                WebActivity.start(AllCourseActivity.this, allCourseBean.getUrl(), allCourseBean.getCid());

                sendLog("全部课程", allCourseBean.getCid(), "allCourse");
            }
        });
        smartRefreshLayout.setOnRefreshListener(this);
        // Paging is left to the adapter, so SmartRefreshLayout only handles pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        // Builds the dialog early so builder is set before the grade label can be tapped.
        initSelectClassDialog();
    }


    /**
     * Adds one tab per subject, each using an inflated custom layout. The listener only restyles a
     * tab when that inflated root is itself a TextView. Selecting a tab sets the title and subject
     * and reloads page 1.
     */
    private void initTabView(final List<GridItemBean> list) {

        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = tabCourse.newTab();
            View view = View.inflate(this, R.layout.layout_course_tab, null);
            TextView textView = view.findViewById(R.id.tv_tab_title);
            textView.setText(list.get(i).getName());
            tab.setCustomView(view);
            tabCourse.addTab(tab);
        }

        tabCourse.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        tabCourse.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("Listener", "onTabSelected");
                View customView = tab.getCustomView();
                if (null != customView) {
                    if (customView instanceof TextView) {
                        TextView tabSelect = (TextView) customView;
                        tabSelect.setTextSize(18);
                        tabSelect.setTextColor(getResources().getColor(R.color.color_21B8FF));
                    }
                }
                // The tab position indexes the same list the tabs were built from, so tab i maps
                // to list item i.
                GridItemBean gridItemBean = list.get(tab.getPosition());
                setTitle(gridItemBean.getName());
                subject = gridItemBean.getId();

                // Resets paging so the new subject starts from its first page.
                page = 1;
                getCourseData(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e("Listener", "onTabUnselected");
                View customView = tab.getCustomView();
                if (null != customView) {
                    if (customView instanceof TextView) {
                        TextView textView = (TextView) customView;
                        textView.setTextSize(14);
                        textView.setTextColor(getResources().getColor(R.color.color_444444));
                    }
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.e("Listener", "onTabReselected");
                View customView = tab.getCustomView();
                if (null != customView) {
                    if (customView instanceof TextView) {
                        TextView tabSelect = (TextView) customView;
                        tabSelect.setTextSize(18);
                        tabSelect.setTextColor(getResources().getColor(R.color.color_21B8FF));
                    }
                }
            }
        });
        // Selects the matched tab after 100 ms, which runs onTabSelected and fetches that
        // subject's courses. Tab 0 is already selected by addTab, so for position 0 TabLayout
        // calls onTabReselected, which only restyles.
        tabCourse.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabCourse.getTabAt(position).select();
            }
        }, 100);

    }

    @Override
    public void onRightClick(View view) {
        // The toolbar's right button opens the search screen.
        startActivity(new Intent(this, SearchActivity.class));
    }

    @Override
    protected void initData() {
        // The first request uses the subject from the intent with no grade, and shows the loading
        // dialog.
        getCourseData(true);

        // Grade choices grouped under primary, junior and senior school rows. A confirmed grade is
        // sent by its name, for example "初一", not by its id string "7".
        mSelectData.add(new GridItemBean(1, "小学", false));
        mSelectData.add(new GridItemBean("1", "一年级"));
        mSelectData.add(new GridItemBean("2", "二年级"));
        mSelectData.add(new GridItemBean("3", "三年级"));
        mSelectData.add(new GridItemBean("4", "四年级"));
        mSelectData.add(new GridItemBean("5", "五年级"));
        mSelectData.add(new GridItemBean("6", "六年级"));

        mSelectData.add(new GridItemBean(1, "初中", false));
        mSelectData.add(new GridItemBean("7", "初一"));
        mSelectData.add(new GridItemBean("8", "初二"));
        mSelectData.add(new GridItemBean("9", "初三"));

        mSelectData.add(new GridItemBean(1, "高中", false));
        mSelectData.add(new GridItemBean("10", "高一"));
        mSelectData.add(new GridItemBean("11", "高二"));
        mSelectData.add(new GridItemBean("12", "高三"));


        // Loads the subject tabs. Selecting one of them triggers another course request.
        getScreens();
    }

    /**
     * Retry handler: reloads the first page with the loading dialog shown.
     */
    @Override
    public void onError() {
        super.onError();
        page = 1;
        getCourseData(true);
    }

    /**
     * Builds the query from page, subject and grade, leaving out the empty ones. For example, page
     * 2, subject "5" and an empty grade send {page: "2", subject: "5"}.
     */
    public void getCourseData(boolean showDialog) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", "" + page);
        if (!TextUtils.isEmpty(subject)) {
            mMap.put("subject", subject);
        }
        if (!TextUtils.isEmpty(grade)) {
            mMap.put("grade", grade);
        }
        RequestUtils.getCourses(this, mMap, new MyObserver<List<AllCourseBean>>(this, showDialog) {
            @Override
            public void onSuccess(List<AllCourseBean> courseBeans) {
                // With no results, a load-more just ends paging. A first page instead stops the
                // refresh and shows the empty-state layout.
                if (courseBeans == null || courseBeans.size() == 0) {
                    if (isLoadMore) {
                        adapter.loadMoreEnd();
                    } else {
                        smartRefreshLayout.finishRefresh();
                        showLayout(R.mipmap.iv_emoty_select, R.string.hint_layout_select_no_data);
                    }
                    isLoadMore = false;
                    return;
                }
                if (isLoadMore) {
                    adapter.addData(courseBeans);
                    adapter.loadMoreComplete();
                } else {
                    smartRefreshLayout.finishRefresh();
                    showComplete();
                    // A first page replaces the list and scrolls back to the top. Load-more is
                    // then turned off if the page does not fill the screen.
                    adapter.setNewData(courseBeans);
                    rvAllCourse.scrollToPosition(0);
                    adapter.disableLoadMoreIfNotFullPage();
                }
                isLoadMore = false;
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // Ends both the refresh indicator and the load-more footer, because the flag alone
                // does not say which one started the request.
                smartRefreshLayout.finishRefresh();
                adapter.loadMoreFail();
                isLoadMore = false;
                showError();
            }
        });
    }

    @OnClick(R.id.tv_course_class)
    public void onClick() {

        // The first tap creates the dialog through the builder, and later taps reuse that dialog.
        if (selectDialog == null) {
            selectDialog = builder.show();
        } else {
            selectDialog.show();
        }
    }

    public void getScreens() {
        // Runs without a loading dialog. A failure is ignored, so the tab strip stays empty.
        RequestUtils.getScreens(this, new MyObserver<ScreenBean>(this, false) {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ScreenBean screenBean) {
                LogUtils.e(screenBean.toString());
                List<GridItemBean> subjectList = screenBean.getsubject();
                // If several names match the title, the last one wins.
                for (int i = 0; i < subjectList.size(); i++) {
                    if (subjectList.get(i).getName().equals(subjectBean.getTitle())) {
                        position = i;
                    }
                }
                initTabView(subjectList);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and the flag makes onSuccess append instead of
        // replace.
        page++;
        isLoadMore = true;
        getCourseData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads page 1 without the dialog, since the pull indicator already shows progress.
        page = 1;
        getCourseData(false);
    }

    /**
     * Builds the grade dialog's content: a three-column grid of mSelectData with a close button
     * and a sure button. Only the sure button applies the choice and reloads page 1.
     */
    public void initSelectClassDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.pop_select_class, null);

        RecyclerView rv = view.findViewById(R.id.rv_select);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
            }
        });
        allSelectAdapter = new SelectClassAdapter();
        view.findViewById(R.id.tv_select_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                if (selectItem != null) {
                    // The name, not the id, becomes the grade filter.
                    grade = selectItem.getName();
                    tvClass.setText(selectItem.getName());
                } else {
                    // With no choice, the label goes back to "年级" and the empty grade drops out of
                    // the request.
                    tvClass.setText("年级");
                    grade = "";
                }

                page = 1;
                getCourseData(true);

            }
        });

        rv.addItemDecoration(new GridDividerItemDecoration());
        allSelectAdapter.setOnSureClickListener(new SelectClassAdapter.OnSureClickListener() {
            @Override
            public void onSure(int position) {
                // A position of -1 from the adapter means the choice was cleared.
                if (position == -1) {
                    selectItem = null;
                } else {
                    selectItem = mSelectData.get(position);
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {//动态改变每个item所占用的列数
                int type = allSelectAdapter.getItemViewType(position);
                // Rows of view type 0 take one of the three columns. Every other type takes a full
                // row.
                if (type == 0) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });

        rv.setLayoutManager(gridLayoutManager);
        allSelectAdapter.setmServiceList(mSelectData);
        rv.setAdapter(allSelectAdapter);
        // The dialog is 90% of the screen width and as tall as its content. Its show, cancel and
        // dismiss listeners do nothing.
        builder = new BaseDialogFragment.Builder<>(getActivity())
                .setContentView(view)
                .setWidth((int) (ScreenUtil.getScreenWidth(this) * 0.9))
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {

                    }
                })
                .addOnCancelListener(new BaseDialog.OnCancelListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {

                    }
                });
    }

}
