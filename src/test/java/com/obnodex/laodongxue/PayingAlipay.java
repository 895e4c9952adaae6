package com.obnodex.laodongxue;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Test-only, on every test through robolectric.properties: the user pays in the Alipay app.
 * While status is null the billing stand-in answers (unpaid); otherwise Alipay answers status,
 * and when notifies is set the provider first tells the school server (/notify/pay).
 */
@Implements(PayTask.class)
public class PayingAlipay {

    static String status;
    static boolean notifies;

    @RealObject
    private PayTask real;

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (status == null) {
            return reflector(Stand_in.class, real).payV2(orderInfo, showLoading);
        }
        if (notifies) {
            Matcher m = Pattern.compile("\"out_trade_no\":\"(\\w+)\"").matcher(orderInfo);
            m.find();
            notifyPaid(m.group(1));
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /** Back to the stand-in's answer; the tests that set the fields call it after each test. */
    static void reset() {
        status = null;
        notifies = false;
    }

    /** The payment provider's notification to the school server. */
    static void notifyPaid(String tradeNo) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + SchoolServer.port()
                    + "/notify/pay?out_trade_no=" + tradeNo).openConnection();
            assertEquals(200, c.getResponseCode());
            c.disconnect();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @ForType(PayTask.class)
    interface Stand_in {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean showLoading);
    }
}
