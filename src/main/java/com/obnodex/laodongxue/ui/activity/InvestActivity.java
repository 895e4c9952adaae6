/*
 * Runs a top-up screen where the user enters an amount from 1 to 10000, picks WeChat Pay or
 * Alipay, and pays. onClick checks the input and calls getOrderInfo, which asks the server for an
 * order and passes its fields to the matching payment SDK. Alipay's blocking payV2 runs on a
 * worker thread and posts its result map to mHandler on the main thread. WeChat results arrive
 * through the EventBus subscriber wxPayEvent. Either success path leads to getPayStatus, which
 * checks the order by the saved out_trade_no and opens PayStatusActivity; onResume refreshes the
 * balance and the flag that allows WeChat payments.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.AliPayResult;
import com.obnodex.laodongxue.http.bean.EmptyBean;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.http.bean.OrderInfoBean;
import com.obnodex.laodongxue.http.bean.SchoolData;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public final class InvestActivity extends MyActivity {

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rb_pay_wechat)
    RadioButton rbPayWechat;
    @BindView(R.id.rb_pay_ali)
    RadioButton rbPayAli;
    @BindView(R.id.et_invest)
    EditText etInvest;
    @BindView(R.id.iv_edit_clear)
    ImageView ivEditClear;
    @BindView(R.id.tv_notify)
    TextView tvNotify;

    /**
     * Channel code sent as pay_type: "4" (the default) means Alipay and "2" means WeChat Pay.
     * onClick changes it together with the radio buttons.
     */
    private String payType = "4";
    /**
     * Loaded in initData; its URL is the base for the agreement and help pages.
     */
    private SchoolData schoolData;
    /**
     * WeChat SDK handle, created in initView and used to check that the app is installed and to
     * send the payment request.
     */
    private IWXAPI api;
    /**
     * Counts failed status queries; getPayStatus retries while this is 2 or less.
     */
    private int requestCount = 0;
    /**
     * Order number from the latest order response, which getPayStatus sends to the server.
     */
    private String out_trade_no;
    /**
     * Set from user info in getInfo; while it is false, onClick refuses WeChat payment.
     */
    private boolean isWxPayReady = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invest;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        // api must be created and registered here before getOrderInfo or payWx use it.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        etInvest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the clear icon whenever there is text, and shows the over-limit notice
                // only above 10000: "20000" shows it, "500" hides it. If parsing fails, the clear
                // icon is already visible and the notice keeps its last state.
                try {
                    if (TextUtils.isEmpty(charSequence)) {
                        ivEditClear.setVisibility(View.INVISIBLE);
                    } else {
                        ivEditClear.setVisibility(View.VISIBLE);
                        if (Integer.parseInt(charSequence.toString()) > 10000) {
                            tvNotify.setVisibility(View.VISIBLE);
                        } else {
                            tvNotify.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // Reads the object stored under SCHOOL_DATA in SharedPreferences.
        schoolData = SPUtils.getObject("SCHOOL_DATA", SchoolData.class, this);
    }

    @OnClick({R.id.sb_invest_agree, R.id.sb_invest_help, R.id.tv_invest,
            R.id.iv_edit_clear, R.id.rl_pay_wechat, R.id.rl_pay_ali, R.id.ll_back_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back_select:
                startActivity(InvestHistoryActivity.class);
                break;
            case R.id.sb_invest_agree:
                // The URL stays empty when the school has no base URL; otherwise the page path is
                // appended.
                String url = "";
                if (!TextUtils.isEmpty(schoolData.getUrl())) {
                    url = schoolData.getUrl() + "/appdata/Index/xieyi";
                }
                WebActivity.start(InvestActivity.this, url);
                break;
            case R.id.sb_invest_help:
                url = "";
                if (!TextUtils.isEmpty(schoolData.getUrl())) {
                    url = schoolData.getUrl() + "/appdata/Index/bangzhu";
                }
                WebActivity.start(InvestActivity.this, url);
                break;
            case R.id.rl_pay_wechat:
                // Both radio buttons are set by hand so only one stays checked, and payType
                // changes with them.
                rbPayAli.setChecked(false);
                rbPayWechat.setChecked(true);
                payType = "2";
                break;
            case R.id.rl_pay_ali:
                rbPayAli.setChecked(true);
                rbPayWechat.setChecked(false);
                payType = "4";
                break;
            case R.id.iv_edit_clear:
                etInvest.setText("");
                tvNotify.setVisibility(View.GONE);
                break;
            case R.id.tv_invest:
                String num = etInvest.getText().toString();
                // Rejects empty input and amounts outside 1..10000: "0" and "10001" both show the
                // invalid-amount toast.
                if (TextUtils.isEmpty(num) || Integer.parseInt(num) > 10000 || Integer.parseInt(num) < 1) {
                    ToastUtils.show("输入金额无效");
                    return;
                }
                // WeChat also needs the server-side flag loaded by getInfo.
                if (payType.equals("2") && !isWxPayReady) {
                    ToastUtils.show("微信支付暂未开通");
                    return;
                }
                getOrderInfo();
                break;
        }
    }

    public void getOrderInfo() {
        boolean cando = api.isWXAppInstalled();
        // The entered amount is sent as money and currency and also builds the title: "50" gives
        // "50学习币".
        Map<String, String> map = new HashMap<>();
        map.put("pay_type", payType);
        map.put("title", etInvest.getText().toString() + "学习币");
        map.put("money", etInvest.getText().toString());
        map.put("currency", etInvest.getText().toString());
        // The installed-WeChat check applies only when payType is "2"; an Alipay order goes ahead
        // either way.
        if (!cando && payType.equals("2")) {
            ToastUtils.show("请先安装最新的微信客户端");
            return;
        }
        RequestUtils.getOrderInfo(this, map, new MyObserver<OrderInfoBean>(this) {
            @Override
            public void onSuccess(OrderInfoBean data) {
                if (data != null) {
                    // out_trade_no is saved before paying so the later status query can find this
                    // order. For Alipay, the response's pay string is the order info passed to
                    // payV2, and an empty one stops with a toast. Any other payType sends the
                    // whole bean to payWx.
                    out_trade_no = data.getOut_trade_no();
                    if (payType.equals("4")) {
                        if (TextUtils.isEmpty(data.getPay())) {
                            ToastUtils.show("下单失败请重试");
                        } else {
                            payAli(data.getPay());
                        }
                    } else {
                        payWx(data);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    public void payWx(OrderInfoBean infoBean) {
        // Copies the server's prepay fields into a PayReq; the timestamp becomes a string by
        // concatenation. The payment outcome comes back later through wxPayEvent, not from
        // sendReq.
        PayReq req = new PayReq();
        req.appId = infoBean.getAppid();
        req.partnerId = infoBean.getPartnerid();
        req.prepayId = infoBean.getPrepayid();
        req.nonceStr = infoBean.getNoncestr();
        req.timeStamp = "" + infoBean.getTimestamp();
        req.packageValue = infoBean.getPackageX();
        req.sign = infoBean.getSign();
        api.sendReq(req);
    }


    public void payAli(String orderInfo) {
        // payV2 blocks until Alipay returns, so it runs on a new thread. Its result map is posted
        // as message 1 so that all UI work happens on mHandler's thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> stringStringMap = alipay.payV2(orderInfo, true);
                Log.i("msp", stringStringMap.toString());
                Message message = new Message();
                message.what = 1;
                message.obj = stringStringMap;
                mHandler.sendMessage(message);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created as a field while the activity is built, so it handles messages on the thread that
     * built the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Map<String, String> payResult = (Map<String, String>) msg.obj;
                AliPayResult payResult1 = new AliPayResult(payResult);
                String resultInfo = payResult1.getResult();
                String resultStatus = payResult1.getResultStatus();

                // resultStatus is first mapped to a code: "9000"→0, "8000"→1, "6001"→2, "6002"→3.
                // Any other status stays -1 and does nothing. Codes 0 and 1 both query the server;
                // codes 2 and 3 only show a toast.
                int paystatus = -1;
                switch (resultStatus) {
                    case "9000":
                        paystatus = 0;
                        break;
                    case "8000":
                        paystatus = 1;
                        break;
                    case "6001":
                        paystatus = 2;
                        break;
                    case "6002":
                        paystatus = 3;
                        break;
                }
                switch (paystatus) {
                    case 0:
                        getPayStatus();
                        break;
                    case 1:
                        getPayStatus();
                        break;
                    case 2:
                        ToastUtils.show("取消支付");
                        break;
                    case 3:
                        ToastUtils.show("网络连接出错");
                        break;
                }
            }
        }
    };

    /**
     * A successful query response counts as paid: it opens PayStatusActivity with "success" and
     * finishes this screen. On failure, requestCount rises and the query repeats at once while the
     * count is 2 or less. Starting from 0, that makes up to three queries: counts 1 and 2 retry,
     * and count 3 opens the "fail" status while this activity stays open.
     */
    public void getPayStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("out_trade_no", out_trade_no);
        RequestUtils.queryPayStatus(this, map, new MyObserver<List<EmptyBean>>(this) {
            @Override
            public void onSuccess(List<EmptyBean> data) {
                Intent intent = new Intent(InvestActivity.this, PayStatusActivity.class);
                intent.putExtra("status", "success");
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                requestCount += 1;
                if (requestCount <= 2) {
                    getPayStatus();
                } else {
                    Intent intent = new Intent(InvestActivity.this, PayStatusActivity.class);
                    intent.putExtra("status", "fail");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Handles WeChat pay responses posted on EventBus: errCode 0 queries the order status, -2 and
     * -4 show toasts, and any other code is ignored.
     */
    @Subscribe
    public void wxPayEvent(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case -2:
                ToastUtils.show("取消支付");
                break;
            case -4:
                ToastUtils.show("支付失败");
                break;
            case 0:
                getPayStatus();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance and WeChat flag refresh after coming back from
        // payment or history screens.
        getInfo();
    }

    public void getInfo() {
        RequestUtils.getUserInfo(this, getUserInfo().getToken(), new MyObserver<LoginBean>(this) {
            @Override
            public void onSuccess(LoginBean data) {
                // tvBalance becomes null once the bindings are released, so a response that
                // arrives late returns without touching views.
                if (data == null || tvBalance == null) {
                    return;
                }
                tvBalance.setText(data.getCurrency());
                // isPaytype decides whether WeChat Pay may be used from onClick.
                isWxPayReady = data.isPaytype();
                showComplete();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showError();
            }
        });
    }
}
