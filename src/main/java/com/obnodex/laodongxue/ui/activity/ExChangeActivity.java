/*
 * Shows the user's redemption records and lets them redeem a code. initView sets up the list
 * adapter and the redeem button, and initData then calls getHistory, which either fills the list
 * or shows an empty-state layout. When a redeem request succeeds, a details dialog opens, and
 * dismissing it calls getHistory again so the new record appears. When a request fails,
 * ExchangeDialog opens instead. getHistory writes into the adapter that initView creates, so the
 * adapter has to exist before a history result arrives.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.obnodex.base.BaseDialog;
import com.obnodex.base.BaseDialogFragment;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.ScreenUtil;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.ExchangeBean;
import com.obnodex.laodongxue.http.bean.ExchangeSuccessBean;
import com.obnodex.laodongxue.ui.dialog.ExchangeDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 兑换
 */

public final class ExChangeActivity extends MyActivity {

    @BindView(R.id.rv_exchange)
    RecyclerView rvExchange;
    @BindView(R.id.btn_exchange_now)
    Button btnExchange;
    @BindView(R.id.et_exchange)
    EditText etExchange;

    /**
     * Created in initView and refilled by getHistory through setNewData, which replaces the rows
     * rather than appending to them.
     */
    private BaseQuickAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {

        rvExchange.setLayoutManager(new LinearLayoutManager(this));

        // Each row shows one ExchangeBean. The price gets a suffix, so a price of 20 renders as
        // "20学习币", and the image corners are rounded by 5dp converted to pixels.
        adapter = new BaseQuickAdapter<ExchangeBean, BaseViewHolder>(R.layout.item_exchange) {
            @Override
            protected void convert(BaseViewHolder helper, ExchangeBean item) {
                helper.setText(R.id.tv_exchange_time, "领取时间：" + item.getTime());
                helper.setText(R.id.tv_exchange_price, item.getPrice() + "学习币");
                helper.setText(R.id.tv_exchange_teacher, "讲师：" + item.getTeacher() + "/" + item.getClasshour());
                helper.setText(R.id.tv_exchange_title, item.getTitle());
                ImageLoader.loadRoundImage(ExChangeActivity.this, helper.getView(R.id.iv_exchange), item.getImg(), DensityUtil.dp2px(5));
            }

        };

        // The footer is added once, during setup; getHistory only swaps the data behind it.
        View footerView = View.inflate(this, R.layout.item_foot, null);
        adapter.addFooterView(footerView);

        rvExchange.setAdapter(adapter);

        //立即兑换
        btnExchange.setOnClickListener((View v) -> {
            // Only an empty field is rejected here; a code made only of spaces is still sent.
            if (TextUtils.isEmpty(etExchange.getText().toString())) {
                ToastUtils.show("请输入兑换码");
                return;
            }

            // The field is read again at send time, so the request carries the same text that was
            // just checked.
            RequestUtils.exchange(this, etExchange.getText().toString(), new MyObserver<ExchangeSuccessBean>(this) {
                @Override
                public void onSuccess(ExchangeSuccessBean bean) {

                    // The width is 92% of the screen width, truncated to an int, so a 1080px-wide
                    // screen gives 993px.
                    BaseDialog dialog = new BaseDialogFragment.Builder<>(ExChangeActivity.this)
                            .setContentView(R.layout.dialog_exchange_success)
                            .setWidth((int) (ScreenUtil.getScreenWidth(ExChangeActivity.this) * 0.92))
                            .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                            .setText(R.id.tv_exchange_title, bean.getTitle())
                            .setText(R.id.tv_exchange_hour, bean.getClasshour())
                            .setText(R.id.tv_exchange_price, bean.getPrice())
                            .setText(R.id.tv_exchange_teacher, bean.getTeacher())
                            .setText(R.id.tv_exchange_time, bean.getTime())
                            .setOnClickListener(R.id.btn_exchange_sure, new BaseDialog.OnClickListener<Button>() {
                                @Override
                                public void onClick(BaseDialog dialog, Button button) {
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
                                    // Refreshing here rather than in onSuccess means the list
                                    // updates only once the user closes the dialog, for example
                                    // with the confirm button, which calls dismiss.
                                    getHistory();//刷新
                                }
                            })
                            .create();

                    // The image view exists only after create has inflated the content view, so
                    // the image is loaded between create and show.
                    ImageView iv = dialog.findViewById(R.id.iv_exchange);

                    ImageLoader.loadRoundImage(ExChangeActivity.this, iv, bean.getImg(), DensityUtil.dp2px(5));
                    dialog.show();
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    // Every failure leads to the same dialog, whatever errorMsg holds.
                    exchagneFail();
                }
            });
        });

    }

    public void getHistory() {
        RequestUtils.getExchangeHisotry(this, new MyObserver<List<ExchangeBean>>(this) {
            @Override
            public void onSuccess(List<ExchangeBean> data) {
                // A null or empty list shows the empty-state image and text. Otherwise
                // showComplete restores the content view before the rows are replaced.
                if (data == null || data.size() == 0) {

                    showLayout(R.mipmap.iv_exchange_nodata, R.string.exchange_nodata);
                } else {
                    showComplete();
                    adapter.setNewData(data);
                }
            }

            // On failure, the current list and layout state are left as they are.
            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    /**
     * 兑换失败
     */
    public void exchagneFail() {
        // Shows ExchangeDialog with the builder's defaults; nothing from the failed request is
        // passed to it.
        new ExchangeDialog.Builder(this).show();
    }


    @Override
    protected void initData() {

        // This is the first history load; later loads happen only when a successful redemption's
        // dialog is dismissed.
        getHistory();//获取兑换记录
    }

}
