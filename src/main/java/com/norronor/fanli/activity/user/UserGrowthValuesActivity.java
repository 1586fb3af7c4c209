/*
 * Shows the signed-in user's growth value screen: level, current value, a progress bar toward the
 * next target, the rules text and a round avatar. onCreate sets the layout, initView binds the
 * views and styles the toolbar, and initData posts the stored user id to the growth-value
 * endpoint. On a successful reply the callback fills each view straight from the JSON fields.
 * initDisplayData fills the same views from a static UserInfoBean instead of the network.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.UserInfoBean;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.picture.LoadImageUtils;

public class UserGrowthValuesActivity extends BaseActivity {

    /**
     * Rule text view; it receives the server memo with each ";" turned into a blank line.
     */
    private TextView activity_user_growth_rule_detail_tv;
    private TextView activity_user_growth_value_num_tv;
    private TextView activity_user_growth_value_progbar_start_num_tv;
    private TextView activity_user_growth_value_progbar_end_num_tv;
    private TextView activity_user_growth_value_grade_tv;
    private ImageView activity_user_growth_value_header_iv;

    /**
     * Static, so one value is shared by every instance of this activity; only initDisplayData
     * reads it.
     */
    private static UserInfoBean userInfoBean;
    private ProgressBar activity_user_growth_value_progbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findView looks the views up in it.
        setContentView(R.layout.activity_user_growth_vlaue);
        // Views are bound before initData, since the async response writes straight into these
        // fields.
        initView();
        initData();
    }

    @Override
    public void initView() {
        activity_user_growth_value_header_iv = (ImageView) findView(R.id.activity_user_growth_value_header_iv);
        activity_user_growth_value_grade_tv = (TextView) findView(R.id.activity_user_growth_value_grade_tv);
        activity_user_growth_value_num_tv = (TextView) findView(R.id.activity_user_growth_value_num_tv);
        activity_user_growth_value_progbar = (ProgressBar) findView(R.id.activity_user_growth_value_progbar);
        activity_user_growth_value_progbar_start_num_tv = (TextView) findView(R.id.activity_user_growth_value_progbar_start_num_tv);
        activity_user_growth_value_progbar_end_num_tv = (TextView) findView(R.id.activity_user_growth_value_progbar_end_num_tv);
        activity_user_growth_rule_detail_tv = (TextView) findView(R.id.activity_user_growth_rule_detail_tv);


        setWhiteToolbar();
        mTitle.setText("成长值");

    }


    @Override
    public void initData() {
       getDataByNet();
    }


    private void getDataByNet() {
        String spUserId = Sp_UserIdUtil.sp_getUserId(this);
        LogUtils.logI("QQ", "spUserId::" + spUserId);
        // The id "_" is treated as logged out: no request is sent and only a toast is shown.
        if (!Sp_UserIdUtil.sp_getUserId(this).equals("_")) {
            // Tagging the request with this activity lets OkGo cancel it by tag.
            OkGo.<String>post(NetApiConfig.UserGrowValueAndRule)
                    .tag(this)
                    .params("userId", spUserId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            LogUtils.logI("QQ", "成长值::" + response.body());
                            // When bizSucc is false or absent, the views keep their layout
                            // defaults and only the log line below runs.
                            if (jsonObject.getBooleanValue("bizSucc")) {
                                activity_user_growth_value_grade_tv.setText(jsonObject.getString("leavel"));
                                activity_user_growth_value_num_tv.setText(jsonObject.getString("growValue"));// 成长值
                                // The max is set before the progress so the value is not clamped
                                // to the old max; e.g. targetValue 500 and growValue 120 fill the
                                // bar to 24%.
                                activity_user_growth_value_progbar.setMax(jsonObject.getIntValue("targetValue"));
                                activity_user_growth_value_progbar.setProgress(jsonObject.getIntValue("growValue"));//进度条的进度
                                // The end label shows the same targetValue that became the bar
                                // maximum.
                                activity_user_growth_value_progbar_end_num_tv.setText(jsonObject.getString("targetValue"));//升级的目标值

                                // Each ";" in memo becomes a blank line, so "rule A;rule B" shows
                                // as two paragraphs; memo must be present, since replaceAll is
                                // called on it directly.
                                String replaceStr = jsonObject.getString("memo").replaceAll(";","\n\n");// 成长值规则
                                activity_user_growth_rule_detail_tv.setText(replaceStr);


                                // 加载头像
                                LoadImageUtils.glideCircleImage(UserGrowthValuesActivity.this, jsonObject.getString("headUrl"),
                                        R.mipmap.fragment_user_top_tl_bg, activity_user_growth_value_header_iv);


                            }
                            LogUtils.logI("QQ", "获取用户登录信息::" + response.body());
                        }

                        // Errors go to the default StringCallback handling; no view changes and no
                        // message is shown.
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } else {
            Toast.makeText(this, "用户未登录", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 初始化界面的显示数据
     */
    public void initDisplayData() {
        // Fills the views from userInfoBean instead of the server; when the bean has no head URL,
        // it passes "_" as the image path along with the placeholder mipmap.
        if (userInfoBean.getUserHeadUrl() == null) {
            LoadImageUtils.glideLoadImage(this, "_",
                    R.mipmap.fragment_user_top_tl_bg, activity_user_growth_value_header_iv);


        }
        activity_user_growth_value_grade_tv.setText(userInfoBean.getUserLevel());
        activity_user_growth_value_num_tv.setText(userInfoBean.getUserGrowValue());
        // Progress here is a fixed 20 against whatever max the bar already has, and the rule text
        // is cleared.
        activity_user_growth_value_progbar.setProgress(20);//进度条的进度
        activity_user_growth_rule_detail_tv.setText("");


    }


}
