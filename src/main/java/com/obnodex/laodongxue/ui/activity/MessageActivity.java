/*
 * Shows a pull-to-refresh list of messages fetched from the server. initView wires the refresh
 * layout and a row adapter, and initData runs the first fetch. Each pull calls getMessage again.
 * The response either replaces the whole list or switches the screen to an empty or error layout.
 * Tapping a row that carries a url opens it in WebActivity and logs the visit.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.MessageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 消息
 */

public final class MessageActivity  extends MyActivity implements OnRefreshListener {

    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Typed as a raw BaseQuickAdapter, so onItemClick has to cast each item back to MessageBean.
     * It is created once in initView and reused by every fetch.
     */
    private BaseQuickAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is offered, because each response is the full list rather than a
        // page to append.
        smartRefreshLayout.setEnableLoadMore(false);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<MessageBean,BaseViewHolder>(R.layout.item_message) {
            @Override
            protected void convert(BaseViewHolder helper, MessageBean item) {
                LinearLayout llContent = helper.getView(R.id.ll_message_content);
                LinearLayout llShow = helper.getView(R.id.ll_show_detail);
                View view = helper.getView(R.id.view_line);
                // When content is empty, both the content block and its divider line are hidden,
                // so the row shows only title, time and avatar.
                if(TextUtils.isEmpty(item.getContent())) {
                    view.setVisibility(View.GONE);
                    llContent.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.VISIBLE);
                }

                // Only type "1" hides the show-detail block. Any other value, including null,
                // shows it, because equals is called on the literal.
                if("1".equals(item.getType())) {
                    llShow.setVisibility(View.GONE);
                } else {
                    llShow.setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.tv_message_time,item.getTime());
                helper.setText(R.id.tv_message_title,item.getTitle());
                CircleImageView imageView = helper.getView(R.id.iv_message);
                // The placeholder icon fills the avatar until Glide has loaded the image url.
                Glide.with(MessageActivity.this).load(item.getHeadimgurl()).placeholder(R.mipmap.iv_message_icon).into(imageView);

            }
        };
        // Gives the adapter a reference to rvMessage, which the no-argument
        // disableLoadMoreIfNotFullPage call in getMessage needs.
        adapter.bindToRecyclerView(rvMessage);
        rvMessage.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean messageBean = (MessageBean) adapter.getItem(position);
                // A row without a url does nothing when tapped, and nothing is logged for it.
                if(!TextUtils.isEmpty(messageBean.getUrl())) {
                    WebActivity.start(MessageActivity.this,messageBean.getUrl());
                    sendLog("公告",messageBean.getTitle(),"announcement");
                }
            }
        });

    }

    @Override
    protected void initData() {
        getMessage();
    }

    /**
     * Used for both the first load and every pull-to-refresh. Each call sends a new request, and
     * its result replaces the list rather than appending to it.
     */
    public void getMessage() {

        RequestUtils.getMessage(this, new MyObserver<List<MessageBean>>(this) {
            @Override
            public void onSuccess(List<MessageBean> data) {
                // The field is null-checked because the callback can arrive after unbind has
                // cleared the bound views.
                if(smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                // A null or empty list shows the empty-state layout and returns. The adapter's
                // previous rows stay in it underneath.
                if(data == null || data.size() == 0) {
                    showLayout(R.mipmap.iv_emoty_select,R.string.hint_layout_message_no_data);
                    return;
                }
                showComplete();
                adapter.setNewData(data);
                // Jumps back to the first row so a refreshed list starts at the top.
                rvMessage.scrollToPosition(0);
                adapter.disableLoadMoreIfNotFullPage();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                if(smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                // Failure shows the error layout and leaves the previous rows in the adapter.
                showError();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getMessage();
    }
}
