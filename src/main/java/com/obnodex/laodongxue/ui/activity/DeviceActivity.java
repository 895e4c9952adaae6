/*
 * Lists nearby cast receivers found through AllCast and returns the one the user taps. initView
 * builds the list and starts browsing. The browse listener stores each reported list in mInfos
 * and, for a successful non-empty result, posts message 1 to a main-looper handler that pushes
 * mInfos into the adapter. A tap serialises the chosen LelinkServiceInfo to JSON, returns it under
 * "info" with result code 3 and finishes. onDestroy stops browsing and drops the handler.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.lelink.AllCast;
import com.obnodex.lelink.utils.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.List;

public final class DeviceActivity extends MyActivity implements OnRefreshListener {

    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;

    /**
     * Its rows change only through the handler, never directly in the browse callback.
     */
    private BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder> adapter;

    private static final String TAG = "DeviceActivity";

    private static final String APP_ID = "YOUR_APP_ID";

    private static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Latest list from the browse callback, overwritten on every callback, including failed or
     * null ones.
     */
    private List<LelinkServiceInfo> mInfos;

    private UIHandler mUIHandler;

    private AllCast mAllCast;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initData() {

    }

    /**
     * Runs on the looper passed in, the main looper here, so adapter updates happen on the main
     * thread; the activity is held weakly so a pending message does not keep a destroyed activity
     * in memory.
     */
    private static class UIHandler extends Handler {
        private WeakReference<DeviceActivity> mWeakReference;

        private UIHandler(Looper looper, DeviceActivity activity) {
            super(looper);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final DeviceActivity activity = mWeakReference.get();
            switch (msg.what) {
                case 1:
                    // Uses whatever mInfos holds when the message runs, which may be newer than
                    // the list that caused the post.
                    activity.adapter.setNewData(activity.mInfos);
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        rvDevices.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the receiver name.
        adapter = new BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder>(R.layout.item_device) {
            @Override
            protected void convert(BaseViewHolder helper, LelinkServiceInfo item) {
                helper.setText(R.id.tv_device_name, item.getName());
            }
        };
        rvDevices.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The tapped position indexes the adapter's own rows, which later empty or failed
                // browse results leave as they are.
                intent.putExtra("info", new Gson().toJson(adapter.getItem(position)));
                // The device travels back as a JSON string under "info", with result code 3
                // telling the caller a device was picked.
                setResult(3, intent);
                finish();
            }
        });
        initLeLink();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    /**
     * 监听服务列表变化
     */
    private IBrowseListener mBrowseListener = new IBrowseListener() {
        @Override
        public void onBrowse(int updateType, List<LelinkServiceInfo> lelinkServiceInfos) {
            int size = lelinkServiceInfos != null ? lelinkServiceInfos.size() : 0;
            Logger.d(TAG, "onSuccess size:" + size);
            mInfos = lelinkServiceInfos;

            if (updateType == IBrowseListener.BROWSE_SUCCESS) {
                Logger.d(TAG, "browse success");
                StringBuffer stringBuffer = new StringBuffer();
                if (mInfos != null) {
                    for (LelinkServiceInfo info : mInfos) {
                        stringBuffer.append("name：");
                        stringBuffer.append(info.getName());
                        stringBuffer.append(" uid: ");
                        stringBuffer.append(info.getUid());
                        stringBuffer.append(" type:");
                        stringBuffer.append(info.getTypes());
                        stringBuffer.append("\n");
                    }
                    stringBuffer.append("---------------------------\n");

                    // The handler is null before initLeLink and after onDestroy, so callbacks
                    // outside that window post nothing.
                    if (mUIHandler != null) {
                        stringBuffer.toString();
                        if (!mInfos.isEmpty()) {
                            mUIHandler.sendEmptyMessage(1);
                        }
                    }
                }

            } else {
                Logger.test(TAG, "browse error:Auth error");
            }
        }
    };

    /**
     * The handler is created before the listener is registered and browsing starts, so the first
     * callback already finds it set.
     */
    public void initLeLink() {
        mAllCast = new AllCast(this, APP_ID, APP_SECRET);
        mUIHandler = new UIHandler(Looper.getMainLooper(), this);
        mAllCast.setOnBrowseListener(mBrowseListener);
        mAllCast.browse(3);
    }

    @Override
    protected void onDestroy() {
        // Browsing is stopped before the AllCast reference is dropped.
        super.onDestroy();
        if (mAllCast != null) {
            mAllCast.stopBrowse();
            mAllCast = null;
        }
        if (mUIHandler != null) {
            mUIHandler = null;
        }
        if (mBrowseListener != null) {
            mBrowseListener = null;
        }
    }
}
