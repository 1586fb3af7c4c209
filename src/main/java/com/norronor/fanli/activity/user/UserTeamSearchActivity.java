/*
 * Looks up one team member by phone number, invite code or user name and shows that member in a
 * tappable card. The card can be filled in two ways. initData builds it from a teamInfo JSON
 * string passed in the Intent. A search posts userId and the typed code to the teamSearch endpoint
 * and fills the card from the first entry of the returned userLst. Both paths set teamUserId,
 * which a tap on the card passes to the member detail screen.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.TeamBean;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.picture.LoadImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队搜索
 */

public class UserTeamSearchActivity extends BaseActivity {
    private Activity mContext;

    private ImageView search_back_iv;
    private EditText search_et;
    private TextView search_tv;

    private RelativeLayout content_rl;
    private ImageView header_iv;
    private TextView name_tv;
    private TextView grade_tv;
    private TextView inite_code_tv;
    private TextView date_tv;
    private TextView gongxian_value_tv;

    private String teamInfo = null;
    private TeamBean teamBean = null;
    /**
     * Id handed to the detail screen when the card is tapped; it stays empty until initData or a
     * search result sets it.
     */
    private String teamUserId = "";

    /**
     * initView must run before initData, which writes into the views that initView finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_team_search_layout);
        mContext = UserTeamSearchActivity.this;
        hideToolbar(true);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();

        content_rl = (RelativeLayout) findView(R.id.content_rl);
        search_back_iv = (ImageView) findView(R.id.search_back_iv);
        search_et = (EditText) findView(R.id.search_et);
        search_tv = (TextView) findView(R.id.search_tv);

        header_iv = (ImageView) findView(R.id.header_iv);
        name_tv = (TextView) findView(R.id.name_tv);
        grade_tv = (TextView) findView(R.id.grade_tv);
        inite_code_tv = (TextView) findView(R.id.inite_code_tv);
        date_tv = (TextView) findView(R.id.date_tv);
        gongxian_value_tv = (TextView) findView(R.id.gongxian_value_tv);

        search_et.setHint("输入手机号/邀请码/用户名");
    }

    /**
     * The card is filled here only when the Intent carries a non-empty teamInfo, and only the
     * first team entry parsed from it is shown; a date or grade equal to "0" hides its view
     * instead of showing the zero.
     */
    @Override
    public void initData() {
        super.initData();
        teamInfo = getIntent().getStringExtra("teamInfo");
        if (StringUtil.isNotEmpty(teamInfo)) {
            content_rl.setVisibility(View.VISIBLE);

            teamBean = JsonUtils.TeamUtil(teamInfo,false).get(0);
            teamUserId = teamBean.getId();

            name_tv.setText(teamBean.getName());
            if (teamBean.getDate().equals("0")) {
                date_tv.setVisibility(View.GONE);
            } else {
                date_tv.setVisibility(View.VISIBLE);
                date_tv.setText(teamBean.getDate());
            }
            if (teamBean.getGrade().equals("0")) {
                grade_tv.setVisibility(View.GONE);
            } else {
                grade_tv.setVisibility(View.VISIBLE);
                grade_tv.setText(teamBean.getGrade());
            }
            inite_code_tv.setText(teamBean.getIniteCode());
            gongxian_value_tv.setText("贡献金额：￥" + teamBean.getGongXian());
            LoadImageUtils.glideCircleImage(UserTeamSearchActivity.this,
                    teamBean.getImgUrl(),
                    R.mipmap.user_set_header,
                    header_iv);
        }

    }

    @Override
    public void initEvent() {
        super.initEvent();
        search_back_iv.setOnClickListener(this);
        search_tv.setOnClickListener(this);
        content_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.search_back_iv:
                //返回
                onBackPressed();
                break;
            case R.id.search_tv:
                //点击搜索
                String userCode = search_et.getText().toString().trim();
                // Blank or whitespace-only input sends no request.
                if(StringUtil.isNotEmpty(userCode)){
                    search_et.clearFocus();
                    getDataByNet(userCode);
                }

                break;
            // Opens the detail screen for whichever member was shown last; teamUserId is still
            // empty if nothing has been loaded.
            case R.id.content_rl:
                Intent intent = new Intent(mContext, UserTeamMemberDetailActivity.class);
                intent.putExtra("teamUserId", teamUserId);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Posts the logged-in user's id with the search text; a stored id of "_" shows the login
     * prompt and sends nothing. On bizSucc the card is made visible and filled from the first
     * userLst entry, otherwise the server's errMsg is shown as a toast. An empty userLst makes
     * getJSONObject(0) throw after the card is already visible, and the catch only logs it.
     */
    private void getDataByNet(String userCode) {
        String userId = Sp_UserIdUtil.sp_getUserId(this);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.teamSearch)
                    .params("userId", userId)
                    .params("userCode",userCode)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            startProgressDialog();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            stopProgressDialog();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String replaceAll = response.body().replaceAll("null", "0");//防止json解析获取null值崩溃

                                JSONObject jsonObject = new JSONObject(replaceAll);
                                boolean bizSucc = jsonObject.getBoolean("bizSucc");
                                if (bizSucc) {
                                    content_rl.setVisibility(View.VISIBLE);
                                    initDispaly(jsonObject.getJSONArray("userLst").getJSONObject(0));
                                }else{
                                    ToastUtils.toastShort(mContext,jsonObject.getString("errMsg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.toastShort(UserTeamSearchActivity.this, "请先登录！");
        }
    }

    /**
     * Overwrites teamUserId, name, registration date and avatar from one search result. A missing
     * key throws at that point, so later fields keep their earlier values.
     */
    private void initDispaly(JSONObject jsonObject) {
        try {
            teamUserId = jsonObject.getString("userId");
            name_tv.setText(jsonObject.getString("userName"));
            date_tv.setText("注册时间:" + jsonObject.getString("createTime"));
            LoadImageUtils.glideCircleImage(mContext, jsonObject.getString("headUrl"), R.mipmap.user_set_header, header_iv);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
