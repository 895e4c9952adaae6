/*
 * Builds the home screen: initView wires four lists, the banner and the change-school button, then
 * initData starts three independent requests (home content, app update, login switch) whose
 * callbacks fill the views. The home response drives everything visible. It replaces the today,
 * recommend, popular and subject lists, rebuilds the banner from index-aligned image, id and url
 * lists, and shows a resume strip when a last-studied item comes back. Pull-to-refresh repeats the
 * home and update requests but not the login-status one. A tap opens a web page, a course list or
 * a player, depending on which list it came from.
 */
package com.obnodex.laodongxue.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyLazyFragment;
import com.obnodex.laodongxue.helper.ActivityStackManager;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.JumpToPlayActivityUtil;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.HomeBean;
import com.obnodex.laodongxue.http.bean.RequestLoginStatusBean;
import com.obnodex.laodongxue.http.bean.SchoolData;
import com.obnodex.laodongxue.http.bean.UpdateBean;
import com.obnodex.laodongxue.ui.activity.AllCourseActivity;
import com.obnodex.laodongxue.ui.activity.BindSchoolActivity;
import com.obnodex.laodongxue.ui.activity.CopyActivity;
import com.obnodex.laodongxue.ui.activity.WebActivity;
import com.obnodex.laodongxue.ui.adapter.HomeHotAdapter;
import com.obnodex.laodongxue.ui.adapter.HomeRecomAdater;
import com.obnodex.laodongxue.ui.adapter.HomeToadayAdater;
import com.obnodex.laodongxue.ui.dialog.UpdateDialog;
import com.obnodex.laodongxue.widget.ScaleInTransformer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 首页界面
 */
public final class HomeFragment extends MyLazyFragment<CopyActivity> implements OnRefreshListener {

    /**
     * HomeFragment_ViewBinding fills these view fields and sets them back to null in its unbind,
     * so they hold views only between those two points.
     */
    @BindView(R.id.rv_home_hot)   RecyclerView rvHomeHot;
    @BindView(R.id.rv_home_recom)   RecyclerView rvHomeRecom;
    @BindView(R.id.rv_today)   RecyclerView rvTody;
    @BindView(R.id.banner)   BGABanner banner;
    @BindView(R.id.iv_home_close)   ImageView ivHomeClose;
    @BindView(R.id.rl_history)   RelativeLayout rlHistory;
    @BindView(R.id.tv_home_last)   TextView tvHomeLast;
    @BindView(R.id.smart)   SmartRefreshLayout refreshLayout;
    @BindView(R.id.sv_home)   NestedScrollView scrollView;
    @BindView(R.id.rv_home_course)   RecyclerView rvCourse;
    @BindView(R.id.tv_home_title)   TextView tvTitle;
    @BindView(R.id.iv_change_school)   ImageView ivChangeSchool;

    /**
     * The adapters are kept as fields so the home response callback can replace their data on
     * every load and refresh.
     */
    private BaseQuickAdapter hotAdapter;
    private BaseQuickAdapter recomAdapter;
    private BaseQuickAdapter todayAdapter;
    private BaseQuickAdapter courseAdapter;
    /**
     * Banner ids and target urls stay index-aligned with the image list given to the banner, so a
     * clicked position maps to its own entry.
     */
    private List<String> bannerIds = new ArrayList<>();
    private List<String> bannerUrls = new ArrayList<>();

