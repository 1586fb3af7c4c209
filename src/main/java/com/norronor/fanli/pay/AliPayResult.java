/*
 * Pulls resultStatus and result out of a JSON string with fastjson.
 */
package com.norronor.fanli.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 支付宝 payV2 结果（map 转成的 json 字符串）；resultStatus "9000" 为支付成功
 */
public class AliPayResult {
    private String resultStatus, result;

    public AliPayResult(String json) {
        JSONObject o = JSON.parseObject(json);
        // When parsing yields null, both fields stay null and the getters return null.
        if (o != null) {
            resultStatus = o.getString("resultStatus");
            result = o.getString("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
