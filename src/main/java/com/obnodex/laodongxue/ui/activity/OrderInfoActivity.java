/*
 * Shows the order summary for buying study coins and carries the payment through either the WeChat
 * or the Alipay SDK. initView reads the amount from the launching intent and fills the labels, and
 * the click handler records the chosen channel in payType. The pay button calls getOrderInfo,
 * which asks the server for an order; the reply then picks the channel. An empty pay string sends
 * WeChat parameters to payWx, and otherwise the string is an Alipay order handed to payAli on a
 * worker thread. Both paths end in getPayStatus, which checks out_trade_no with the server and
 * opens PayStatusActivity with the outcome.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.AliPayResult;
import com.obnodex.laodongxue.http.bean.EmptyBean;
import com.obnodex.laodongxue.http.bean.OrderInfoBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 这是确认付款界面
 */
public final class OrderInfoActivity extends MyActivity {

    @BindView(R.id.rb_pay_wechat)
    RadioButton rbPayWechat;
    @BindView(R.id.rb_pay_ali)
    RadioButton rbPayAli;
    @BindView(R.id.tv_order_total)
    TextView tvOrderTotal;
    @BindView(R.id.tv_order_info_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_order_info_account)
    TextView tvAccount;

    /**
     * WeChat API handle created and registered in initView. getOrderInfo uses it to check that the
     * client is installed, and payWx sends the payment request through it.
     */
    private IWXAPI api;
    private String money;
    /**
     * Channel code sent as pay_type. It starts as "2", the value the WeChat row sets, and the
     * Alipay row sets "4".
     */
    private String payType = "2";
    /**
     * Order number taken from the server's order reply, kept so getPayStatus can query it after
     * the SDK returns.
     */
    private String out_trade_no;
    /**
     * Counts failed status queries. It is only ever incremented, so its retry allowance covers the
     * whole life of this activity.
     */
    private int requestCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        // The handle is created without an app id and registered on the next line; payWx's
        // requests go through this registered handle.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("WECHAT_APP_ID");
        // The raw intent string is reused unparsed for the labels and for the money and currency
        // request fields. A missing extra would concatenate as "null".
        money =getIntent().getStringExtra("money");
        tvPayMoney.setText("￥"+money);
        tvOrderInfo.setText(money+"学习币");
        tvOrderTotal.setText("￥"+money);
        // Falls back to an empty label when the nickname is null or empty.
        tvAccount.setText(TextUtils.isEmpty(getUserInfo().getNickname())?"":getUserInfo().getNickname());
    }

    @Override
    protected void initData() {

    }

    /**
     * Both radio buttons are set by hand in each row so that only one stays checked and it matches
     * payType.
     */
    @OnClick({R.id.rl_pay_wechat, R.id.rl_pay_ali, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_wechat://微信支付
                rbPayAli.setChecked(false);
                rbPayWechat.setChecked(true);
                payType = "2";
                break;
            case R.id.rl_pay_ali:
                rbPayAli.setChecked(true);
                rbPayWechat.setChecked(false);
                payType = "4";
                break;
            case R.id.tv_pay:
                getOrderInfo();
                break;
        }
    }

    /**
     * 获取订单信息
     */
    public void getOrderInfo() {
        // The install check runs before the request but blocks only when WeChat is selected;
        // Alipay goes ahead without it.
        boolean installed = api.isWXAppInstalled();
        Map<String, String> params = new HashMap<>();
        params.put("pay_type", payType);
        params.put("title", money+"学习币");
        params.put("money", money);
        params.put("currency", money);
        if (!installed && payType.equals("2")) {//如果没有安装微信
            ToastUtils.show("请先安装最新的微信客户端");
            return;
        }
        // On success the reply, not payType, chooses the SDK: an empty pay field routes to payWx.
        // onFailure does nothing, so the screen stays as it was.
        RequestUtils.getOrderInfo(this, params, new MyObserver<OrderInfoBean>(this) {
            @Override
            public void onSuccess(OrderInfoBean data) {
                if(data!=null){
                    out_trade_no = data.getOut_trade_no();
                    if(TextUtils.isEmpty(data.getPay())){//微信
                        payWx(data);
                    }else{//支付宝
                        payAli(data.getPay());
                    }

                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }


    /**
     * 微信支付
     */
    @Subscribe
    public void wxPayEvent(BaseResp baseResp) {
        // Receives the WeChat result posted on the event bus. Only errCode 0 leads anywhere
        // further, and it is confirmed with the server through getPayStatus rather than treated as
        // final; -1 and unlisted codes do nothing.
        switch (baseResp.errCode) {
            case 0: //支付成功
                getPayStatus();
                break;
            case -2:
                ToastUtils.show("取消支付");
                break;
            case -4:
                ToastUtils.show("支付失败");
                break;
            case -1:
            default:
                break;
        }
    }


    /**
     * Copies each field of the server's prepay reply into a PayReq, turning the timestamp into a
     * string by concatenation. The outcome arrives later through wxPayEvent, not from this call.
     */
    public void payWx(OrderInfoBean data) {
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp()+"";
        request.packageValue = data.getPackageX();
        request.sign = data.getSign();
        api.sendReq(request);
    }


    /**异步获取支付结果接口
     *
     */
    public void getPayStatus(){
        // Any successful query, whatever the list holds, opens the status screen with "success"
        // and closes this one. On failure it retries at once. With requestCount starting at 0,
        // failures 1 and 2 retry and the third opens "fail", for three queries in all; this
        // activity stays open in that case.
        Map<String, String> params = new HashMap<>();
        params.put("out_trade_no", out_trade_no);
        RequestUtils.queryPayStatus(OrderInfoActivity.this, params, new MyObserver<List<EmptyBean>>(OrderInfoActivity.this){
            @Override
            public void onSuccess(List<EmptyBean> data) {
                Intent intent = new Intent(OrderInfoActivity.this,PayStatusActivity.class);
                intent.putExtra("status","success");
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                requestCount++;
                if(requestCount<=2){
                    getPayStatus();
                }else{
                    Intent intent = new Intent(OrderInfoActivity.this,PayStatusActivity.class);
                    intent.putExtra("status","fail");
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * This Handler is created during field initialisation, so it is bound to the main thread's
     * looper; the Alipay result posted by payAli's worker thread is therefore handled on the main
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AliPayResult result = new AliPayResult((Map) msg.obj);
                    result.getResult();
                    String resultStatus = result.getResultStatus();
                    // The SDK code is first mapped to a local status. 9000 (0) and 8000 (1) both
                    // lead to a server check, and 6001 and 6002 show toasts. Any other code
                    // becomes -1, which matches no case below and does nothing.
                    int status = 3;
                    switch (resultStatus) {
                        case "9000":
                            status = 0;
                            //支付成功
                            break;
                        case "8000":
                            status = 1;
                            //支付结果确认中
                            break;
                        case "6001":
                            status = 2;
                            //取消支付
                            break;
                        case "6002":
                            status = 3;
                            //网络连接出错
                            break;
                        default:
                            status = -1;
                            //其他错误
                            break;
                    }
                    switch (status) {
                        case 0: //支付成功
                            getPayStatus();
                            break;
                        case 1://支付结果确认中
                            getPayStatus();
                            break;
                        case 2: //取消支付
                            ToastUtils.show("取消支付");
                            break;
                        case 3:
                            ToastUtils.show("网络连接出错");
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * payV2 blocks until the Alipay flow finishes, so it runs on a new thread rather than the main
     * thread.
     */
    public void payAli(String pay) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(pay, true);
                Log.i("msp", result.toString());

                // The result map is posted as message 1, the only what value mHandler acts on.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