    /**
     * Holds the last-studied item from the latest response for the continue button. A later
     * response without one leaves the old value in place.
     */
    private HomeBean.LastBean last;
    private boolean isLastShow=false;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the superclass result, so this screen enables status bar handling exactly when
        // the base class would not.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initView() {
        // The change-school icon is hidden whenever requestLogin() returns true and is shown
        // otherwise.
        if (requestLogin()){
            ivChangeSchool.setVisibility(View.GONE);
        }else {
            ivChangeSchool.setVisibility(View.VISIBLE);
        }
        ivChangeSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the school binding screen first. It then wipes the stored user info, bind
                // flag and school data so nothing from the previous school is read later, and
                // finally calls ActivityStackManager with BindSchoolActivity passed in.
                startActivity(BindSchoolActivity.class);
                SPUtils.setObject("userinfo",null,getContext());
                SPUtils.remove(getContext(),"bind");
                SPUtils.remove(getContext(),"SCHOOL_DATA");
                SPUtils.remove(getContext(),"userinfo");
                ActivityStackManager.getInstance().finishAllActivities(BindSchoolActivity.class);
            }
        });
        // Shows the cached school name at once. getHome later overwrites the title with the
        // server's title, or with an empty string if that title is blank.
        SchoolData oldData = SPUtils.getObject("SCHOOL_DATA", SchoolData.class, getContext());
        if (oldData != null&&!TextUtils.isEmpty(oldData.getName())){
            tvTitle.setText(oldData.getName());
        }
        // Taking focus away from the nested lists and giving it to the banner keeps the
        // NestedScrollView from jumping to a list when it is laid out; scrollTo(0,0) further down
        // serves the same purpose.
        rvTody.setFocusable(false);
        banner.requestFocus();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHomeHot.setLayoutManager(manager);
        rvHomeRecom.setLayoutManager(new LinearLayoutManager(getContext()));

        hotAdapter = new HomeHotAdapter(R.layout.item_home_hot,getContext());
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Popular and recommended taps log the course id under a category key, then open
                // the course url in WebActivity.
                HomeBean.PopularBean popularBean = (HomeBean.PopularBean) adapter.getItem(position);
                sendLog("popularCourse",popularBean.getCid(),"热门课程");
                WebActivity.start(getContext(),popularBean.getUrl(),popularBean.getCid());
            }
        });
        hotAdapter.bindToRecyclerView(rvHomeHot);
        // Subjects show as a five-column grid. Each tap passes the whole SubjectBean to
        // AllCourseActivity under the "subject" extra.
        rvCourse.setLayoutManager(new GridLayoutManager(getContext(),5));
        courseAdapter = new BaseQuickAdapter<HomeBean.SubjectBean,BaseViewHolder>(R.layout.item_home_course) {
            @Override
            protected void convert(BaseViewHolder helper, HomeBean.SubjectBean item) {
                helper.setText(R.id.tv_course_name,item.getTitle());
                ImageLoader.loadImage(helper.getView(R.id.iv_course),item.getImg());
            }
        };
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBean.SubjectBean data = (HomeBean.SubjectBean) adapter.getItem(position);
                Intent intent = new Intent(getContext(), AllCourseActivity.class);
                intent.putExtra("subject",data);
                startActivity(intent);
            }
        });
        rvCourse.setAdapter(courseAdapter);
        recomAdapter = new HomeRecomAdater(R.layout.item_home_recom,getContext());
        recomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBean.RecommendBean recommendBean = (HomeBean.RecommendBean) adapter.getItem(position);
                sendLog("recommandCourse",recommendBean.getCid(),"推荐课程");
                WebActivity.start(getContext(),recommendBean.getUrl(),recommendBean.getCid());
            }
        });
        recomAdapter.bindToRecyclerView(rvHomeRecom);
        rvTody.setLayoutManager(new LinearLayoutManager(getContext()));
        todayAdapter = new HomeToadayAdater(R.layout.item_home_timer,getContext());
        // Today items open the player with the item's tid rather than a web page.
        todayAdapter.bindToRecyclerView(rvTody);
        todayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBean.TodayBean todayBean = (HomeBean.TodayBean) adapter.getItem(position);
                JumpToPlayActivityUtil.jumpToOtherPlayer(getActivity(),todayBean.getTid());
            }
        });
        // Only pull-down refresh is used, and this fragment's onRefresh handles it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        scrollView.scrollTo(0,0);
        rvHomeHot.setFocusable(false);
        rvHomeRecom.setFocusable(false);
    }

    public void requestLoginStatus(){
        RequestUtils.requestLoginStatus(getActivity(), new MyObserver<RequestLoginStatusBean>(getActivity(),false) {
            @Override
            public void onSuccess(RequestLoginStatusBean result) {
                // IS_LOGIN becomes false only when is_switch is non-empty and differs from "true".
                // For example, "false" gives false, while "true", empty or null all give true. A
                // failure leaves the stored flag unchanged.
                if (!TextUtils.isEmpty(result.getIs_switch()) && !result.getIs_switch().equals("true")){
                    SPUtils.put(getContext(),"IS_LOGIN",false);
                }else {
                    SPUtils.put(getContext(),"IS_LOGIN",true);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    /**
     * Sizes and fills the banner as a carousel in which the side pages peek in. The height keeps a
     * 160:355 ratio to the banner width less 60dp, the same 60dp taken by the 30dp left and right
     * view pager margins. For example, a 1080px banner at 3x density gives (1080 - 180) * 160 /
     * 355 = 405px. If the banner has no width yet, the layout height is kept.
     */
    public void initBanner(List result){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        int measuredWidth = banner.getWidth()-DensityUtil.dp2px(60);
        if (measuredWidth > 0) {
            params.height = measuredWidth*160/355;
            banner.setLayoutParams(params);
        }
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadRoundImage(getContext(),itemView,model,DensityUtil.dp2px(5));
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // position indexes bannerUrls and bannerIds, which getHome fills in the same loop
                // as the image list, so the three lists line up.
                WebActivity.start(getContext(),bannerUrls.get(position),bannerIds.get(position));
            }
        });
        banner.setData(result, null);
        // Turning off child clipping, together with the 15dp page margin and one offscreen page,
        // lets the neighbouring pages draw in the margins beside the current one.
        // ScaleInTransformer is applied to the pages as they scroll.
        banner.setClipChildren(false);
        BGAViewPager viewPager = banner.getViewPager();
        viewPager.setPageMargin(DensityUtil.dp2px(15));
        viewPager.setOffscreenPageLimit(1);
        RelativeLayout.LayoutParams viewPagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        viewPagerParams.leftMargin = DensityUtil.dp2px(30);
        viewPagerParams.rightMargin = DensityUtil.dp2px(30);
        viewPager.setLayoutParams(viewPagerParams);
        viewPager.setPageTransformer(true, new ScaleInTransformer());
    }

    @Override
    protected void initData() {
        // The three requests run independently and may finish in any order. Only getHome passes
        // true as the observer's second argument; the other two pass false.
        getHome(true);
        checkUpDate();
        requestLoginStatus();
    }

    public void checkUpDate(){
        RequestUtils.appUpdate(getActivity(), new MyObserver<UpdateBean>(getActivity(),false) {
            @Override
            public void onSuccess(UpdateBean result) {
                try {
                    // Shows the update dialog only when the server's version_code parses to a
                    // number above the installed versionCode, e.g. 12 against 11; an equal or
                    // lower number does nothing. An is_automatic of "2" makes the update forced. A
                    // NameNotFoundException is swallowed, so no dialog appears.
                    int code = Integer.parseInt(result.getVersion_code());
                    int versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),0).versionCode;
                    if (code > versionCode){
                        new UpdateDialog.Builder(getActivity())
                                // 版本名
                                .setVersionName(result.getVersion_name())
                                // 是否强制更新
                                .setForceUpdate(result.getIs_automatic().equals("2"))
                                // 更新日志
                                .setUpdateLog(result.getLog())
                                // 下载 url
                                .setDownloadUrl(result.getUrl())
                                .show();
                    }
                } catch (PackageManager.NameNotFoundException e) {

                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    public void getHome(boolean isShow){
        RequestUtils.getHome(getActivity(), new MyObserver<HomeBean>(getActivity(),isShow) {
            @Override
            public void onSuccess(HomeBean result) {
                // finishRefresh is called on both the success and failure paths, so the pull-down
                // indicator is released either way.
                refreshLayout.finishRefresh();
                // A missing or empty today list gets an empty-state layout before the adapter data
                // is replaced.
                if (result.getToday()==null||result.getToday().size()==0){
                    todayAdapter.setEmptyView(R.layout.empty_home_today);
                }
                tvTitle.setText(TextUtils.isEmpty(result.getTitle())?"":result.getTitle());
                todayAdapter.setNewData(result.getToday());
                recomAdapter.setNewData(result.getRecommend());
                hotAdapter.setNewData(result.getPopular());
                // The banner lists are cleared and rebuilt together so their indices stay aligned.
                // A null or empty banner list hides the banner instead of calling initBanner.
                List<String> urls = new ArrayList<>();
                if (result.getBanner()!=null){
                    bannerIds.clear();
                    bannerUrls.clear();
                    for (int i = 0 ; i < result.getBanner().size(); i++){
                        urls.add(result.getBanner().get(i).getImg());
                        bannerIds.add(result.getBanner().get(i).getCid());
                        bannerUrls.add(result.getBanner().get(i).getUrl());
                    }
                    if (banner != null) {
                        if (urls.size()!=0) {
                            banner.setVisibility(View.VISIBLE);
                            initBanner(urls);
                        }else {
                            banner.setVisibility(View.GONE);
                        }
                    }
                }else {
                    banner.setVisibility(View.GONE);
                }

                // The resume strip appears only when a last item comes back. Otherwise the
                // previous last and its strip state stay as they were.
                if (result.getLast()!=null){
                    last = result.getLast();
                    initLast(last);
                }
                // A null subject list leaves the course grid with its earlier data.
                if (result.getSubject()!=null){
                    courseAdapter.setNewData(result.getSubject());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                refreshLayout.finishRefresh();
            }
        });
    }

    public void initLast(HomeBean.LastBean bean){
        rlHistory.setVisibility(View.VISIBLE);
        // Quotes the last title in the prompt and records that the strip is showing.
        tvHomeLast.setText("上次学到“"+bean.getTitle()+"”是否继续学习？");
        isLastShow = true;
    }

    @OnClick({R.id.iv_home_close,R.id.tv_home_continue})
    public void onClick(View v){
        // Both buttons hide the resume strip. Continue also opens the player for the last item's
        // tid when one was loaded.
        switch (v.getId()){
            case R.id.iv_home_close:
                rlHistory.setVisibility(View.GONE);
                break;
            case R.id.tv_home_continue:
                rlHistory.setVisibility(View.GONE);
                if (last!=null){
                    JumpToPlayActivityUtil.jumpToOtherPlayer(getActivity(),last.getTid());
                }
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh repeats the home and update requests, passing false as the observer flag.
        // Login status is checked only on the first load.
        getHome(false);
        checkUpDate();
    }
}
