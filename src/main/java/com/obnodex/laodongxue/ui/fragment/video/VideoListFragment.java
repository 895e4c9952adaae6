/*
 * Playlist panel for VideoPlayActivity. setVideoData rebuilds the RecyclerView adapter, fills it
 * with the task entries and marks the playing one in isClicks. Tapping a row tells the host
 * activity to switch the video URL and moves the mark, and each row's document button asks the
 * host to load the attachment. The host must be a VideoPlayActivity, and the view must be bound
 * before setVideoData runs.
 */
package com.obnodex.laodongxue.ui.fragment.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyLazyFragment;
import com.obnodex.laodongxue.http.bean.PlayVideoInfoBean;
import com.obnodex.laodongxue.ui.activity.CopyActivity;
import com.obnodex.laodongxue.ui.activity.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public final class VideoListFragment extends MyLazyFragment<CopyActivity> {

    @BindView(R.id.rv_video_list)
    RecyclerView rvVideoList;
    private PlayVideoInfoBean playVideoInfoBean;
    private BaseQuickAdapter adapter;
    private VideoPlayActivity videoPlayActivity;
    /**
     * One flag per row, parallel to the adapter's data; true marks the entry now playing, which
     * convert draws with the playing icon and the highlight colour.
     */
    private List<Boolean> isClicks;

    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }

    /**
     * playId is a zero-based index into taskdata: with three entries and playId 1 the flags are
     * false, true, false, and an index outside the range highlights no row. When taskdata is null
     * or empty, the adapter gets an empty list and isClicks keeps whatever it held before.
     */
    public void setVideoData(PlayVideoInfoBean playVideoInfoBean, int playId) {
        this.playVideoInfoBean = playVideoInfoBean;
        List<PlayVideoInfoBean.TaskdataBean> videoList = new ArrayList<>();
        // Runs on every call, so each call creates a new adapter and reads the host activity
        // again.
        initList();
        if (playVideoInfoBean != null) {
            if (playVideoInfoBean.getTaskdata() != null && playVideoInfoBean.getTaskdata().size() != 0) {
                isClicks = new ArrayList<>();
                for (int i = 0; i < playVideoInfoBean.getTaskdata().size(); i++) {
                    videoList.add(playVideoInfoBean.getTaskdata().get(i));
                    if (playId == i){
                        isClicks.add(true);
                    }else {
                        isClicks.add(false);
                    }
                }
            }
        }
        adapter.setNewData(videoList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initData() {


    }


    @Override
    protected void initView() {
    }

    public void initList() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        videoPlayActivity = (VideoPlayActivity) getActivity();
        rvVideoList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<PlayVideoInfoBean.TaskdataBean, BaseViewHolder>(R.layout.item_video_list) {
            @Override
            protected void convert(BaseViewHolder helper, final PlayVideoInfoBean.TaskdataBean item) {
                helper.setText(R.id.tv_video_title, item.getTitle());

                // The flag is looked up by row position, so isClicks must be at least as long as
                // the adapter's data.
                if (isClicks.get(helper.getPosition())){
                    helper.setGone(R.id.iv_video_playing,true);
                    helper.setTextColor(R.id.tv_video_title, getResources().getColor(R.color.color_21B8FF));
                }else {
                    helper.setGone(R.id.iv_video_playing,false);
                    helper.setTextColor(R.id.tv_video_title, getResources().getColor(R.color.color_444444));
                }
                helper.getView(R.id.ll_show_doc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any attachment whose name contains ".pdf" goes to the bundled pdf.html
                        // asset page, with the path as its query string. Other files open through
                        // an online document viewer, with the path as its src parameter, and an
                        // empty or missing attachment only shows a toast.
                        if (!TextUtils.isEmpty(item.getAttachment())) {
                            if (item.getAttachment().endsWith(".pdf") ||
                                    item.getAttachment().contains(".pdf")) {
                                videoPlayActivity.loadUrl("file:///android_asset/pdf.html?" + item.getAttachment());
                            } else {
                                videoPlayActivity.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + item.getAttachment());
                            }
                        } else {
                            ToastUtils.show("暂无文件");
                        }
                    }
                });
            }
        };
        adapter.bindToRecyclerView(rvVideoList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayVideoInfoBean.TaskdataBean taskdataBean = (PlayVideoInfoBean.TaskdataBean) adapter.getData().get(position);
                String videoUrl = taskdataBean.getResourse();
                String title = taskdataBean.getTitle();
                videoPlayActivity.changePlayUrl(videoUrl, title);
                // All flags are reset and only the tapped position is set; a full refresh then
                // redraws the icon and colour of every row.
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i,false);
                }
                isClicks.set(position,true);
                adapter.notifyDataSetChanged();
            }
        });
        rvVideoList.setAdapter(adapter);
    }


}
