/*
 * Shows a paged list of study-history entries with pull-to-refresh, load-more and a filter popup.
 * initData loads page 1 and fetches the filter options. getHistory sends the page number plus any
 * non-empty grade, subject and teacher filters; its reply replaces the list, or is appended to it
 * when isLoadMore is set. The popup is built from mSelectData, and its confirm or reset choices
 * rewrite the three filter fields, set page back to 1 and reload. The refresh, load-more, retry
 * and filter paths all change page, isLoadMore or the filters before calling getHistory, and the
 * replies read them.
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
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyLazyFragment;
import com.obnodex.laodongxue.helper.GridDividerItemDecoration;
import com.obnodex.laodongxue.helper.ScreenUtil;
import com.obnodex.laodongxue.http.JumpToPlayActivityUtil;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.GridItemBean;
import com.obnodex.laodongxue.http.bean.ScreenBean;
import com.obnodex.laodongxue.http.bean.StudyHistoryBean;
import com.obnodex.laodongxue.ui.activity.CopyActivity;
import com.obnodex.laodongxue.ui.activity.HomeActivity;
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

public final class HistoryFragment extends MyLazyFragment<CopyActivity> implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;
    @BindView(R.id.gray_layout)
    View grayLayout;
    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;

    private BaseQuickAdapter<StudyHistoryBean, BaseViewHolder> adapter;
    /**
     * Built by initPopRecycler when the popup is first needed and then reused on later taps.
     */
    private PopupWindow mPopupWindow;
    /**
     * Page number sent with each request; 1 means a fresh load. onLoadMoreRequested raises it
     * before asking, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * True while a load-more request is waiting. It tells the reply to append rather than replace,
     * and it is false again after every reply.
     */
    private boolean isLoadMore = false;
    /**
     * Flat list for the filter grid: a header item of type 1, 2 or 3, followed by that group's
     * options. getScreens fills it once, and it is kept afterwards.
     */
    List<GridItemBean> mSelectData = new ArrayList<>();
    /**
     * Set by the popup's reset button and read when the popup closes. Confirming clears it, so
     * closing after a confirm does not start a second reload.
     */
    private boolean isSelectReset = false;
    /**
     * Filter values; a null or empty value is not sent. grade holds an option's name, while
     * subject and teacher hold its id.
     */
    private String grade;
    private String subject;
    private String teacher;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        mRvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<StudyHistoryBean, BaseViewHolder>(R.layout.rv_item_history) {
            @Override
            protected void convert(BaseViewHolder helper, StudyHistoryBean item) {
                helper.setText(R.id.tv_history_title, item.getTitle());
                helper.setText(R.id.tv_history_time, item.getLastTime());
            }
        };
        // Paging comes from the adapter's load-more callback at the end of the list.
        adapter.setOnLoadMoreListener(this, mRvHistory);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mRvHistory.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudyHistoryBean studyHistoryBean = (StudyHistoryBean) adapter.getItem(position);
                JumpToPlayActivityUtil.jumpToOtherPlayer(getActivity(), studyHistoryBean.getTid());
            }
        });
        // Only pull-to-refresh is used from the refresh layout, because its own load-more would
        // duplicate the adapter's paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    protected void initData() {
        // Loads page 1 with the loading flag set. It then fetches the filter options with isFirst
        // true, so the popup is not opened by itself.
        getHistory(true);
        getScreens(true);
    }

    /**
     * Fetches the filter options and, only while mSelectData is empty, flattens them into it. Each
     * non-empty group gets a header item before its options, in the order grade (type 1), subject
     * (2), teacher (3). For example, 2 grades, no subjects and 1 teacher give header 1, grade,
     * grade, header 3, teacher: five items. With isFirst false, the popup is then built and shown
     * under the title bar. Failures are ignored, so the list stays empty and the next filter tap
     * asks again.
     */
    public void getScreens(boolean isFirst) {
        RequestUtils.getScreens(getActivity(),
                new MyObserver<ScreenBean>(getActivity(), false) {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(ScreenBean data) {
                        LogUtils.e(data.toString());
                        List<GridItemBean> subject = data.getsubject();
                        List<GridItemBean> grade = data.getgrade();
                        List<GridItemBean> teacher = data.getTeacher();
                        // Once the list is filled it is kept as it is, so later replies add
                        // nothing and open no popup.
                        if (mSelectData.size() != 0) {
                            return;
                        }
                        if (grade != null && grade.size() != 0) {
                            for (int i = 0; i < grade.size(); i++) {
                                if (i == 0) {
                                    mSelectData.add(new GridItemBean(1, "年级", false));
                                }
                                mSelectData.add(grade.get(i));
                            }
                        }

                        if (subject != null && subject.size() != 0) {
                            for (int i = 0; i < subject.size(); i++) {
                                if (i == 0) {
                                    mSelectData.add(new GridItemBean(2, "学科", false));
                                }
                                mSelectData.add(subject.get(i));
                            }
                        }

                        if (teacher != null && teacher.size() != 0) {
                            for (int i = 0; i < teacher.size(); i++) {
                                if (i == 0) {
                                    mSelectData.add(new GridItemBean(3, "教师", false));
                                }
                                mSelectData.add(teacher.get(i));
                            }
                        }
                        if (!isFirst) {
                            initPopRecycler();
                            mPopupWindow.showAsDropDown(findViewById(R.id.tb_copy_title), 0, 0, Gravity.RIGHT);
                            showGray();
                        }
                    }

                    @Override
                    public void onFailure(Throwable mThrowable, String mMessage) {
                    }
                });
    }

    /**
     * Builds the query from page and the non-empty filters and sends it. showLoading is passed to
     * MyObserver: the first load, retry and filter changes pass true, while refresh and load-more
     * pass false.
     */
    public void getHistory(boolean showLoading) {
        Map<String, String> map = new HashMap<>();
        // The page number is sent as a string; for example, page 3 becomes "3".
        map.put("page", "" + page);
        if (!TextUtils.isEmpty(subject)) {
            map.put("subject", subject);
        }
        if (!TextUtils.isEmpty(teacher)) {
            map.put("teacher", teacher);
        }
        if (!TextUtils.isEmpty(grade)) {
            map.put("grade", grade);
        }
        RequestUtils.getHistory(getActivity(), map,
                new MyObserver<List<StudyHistoryBean>>(getActivity(), showLoading) {
                    @Override
                    public void onSuccess(List<StudyHistoryBean> data) {
                        smartRefreshLayout.finishRefresh();
                        // On a load-more, an empty reply ends paging. On a fresh load, it shows
                        // the empty-history layout instead of the list.
                        if (data == null || data.size() == 0) {
                            if (isLoadMore) {
                                adapter.loadMoreEnd();
                            } else {
                                showLayout(R.mipmap.iv_emoty_select, R.string.hint_layout_history_no_data);
                            }
                            isLoadMore = false;
                            return;
                        }
                        // Load-more replies are appended. A fresh load replaces the data, jumps to
                        // the top, and turns load-more off when the first page does not fill the
                        // list.
                        if (isLoadMore) {
                            adapter.addData(data);
                            adapter.loadMoreComplete();
                        } else {
                            smartRefreshLayout.finishRefresh();
                            showComplete();
                            adapter.setNewData(data);
                            mRvHistory.scrollToPosition(0);
                            adapter.disableLoadMoreIfNotFullPage();
                        }
                        isLoadMore = false;
                    }

                    @Override
                    public void onFailure(Throwable mThrowable, String mMessage) {
                        smartRefreshLayout.finishRefresh();
                        adapter.loadMoreFail();
                        // A failed load-more gives its page back, and the next reply is a fresh
                        // load again.
                        if (isLoadMore) {
                            page--;
                            isLoadMore = false;
                        }
                        // The error view is shown for both kinds of failure.
                        showError();
                    }
                });
    }

    /**
     * A retry through onError always starts again from page 1 with the loading flag set.
     */
    @Override
    public void onError() {
        super.onError();
        page = 1;
        getHistory(true);
    }

    /**
     * Inflates the filter layout, sets up a three-column grid over mSelectData, and creates the
     * popup below the title bar. Confirm applies the chosen filters at once. Reset only takes
     * effect when the popup closes.
     */
    public void initPopRecycler() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_select_recycler, null);

        RecyclerView rvSelect = view.findViewById(R.id.rv_select);

        final AllSelectAdapter adapter = new AllSelectAdapter();
        rvSelect.addItemDecoration(new GridDividerItemDecoration());
        adapter.setOnSureClickListener(new AllSelectAdapter.OnSureClickListener() {
            @Override
            public void onSure(Map<Integer, GridItemBean> map) {
                grade = "";
                subject = "";
                teacher = "";
                isSelectReset = false;
                mPopupWindow.dismiss();
                for (int type : map.keySet()) {
                    GridItemBean gridItemBean = map.get(type);
                    switch (type) {
                        case 1:
                            grade = gridItemBean.getName();
                            break;
                        case 2:
                            subject = gridItemBean.getId();
                            break;
                        case 3:
                            teacher = gridItemBean.getId();
                            break;
                        default:
                            break;
                    }
                }
                // Any filter change starts over at page 1.
                page = 1;
                getHistory(true);
            }

            @Override
            public void onReset() {
                // Reset only sets a flag here; the filters are cleared and the list reloaded when
                // the popup is dismissed.
                isSelectReset = true;
            }


        });
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // View type 0 takes one of the three columns and any other type fills the row. For
                // example, three type-0 items share one row, while a header takes a row to itself.
                return viewType == 0 ? 1 : 3;
            }
        });
        rvSelect.setLayoutManager(layoutManager);
        // Grid content comes from mSelectData as getScreens built it.
        adapter.setmServiceList(mSelectData);
        rvSelect.setAdapter(adapter);


        mPopupWindow = new PopupWindow(view);
        // The width is four fifths of the screen. Multiplying before dividing keeps the integer
        // result exact, for example 1080 * 300 / 375 = 864.
        mPopupWindow.setWidth(ScreenUtil.getScreenWidth(getContext()) * 300 / 375);
        // The height fills the screen below the title bar, for example 1920 - 144 = 1776. The
        // title bar must already be laid out, or its height counts as 0.
        mPopupWindow.setHeight(ScreenUtil.getScreenHeigh(getContext()) - findViewById(R.id.tb_copy_title).getHeight());
        // A background drawable together with focus and outside touch lets a tap outside the
        // popup, or the back key, close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        // Every close hides the gray overlay. After a reset without a confirm, it also clears all
        // filters and reloads page 1.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideGray();
                if (isSelectReset) {
                    grade = "";
                    subject = "";
                    teacher = "";
                    isSelectReset = false;
                    page = 1;
                    getHistory(true);
                }
            }
        });

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 without the loading flag, and the reply replaces the
        // list.
        page = 1;
        getHistory(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, and getHistory's onFailure lowers it again if the
        // request fails.
        page++;
        isLoadMore = true;
        getHistory(false);
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's value.
        return !super.isStatusBarEnabled();
    }

    /**
     * 隐藏背景图
     */
    public void hideGray() {
        ((HomeActivity) getActivity()).hideGray();
        // Runs after the host's hideGray; the cast throws if the host activity is not a
        // HomeActivity.
        grayLayout.setVisibility(View.GONE);
    }

    /**
     * 显示背景图
     */
    public void showGray() {
        ((HomeActivity) getActivity()).showGray();
        // Same as hideGray: the host must be a HomeActivity, and both overlays are shown.
        grayLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ll_back_select)
    public void onViewClicked() {
        sendLog("filter","","课堂回放筛选");
        // With no filter data yet, this tap only fetches it, and getScreens opens the popup once
        // the data arrives.
        if (mSelectData.size() == 0) {
            getScreens(false);
            return;
        }
        // The popup is built on the first tap after the data exists and is reused on later taps.
        if (mPopupWindow == null) {
            initPopRecycler();
            mPopupWindow.showAsDropDown(findViewById(R.id.tb_copy_title), 0, 0, Gravity.RIGHT);
            showGray();
        } else {
            mPopupWindow.showAsDropDown(findViewById(R.id.tb_copy_title), 0, 0, Gravity.RIGHT);
            showGray();
        }
    }
}
