// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), not a rebuild: there is no payment channel here, so
// payV2 answers "6001" (cancelled by the user) unless a test has set the next answer with setNextResult. A set answer
// "9000" (paid) is also told to the merchant's notify_url from the order string, as Alipay's server does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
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

    /**
     * showPayLoading is ignored here. Alipay's payV2 uses it to choose whether to show its loading
     * view.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            Map<String, String> r = next;
            next = null;
            if (r != null) {
                if ("9000".equals(r.get("resultStatus"))) notifyPaid(orderInfo);
                return r;
            }
        }
        Map<String, String> r = new HashMap<>();
        r.put("resultStatus", "6001");
        r.put("memo", "用户中途取消");
        r.put("result", "");
        return r;
    }

    private static void notifyPaid(String orderInfo) {
        try {
            String url = null, trade = "";
            for (String kv : orderInfo.split("&")) {
                String v = URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8");
                if (kv.startsWith("notify_url=")) url = v;
                if (kv.startsWith("biz_content=")) trade = v.replaceAll(".*\"out_trade_no\":\"([^\"]*)\".*", "$1");
            }
            if (url == null) return;
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(("out_trade_no=" + URLEncoder.encode(trade, "UTF-8") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            }
            c.getInputStream().close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
