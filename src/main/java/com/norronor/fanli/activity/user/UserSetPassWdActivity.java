/*
 * Lets a logged-in user change the login password: one button requests a verification code for the
 * typed phone number, the other sends phone, code and new password to the server. onCreate runs
 * initView before initEvent because the listeners use the views that initView binds. Both click
 * handlers write the typed phone into the static userPhone. The confirm path builds the parameters
 * and hands them to UpDataByNet, which adds the stored user id, posts them and, when bizSucc is
 * true, closes the screen; otherwise the server's errMsg is shown.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.utils.common.CountDownOfTimeUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.NetApi;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;

//修改密码
public class UserSetPassWdActivity extends BaseActivity {
    private EditText user_set_change_passwd_phone;
    private EditText user_set_change_passwd_ma_et;
    private EditText user_set_change_passwd_passwd_et;
    private Button user_set_change_passwd_getma_btn;
    private Button user_set_change_passwd_ok_btn;
    /**
     * Static, so one value is shared by every instance of this screen and outlives it; each click
     * handler overwrites it with the current text before reading it.
     */
    private static String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_change_passwd);
        // Swapping these two calls would make initEvent call setOnClickListener on null fields and
        // throw.
        initView();
        initEvent();
    }



    @Override
    public void initView() {
        user_set_change_passwd_phone = (EditText) findView(R.id.user_set_change_passwd_phone);
        user_set_change_passwd_ma_et = (EditText) findView(R.id.user_set_change_passwd_ma_et);
        user_set_change_passwd_passwd_et = (EditText) findView(R.id.user_set_change_passwd_passwd_et);
        user_set_change_passwd_getma_btn = (Button) findView(R.id.user_set_change_passwd_getma_btn);
        user_set_change_passwd_ok_btn = (Button) findView(R.id.user_set_change_passwd_ok_btn);
        this.setWhiteToolbar();
        mTitle.setText("修改密码");
    }

    @Override
    public void initEvent() {
        user_set_change_passwd_getma_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPhone = user_set_change_passwd_phone.getText().toString().trim();
                // A code is requested only when the trimmed phone is non-empty and the shared
                // CountDownOfTimeUtils.limitTime equals 60. Any other value gets the "too
                // frequent" toast instead, and the empty-phone toast takes priority over it.
                if (!userPhone.isEmpty()&&CountDownOfTimeUtils.limitTime==60){
                    new CountDownOfTimeUtils(user_set_change_passwd_getma_btn);
                    new NetApi(UserSetPassWdActivity.this).getCodeByGet(userPhone);
                }else {
                    if (userPhone.isEmpty()){
                        Toast.makeText(UserSetPassWdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(UserSetPassWdActivity.this, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        user_set_change_passwd_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPhone = user_set_change_passwd_phone.getText().toString().trim();
                String userCode = user_set_change_passwd_ma_et.getText().toString().trim();
                String userPasswd = user_set_change_passwd_passwd_et.getText().toString().trim();
                // All three trimmed fields must be non-empty, so input of only spaces fails here;
                // the phone's format and length are not checked.
                if (StringUtil.isNotEmpty(userPhone)&&StringUtil.isNotEmpty(userCode)&&StringUtil.isNotEmpty(userPasswd)){
                    HttpParams params = new HttpParams();
                    // These keys are the server's field names; the user id is added separately
                    // inside UpDataByNet.
                    params.put("cell",userPhone);
                    params.put("checkCode",userCode);
                    params.put("passWord",userPasswd);

                    UpDataByNet(UserSetPassWdActivity.this, params);
                }else {
                    Toast.makeText(UserSetPassWdActivity.this, "输入信息有误...！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Sends nothing unless a user id is stored. The reply arrives later in onSuccess; this method
     * returns as soon as the request is queued.
     */
    private void UpDataByNet(final Activity mcontext, HttpParams params) {
        String userId = Sp_UserIdUtil.sp_getUserId(mcontext);
        // "_" is the value this code treats as not logged in; any other stored id is sent as
        // userId.
        if (!userId.equals("_")){
            OkGo.<String>post(NetApiConfig.updateUserPaw)
                    .tag(this)
                    .params("userId",userId)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject json = JSON.parseObject(response.body());
                            // fastjson's getBooleanValue gives false when bizSucc is missing, so a
                            // body without that key is handled as a failure and errMsg is shown.
                            Boolean success = json.getBooleanValue("bizSucc");
                            LogUtils.logI("QQ", "修改：" + response.body());
                            if (success) {
                                Toast.makeText(mcontext, "修改成功！", Toast.LENGTH_SHORT).show();
                                // finish acts on this activity, not on mcontext; they are the same
                                // object only because the single caller passes
                                // UserSetPassWdActivity.this.
                                finish();
                            } else {
                                Toast.makeText(mcontext, json.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }else {
            Toast.makeText(mcontext, "未登录，不能修改呢...！", Toast.LENGTH_SHORT).show();
        }
    }
}
