/*
 * Team management row parsed from a JSON object into public strings: rank, member names, purchase
 * total and purchase counts per platform.
 */
package com.norronor.fanli.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamManagerBean implements Serializable {

    public String paiMin,memberName,memberYouXiao,allSelfShoppingIncome,allShoppingTime,taobaoShoppingTime,jdShoppingTime,pddShoppingTime,userId;

    public TeamManagerBean() {

    }

    public TeamManagerBean(JSONObject object) {
        try {
            // paiMin comes from the id key. getString throws on the first missing key, the catch
            // swallows it, and every later field stays null.
            paiMin=object.getString("id");
            userId=object.getString("userId");
            memberName=object.getString("userName");
            memberYouXiao=object.getString("effecUserName");
            allSelfShoppingIncome=object.getString("buyAmont");
            allShoppingTime=object.getString("buyCount");
            taobaoShoppingTime=object.getString("taobaoBuyCount");
            jdShoppingTime=object.getString("jingDongBuyCount");
            pddShoppingTime=object.getString("pinduoduoBuyCount");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
