/*
 * Activity entry parsed from a JSON string into public string fields.
 */
package com.norronor.fanli.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstTwoRlvBean implements Serializable {

    public String imageUrl,connectUrl,Id,type,name;

    public FirstTwoRlvBean() {

    }

    public FirstTwoRlvBean(String obj) {
        // optString gives an empty string for a missing key instead of throwing, so only malformed
        // JSON reaches the catch, and then all fields stay null.
        try {
            JSONObject objJson= new JSONObject(obj);
            Id=objJson.optString("id");             //活动id
            type=objJson.optString("type");         //跳转类型 1：淘宝活动 2：京东活动 3:拼多多活动 4:超级返现 5：自定义网页 6：帮助中心 7：签到中心 8：当前审核中的返利订单 9：确认收货天数行 10：选择圈子
            imageUrl=objJson.optString("imgUrl");   //图片地址
            connectUrl=objJson.optString("connectUrl"); //活动地址
            // name is filled from the activeDesc key.
            name=objJson.optString("activeDesc");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
