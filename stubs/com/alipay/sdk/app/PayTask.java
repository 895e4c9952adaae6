// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK not served here): a billing stand-in that always
// answers unpaid. payV2 reports the user-cancelled status "6001"; it never answers paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** 与支付宝一样返回 resultStatus / result / memo 三项 */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
