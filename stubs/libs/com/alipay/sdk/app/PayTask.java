// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), not a rebuild: there is no payment channel here, so
// payV2 answers "6001" (cancelled by the user) unless a test has set the next answer with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> next;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the next payV2 call. */
    public static synchronized void setNextResult(Map<String, String> result) {
        next = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            Map<String, String> r = next;
            next = null;
            if (r != null) return r;
        }
        Map<String, String> r = new HashMap<>();
        r.put("resultStatus", "6001");
        r.put("memo", "用户中途取消");
        r.put("result", "");
        return r;
    }
}
