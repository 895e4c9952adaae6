/*
 * Robolectric test that feeds WeChat pay results to the app's pay entry screen the way the WeChat
 * SDK channel delivers them. wechatAnswers builds a PayResp with a given errCode, sends it through
 * MMessageActV2 from a context posing as the WeChat package, and returns the intent that was
 * started, with the SDK token added. The test also checks that the app-refresh broadcast reaches a
 * receiver that logs under the tag "onReceive". It then opens the entry screen for cancel, failure
 * and success codes while the recharge screen is open.
 */
package com.obnodex.laodongxue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.obnodex.laodongxue.ui.activity.InvestActivity;
import com.obnodex.laodongxue.ui.activity.PayStatusActivity;
import com.obnodex.laodongxue.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    private Application app;

    @Before
    public void setUp() {
        TestApp.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** WeChat hands its pay result to the app's entry screen, as its SDK channel does. */
    private Intent wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // MMessageActV2 takes the sender's package name from this context, so overriding only
        // getPackageName makes the message appear to come from WeChat.
        Context wechat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(wechat, args));
        // send starts the target activity rather than returning its intent, so the test takes it
        // from the application's started-activity queue.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The token extra is put on the intent before the entry screen opens it.
        return answer.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    @Test
    public void wechatRegistrationAndPayResultsReachTheRechargeScreen() {
        app.sendBroadcast(new Intent(ConstantsAPI.ACTION_REFRESH_WXAPP));
        TestApp.waitFor(() -> !ShadowLog.getLogsForTag("onReceive").isEmpty());

        TestApp.signIn();
        InvestActivity invest = TestApp.open(InvestActivity.class);
        // errCode -2 shows "取消支付" and finishes the entry screen, and -4 shows "支付失败". Code 0 shows
        // no toast; instead the recharge screen opened above starts PayStatusActivity, which the
        // test expects to carry status "fail".
        WXPayEntryActivity entry = TestApp.open(WXPayEntryActivity.class, wechatAnswers(-2));
        TestApp.waitForToast("取消支付");
        assertTrue(entry.isFinishing());
        TestApp.open(WXPayEntryActivity.class, wechatAnswers(-4));
        TestApp.waitForToast("支付失败");
        TestApp.open(WXPayEntryActivity.class, wechatAnswers(0));
        PayStatusActivity status = TestApp.next(invest, PayStatusActivity.class);
        assertEquals("fail", status.getIntent().getStringExtra("status"));
    }
}
