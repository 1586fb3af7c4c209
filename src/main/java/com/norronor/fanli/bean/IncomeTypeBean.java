package com.norronor.fanli.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * userName: 用户名
 * dateJieshaun: 预计结算时间 未结算订单 此值可能不存在
 * headUrl: 头像
 * amont: 返利金额
 * dateOrder: 下单时间
 * orderId: 订单号
 * type: 返利类型 1：淘宝订单 2：京东订单 3：团队奖励 4：邀请奖励
 * desc: 描述
 */

public class IncomeTypeBean implements Serializable {


    public String name,headUrl,Amont,describe,orderId,dateOrder,dateJieshaun,type;

    public IncomeTypeBean() {

    }

    /**
     * getString throws on the first missing key, so later fields stay null. jiesuanDate is read
     * last, and it may be absent for unsettled orders.
     */
    public IncomeTypeBean(JSONObject object) {
        try {
            type=object.getString("type");
            name=object.getString("userName");
            headUrl=object.getString("headUrl");
            Amont=object.getString("amont");
            describe=object.getString("desc");
            // The JSON key is orderNo, not orderId.
            orderId=object.getString("orderNo");
            dateOrder=object.getString("orderDate");
            dateJieshaun=object.getString("jiesuanDate");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
