/*
 * Shows the user's exchange records of one type, passed in as the "type" argument, and reloads
 * them from the server on every resume. The list has a fixed footer, and each row shows either a
 * "now" button or an "over" mark depending on whether type is "0". Tapping the "now" button opens
 * a dialog with the record's details and code, and its copy row puts the code on the clipboard.
 * Empty and failed loads are shown through a StatusManager.
 */
package com.obnodex.laodongxue.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.base.BaseDialog;
import com.obnodex.base.BaseDialogFragment;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.helper.ScreenUtil;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.ExchangeHistoryBean;
import com.obnodex.laodongxue.other.StatusManager;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public final class ExchangeHistoryFragment extends Fragment implements StatusManager.OnErrorClick{

    @BindView(R.id.rv_exchange_history)
    RecyclerView rvHistory;
    /**
     * Drives the empty and error layouts shown in place of the list.
     */
    private final StatusManager mStatusManager = new StatusManager();
    private BaseQuickAdapter adapter;
    /**
     * Read from the arguments in getOrderList and used in convert; rows only exist after a
     * getOrderList reply, so it is set by the time any row is bound.
     */
    private String type;
    /**
     * Root view from onCreateView; the error layout is shown on it.
     */
    private View inflate;
    public static ExchangeHistoryFragment newInstance(String type) {
        ExchangeHistoryFragment exchangeHistoryFragment = new ExchangeHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        exchangeHistoryFragment.setArguments(bundle);
        return exchangeHistoryFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound and the list is set up before the view is returned, so rvHistory exists
        // when onResume loads data.
        inflate = inflater.inflate(R.layout.fragment_exchange_history, null);
        ButterKnife.bind(this,inflate);
        initView();
        return inflate;
    }

    protected void initView() {
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<ExchangeHistoryBean, BaseViewHolder>(R.layout.item_exchange_history) {

            @Override
            protected void convert(BaseViewHolder helper, ExchangeHistoryBean item) {
                helper.setText(R.id.tv_exchange_time, "购买时间：" + item.getTime());
                helper.setText(R.id.tv_exchange_price, item.getPrice()+"学习币");
                helper.setText(R.id.tv_exchange_teacher, "讲师：" + item.getTeacher() + "/" + item.getClasshour());
                helper.setText(R.id.tv_exchange_title, item.getTitle());
                // Rows of type "0" get the clickable "now" button; any other type shows the "over"
                // mark instead.
                if (type.equals("0")){
                    helper.setVisible(R.id.tv_exchange_now, true);
                    helper.setVisible(R.id.tv_exchange_over, false);
                }else{
                    helper.setVisible(R.id.tv_exchange_over, true);
                    helper.setVisible(R.id.tv_exchange_now, false);

                }
                // Only the "now" button reports child clicks, and it is made invisible for other
                // types, so the dialog opens only for type "0" rows.
                helper.addOnClickListener(R.id.tv_exchange_now);
                // The corner radius is 5 dp converted to pixels.
                ImageLoader.loadRoundImage(getContext(), helper.getView(R.id.iv_exchange_history), item.getImg(), DensityUtil.dp2px(5));
            }
        };
        // The footer sits after the data and there is no header, so child-click positions line up
        // with getData.
        adapter.addFooterView(View.inflate(getContext(), R.layout.item_foot, null));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ExchangeHistoryBean item = (ExchangeHistoryBean) adapter.getData().get(position);
                showExchangeDialog(item);
            }
        });
        rvHistory.setAdapter(adapter);
    }

    private BaseDialog baseDialog;

    /**
     * Builds a new dialog on each tap, fills it from the record and shows it at 92% of the screen
     * width; the image is loaded after create because the dialog's views only exist from then on.
     */
    public void showExchangeDialog(final ExchangeHistoryBean result) {

        BaseDialog dialog = new BaseDialogFragment.Builder<>(getActivity())
                .setContentView(R.layout.dialog_exchange_todo)
                .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                .setWidth((int) (ScreenUtil.getScreenWidth(getContext()) * 0.92))
                .setText(R.id.tv_exchange_title, result.getTitle())
                .setText(R.id.tv_exchange_hour, result.getClasshour())
                .setText(R.id.tv_exchange_price, result.getPrice())
                .setText(R.id.tv_exchange_teacher, result.getTeacher())
                .setText(R.id.tv_exchange_time, result.getTime())
                .setText(R.id.tv_exchange_code,result.getTdcode())
                .setOnClickListener(R.id.ll_exchange_copy,
                        new BaseDialog.OnClickListener<LinearLayout>() {
                            @Override
                            public void onClick(BaseDialog dialog, LinearLayout ll) {
                                // 复制到剪切板
                                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                // The code copied is the same tdcode shown in tv_exchange_code;
                                // the dialog closes after the toast.
                                cm.setText(result.getTdcode());
                                Toast.makeText(getContext(), "复制成功!", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        })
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
                })

                .create();
        ImageView ivExchange = dialog.findViewById(R.id.iv_exchange);
        ImageLoader.loadRoundImage(getContext(), ivExchange, result.getImg(), DensityUtil.dp2px(5));
        dialog.show();
    }

    public void getOrderList(){
        type = getArguments().getString("type");
        RequestUtils.getUserExchange(getActivity(), type, new MyObserver<List<ExchangeHistoryBean>>(getActivity()) {
            @Override
            public void onSuccess(List<ExchangeHistoryBean> beans) {
                // A null or empty list shows the no-records layout.
                if (beans == null||beans.size()==0) {
                    mStatusManager.showLayout(getView(),R.mipmap.iv_exchange_nodata,R.string.exchange_history_nodata);
                } else {
                    mStatusManager.showComplete();
                    // A non-empty reply replaces the whole list.
                    adapter.setNewData(beans);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                mStatusManager.showError(inflate);
            }
        });
    }

    @Override
    public void onError() {
        // Retry reloads the same type.
        getOrderList();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume","onResume");
        // Runs on every resume, so the list is fetched again each time the fragment comes back to
        // the foreground.
        getOrderList();
    }
}
