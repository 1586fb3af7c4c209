/*
 * Ranking-entry user record whose public fields are set directly or parsed from a JSON string;
 * grade starts as "高级".
 */
package com.norronor.fanli.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BangBean implements Serializable {
    /*
     * userId:用户id
     * userName:用户名
     * headUrl:头像地址
     * userCount:用户返现总金额
     * */
    public String Sort,Name,Num,imageUrl,userId,grade="高级";

    public BangBean() {
    }

    public BangBean(String obj) {
        // Keys are read in order with getString, so the first missing key throws and is caught,
        // leaving that field and the later ones null; Sort is never set here.
        try {
            JSONObject objJson=new JSONObject(obj);
            userId=objJson.getString("userId");
            Name=objJson.getString("userName");
            imageUrl=objJson.getString("headUrl");
            Num=objJson.getString("userCount");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
