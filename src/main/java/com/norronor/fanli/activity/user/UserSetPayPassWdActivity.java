/*
 * Sets the payment password. The phone number and verification code must be supplied with it, and
 * the code is requested from the same kind of button as on the login-password screen. The click
 * handlers store the typed phone in the static userPhone. UpDataByNet receives the password and
 * the code as arguments but reads the phone from that field, so it depends on the confirm handler
 * assigning the field first. A bizSucc of true closes the screen; any other reply shows the
 * server's errMsg.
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
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.utils.common.CountDownOfTimeUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.NetApi;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;

//支付密码设置
public class UserSetPayPassWdActivity extends BaseActivity {
    private EditText user_set_change_passwd_phone;
    private EditText user_set_change_passwd_ma_et;
    private EditText user_set_change_passwd_passwd_et;
    private Button user_set_change_passwd_getma_btn;
    private Button user_set_change_passwd_ok_btn;
    /**
     * Static and shared across instances; UpDataByNet sends this field as cell, so it must hold
     * the current phone text when that method runs.
     */
    private static String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_paypasswd);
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
        mTitle.setText("支付密码设置");

    }

    @Override
    public void initEvent() {
        user_set_change_passwd_getma_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPhone = user_set_change_passwd_phone.getText().toString().trim();
                // The request goes out only for a non-empty phone while
                // CountDownOfTimeUtils.limitTime is 60; otherwise one of the two toasts explains
                // the refusal.
                if (!userPhone.isEmpty()&&CountDownOfTimeUtils.limitTime==60){
                    new CountDownOfTimeUtils(user_set_change_passwd_getma_btn);
                    new NetApi(UserSetPayPassWdActivity.this).getCodeByGet(userPhone);
                }else {
                    if (userPhone.isEmpty()){
                        Toast.makeText(UserSetPayPassWdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(UserSetPayPassWdActivity.this, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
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
                // Uses String.isEmpty on the trimmed text, so a field holding only spaces is
                // rejected.
                if (!userPhone.isEmpty()&&!userCode.isEmpty()&&!userPasswd.isEmpty()){
                    // userPhone was assigned just above, which is why it is not passed as an
                    // argument here.
                    UpDataByNet(UserSetPayPassWdActivity.this, userPasswd, userCode);
                }else {
                    Toast.makeText(UserSetPayPassWdActivity.this, "输入信息有误...！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts to PayPassWd with payPsw, cell and checkCode, plus the user id, only when the stored
     * id is not "_".
     */
    private void UpDataByNet(final Activity mcontext, String payPassWd, String code) {
        String userId = Sp_UserIdUtil.sp_getUserId(mcontext);
        if (!userId.equals("_")){
            OkGo.<String>post(NetApiConfig.PayPassWd)
                    .tag(this)
                    .params("userId",userId)
                    .params("payPsw",payPassWd)
                    .params("cell",userPhone)
                    .params("checkCode",code)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject json = JSON.parseObject(response.body());
                            // A missing bizSucc reads as false, sending the reply down the errMsg
                            // branch.
                            Boolean success = json.getBooleanValue("bizSucc");
                            LogUtils.logI("QQ", "支付密码：" + response.body());
                            if (success) {
                                Toast.makeText(mcontext, "成功！", Toast.LENGTH_SHORT).show();
                                // Closes this screen only on success; on failure the user stays
                                // here to correct the input.
                                finish();
                            } else {
                                Toast.makeText(mcontext, json.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }else {
            // No request is made when the stored id is "_".
            Toast.makeText(mcontext, "未登录，不能修改呢...！", Toast.LENGTH_SHORT).show();
        }
    }
}
