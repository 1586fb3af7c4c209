/*
 * Loads a logged-in user's combined income summary from the server and shows it in six text views,
 * and opens the withdrawal record screen from a row. initView inflates the layout and caches the
 * views; initEvent attaches the row's click handler to the view initView cached, so it must run
 * after initView. onLazyLoad calls getDataByNet, which reads the stored user id and posts it. Both
 * the network and the cache callbacks hand the body to DataDeal, which fills the views. If the
 * stored id is "_", a toast is shown and the login screen is opened instead.
 */
package com.norronor.fanli.fragment.user;

import com.norronor.fanli.config.NetApiConfig;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.activity.user.UserTiXianRecordActivity;
import com.norronor.fanli.base.BaseLazyLoadFragment;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;

public class UserItemZhongHeIncomeFragment extends BaseLazyLoadFragment {

    private static int pageNo = 1;
    /**
     * Static, so every instance of this fragment shares the last id read by getDataByNet.
     */
    private static String userId;
    private TextView nowMonth_LeiJi_num_tv, nowmonth_Income_num_tv, nowMonth_TuiGuang_num_tv;
    private TextView today_FuKuan_num_tv, today_InCome_num_tv, today_TuiGuang_num_tv;
    private RelativeLayout user_income_rl_tixian_record;
    private boolean nextPage = false;

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewgroup) {
        View view = View.inflate(mContext, R.layout.activity_user_income_rlv_item_one, null);
        nowMonth_LeiJi_num_tv = (TextView) findView(view, R.id.user_income_rlv_item_nowMonth_jshuan_num_tv);
        nowmonth_Income_num_tv = (TextView) findView(view, R.id.user_income_rlv_item_nextmonth_yugu_num_tv);
        nowMonth_TuiGuang_num_tv = (TextView) findView(view, R.id.user_income_rlv_item_lastmonth_yugu_num_tv);
        today_FuKuan_num_tv = (TextView) findView(view, R.id.user_income_rlv_item_today_jshuan_num_tv);
        today_InCome_num_tv = (TextView) findView(view, R.id.user_income_rlv_item_today_income_num_tv);
        today_TuiGuang_num_tv = (TextView) findView(view, R.id.user_income_rlv_item_tuiguang_num_tv);
        user_income_rl_tixian_record = (RelativeLayout) findView(view,R.id.user_income_rl_tixian_record);
        return view;
    }

    @Override
    public void onLazyLoad() {
        getDataByNet();
    }

    @Override
    public void initEvent() {
        user_income_rl_tixian_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserTiXianRecordActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    private void getDataByNet() {
        // The stored id is the only input to the request; a fresh read on each load picks up a
        // login or logout since the last one.
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // "_" is the value this class treats as no logged-in user; that branch sends the user to
        // login rather than posting.
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.user_income_main)
                    .tag(this)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            DataDeal(response.body());
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);
                            DataDeal(response.body());
                        }
                    });
        } else {
            Toast.makeText(getActivity(), "你已退出登录...！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            getActivity().startActivity(intent);
        }
    }

    private void DataDeal(String response) {
        try {
            // Every "null" in the body text becomes "0.00" before parsing, so a missing amount
            // still prints as a figure, for example "mounthAmont":null turns into 0.00 and the
            // view shows "￥0.00".
            String userInfoJson = response.replaceAll("null", "0.00");
            JSONObject jsonObject = JSON.parseObject(userInfoJson);
            LogUtils.logI("QQ", "综合收益信息::" + JsonFormat.format(response));
            // Only a true "bizSucc" fills the views; false or a missing key shows the failure
            // toast and leaves earlier text in place.
            if (jsonObject.getBooleanValue("bizSucc")) {
                String nowMonthJieSuan = jsonObject.getString("mounthAmont");           //累计收益
                nowMonth_LeiJi_num_tv.setText("￥" + nowMonthJieSuan);

                String nowMonthFanli = jsonObject.getString("mounthFanliAmont");           //返利
                nowmonth_Income_num_tv.setText("￥" + nowMonthFanli);

                String nowMonthTuiguang = jsonObject.getString("mounthTuiguangAmont");           //推广
                nowMonth_TuiGuang_num_tv.setText("￥" + nowMonthTuiguang);

                // A count of payments, not a sum of money, so it gets no "￥" prefix.
                String todayCount = jsonObject.getString("todayCount");                           //今日付款
                today_FuKuan_num_tv.setText(todayCount);

                String todayFanli = jsonObject.getString("todayFanliAmont");                           //今日返利
                today_InCome_num_tv.setText("￥" + todayFanli);

                String todayTuiGuang = jsonObject.getString("todayTuiguangAmont");                           //今日推广
                today_TuiGuang_num_tv.setText("￥" + todayTuiGuang);
            } else {
                ToastUtils.toastShort(getActivity(), "加载失败..！");
            }
        } catch (Exception e) {

        }
    }
}
