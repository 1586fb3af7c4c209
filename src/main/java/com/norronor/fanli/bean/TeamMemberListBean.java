/*
 * Team member row parsed from a JSON object, with an isOpen flag for whether the row is shown
 * expanded in the list.
 */
package com.norronor.fanli.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * userName: 用户名
 * tuijianPersonCode: 推荐人邀请码
 * thisMonthEffecShoppingTimes: 本月有效购物次数
 * date: 时间
 * code: 邀请码
 * thisMonthShoppingTimes: 本月购物次数
 * tuijianPerson: 推荐人
 * 是否呈成员列表展开还是团队管理列表展开
 */

public class TeamMemberListBean implements Serializable{
    public String userId,userName,headerUrl,code,thisMonthEffecShoppingTimes,tuijianPerson,tuijianPersonCode,thisMonthShoppingTimes,date;

    /**
     * A boxed Boolean that starts as false, so the row begins collapsed and is null only if null
     * is assigned later.
     */
    public Boolean isOpen=false;

    public TeamMemberListBean(JSONObject object) {
        // Keys are read in order with getString. If tuijianCode is absent, it throws, the catch
        // prints the error, and tuijianPersonCode, thisMonthShoppingTimes and date stay null while
        // the earlier fields keep their values.
        try {
            userId=object.getString("userId");              //用户的id
            userName=object.getString("userName");          //用户昵称
            headerUrl=object.getString("headUrl");          //头像
            code=object.getString("userCode");              //邀请码
            thisMonthEffecShoppingTimes=object.getString("effectCount"); //本月有效购物次数
            tuijianPerson=object.getString("tuijiangUser");             //推荐人
            tuijianPersonCode=object.getString("tuijianCode");
            thisMonthShoppingTimes=object.getString("bugCount");    //本月购物次数
            date=object.getString("createTime");                    //时间
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
