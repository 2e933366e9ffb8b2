// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (Alipay is another program and a
// billing service that no registry serves): it never pays. payV2 answers the result Alipay gives
// when the user backs out, resultStatus "6001" (cancelled), so the order stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo the signed order string from the cashier
     * @param isShowPayLoading whether Alipay would show its own loading view
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
