/*
 * Receives WeChat callbacks: the SDK parses each incoming intent and calls onReq or onResp, and
 * every path ends in finish, so the screen lives only while one result passes through. Only pay
 * responses are posted to the default EventBus; other responses are dropped.
 */
package com.obnodex.laodongxue.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 微信支付结果的回调界面：微信把结果交给这里，转发到 EventBus
 *          （InvestActivity、OrderInfoActivity 的 wxPayEvent 接收）后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 和发起支付的界面一样创建 API（它们在那里已经注册过应用）
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for the reused activity before the new intent is handled.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Posted before finish, so subscribers receive the response while this screen still
            // exists.
            EventBus.getDefault().post(resp);
        }
        finish();
    }
}
