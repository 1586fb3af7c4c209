/*
 * Second step of changing the phone number: the user requests a code for the new phone and
 * confirms it. UpDataByNet sends that phone and code, the stored user id, and the code carried
 * over from step one in the "code" extra as oldCheckCode. It sends them only when a user id other
 * than "_" is stored. A bizSucc of true closes this screen; otherwise errMsg is shown.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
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

//修改手机号第二步
public class UserSetPhoneNumTwoActivity extends BaseActivity {
    private EditText user_set_change_phone_second_phone;
    private EditText user_set_change_phone_second_ma_et;
    private Button user_set_change_phone_second_getma_btn;
    private Button user_set_change_phone_second_ok_btn;

    /**
     * Instance field refreshed from the phone field by both click handlers, so a stale value is
     * never sent.
     */
    private String userPhone="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_change_phone_second);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        user_set_change_phone_second_phone = (EditText) findView(R.id.user_set_change_phone_second_phone);
        user_set_change_phone_second_ma_et = (EditText) findView(R.id.user_set_change_phone_second_ma_et);
        user_set_change_phone_second_getma_btn = (Button) findView(R.id.user_set_change_phone_second_getma_btn);
        user_set_change_phone_second_ok_btn = (Button) findView(R.id.user_set_change_phone_second_ok_btn);

        this.setWhiteToolbar();
        mTitle.setText("修改手机号");
    }

    @Override
    public void initEvent() {
        //获取验证码
        user_set_change_phone_second_getma_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPhone = user_set_change_phone_second_phone.getText().toString().trim();
                // Same gate as step one: a non-empty phone and CountDownOfTimeUtils.limitTime
                // equal to 60 are both needed before a code is requested.
                if (!userPhone.isEmpty()&& CountDownOfTimeUtils.limitTime==60){
                    new CountDownOfTimeUtils(user_set_change_phone_second_getma_btn);
                    new NetApi(UserSetPhoneNumTwoActivity.this).getCodeByGet(userPhone);
                }else {
                    if (userPhone.isEmpty()){
                        Toast.makeText(UserSetPhoneNumTwoActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(UserSetPhoneNumTwoActivity.this, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        //确定修改按钮
        user_set_change_phone_second_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userCode = user_set_change_phone_second_ma_et.getText().toString().trim();
                userPhone = user_set_change_phone_second_phone.getText().toString().trim();
                // The new phone and its code must both be non-empty; the step-one code is not
                // validated here.
                if (!userPhone.isEmpty()&&!userCode.isEmpty()){
                        UpDataByNet(userPhone, userCode);
                }else {
                    Toast.makeText(UserSetPhoneNumTwoActivity.this, "输入信息有误...！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the request from the arguments plus the stored id and the launching intent's extra,
     * then leaves the result to onSuccess.
     */
    private void UpDataByNet(String phone, String code) {
        String userId = Sp_UserIdUtil.sp_getUserId(UserSetPhoneNumTwoActivity.this);
        if (!userId.equals("_")){
            OkGo.<String>post(NetApiConfig.updateUserCell)
                    .tag(this)
                    .params("userId",userId)
                    .params("cell",phone)
                    .params("checkCode",code)
                    .params("oldCheckCode",getIntent().getStringExtra("code"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject json = JSON.parseObject(response.body());
                            Boolean success = json.getBooleanValue("bizSucc");
                            LogUtils.logI("QQ", "修改：" + response.body());
                            if (success) {
                                Toast.makeText(UserSetPhoneNumTwoActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                                // Only this screen is finished; whatever opened it is left to the
                                // back stack.
                                finish();
                            } else {
                                // Any reply without bizSucc true shows the server's errMsg text as
                                // the toast.
                                Toast.makeText(UserSetPhoneNumTwoActivity.this, json.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }else {
            // Shown when the stored id is "_"; nothing is sent in that case.
            Toast.makeText(UserSetPhoneNumTwoActivity.this, "未登录，不能修改呢...！", Toast.LENGTH_SHORT).show();
        }
    }
}
