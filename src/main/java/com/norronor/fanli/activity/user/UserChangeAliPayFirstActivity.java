/*
 * First step of changing the bound Alipay account: the user enters a phone number, requests an SMS
 * code, types it and moves on. The code is not checked here. Both the code and the phone captured
 * when the code was requested go to UserChangeAliPaySecondActivity as the extras "code" and
 * "mobile", and that screen submits them with the new account. This screen then finishes, so going
 * back skips it.
 */
package com.norronor.fanli.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.utils.common.CountDownOfTimeUtils;
import com.norronor.fanli.utils.common.NetApi;

public class UserChangeAliPayFirstActivity extends BaseActivity {



    private EditText user_set_change_alipay_first_phone,user_set_change_alipay_first_ma_et;
    private Button user_set_change_alipay_first_getma_btn,user_set_change_alipay_first_next_btn;
    /**
     * Set only by the get-code click. If no code was requested, it can still be null when "next"
     * is pressed, and the second step leaves out a null mobile.
     */
    private static String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_change_alipay_first);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        user_set_change_alipay_first_phone = (EditText) findView(R.id.user_set_change_alipay_first_phone);
        user_set_change_alipay_first_ma_et = (EditText) findView(R.id.user_set_change_alipay_first_ma_et);
        user_set_change_alipay_first_getma_btn = (Button) findView(R.id.user_set_change_alipay_first_getma_btn);
        user_set_change_alipay_first_next_btn = (Button) findView(R.id.user_set_change_alipay_first_next_btn);
        setWhiteToolbar();
        mTitle.setText("修改支付宝");
    }

    @Override
    public void initEvent() {

        /**
         * 获取验证码
         */
        user_set_change_alipay_first_getma_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPhone = user_set_change_alipay_first_phone.getText().toString().trim();
                // Same throttle as the bind screen: sending is allowed only when
                // CountDownOfTimeUtils.limitTime equals 60, which starts the button countdown and
                // then the SMS request.
                if(!userPhone.isEmpty() && CountDownOfTimeUtils.limitTime == 60){
                    new CountDownOfTimeUtils(user_set_change_alipay_first_getma_btn);
                    new NetApi(UserChangeAliPayFirstActivity.this).getCodeByGet(userPhone);
                }else{
                    if(userPhone.isEmpty()){
                        Toast.makeText(UserChangeAliPayFirstActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(UserChangeAliPayFirstActivity.this,"请勿频繁操作！",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        /**
         * 下一步
         */
        user_set_change_alipay_first_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ma = user_set_change_alipay_first_ma_et.getText().toString().trim();
                // Only the code field must be non-empty; the phone passed on is the value saved at
                // request time, not the current field text.
                if(!ma.isEmpty()){
                    Intent intent = new Intent(UserChangeAliPayFirstActivity.this,UserChangeAliPaySecondActivity.class);
                    intent.putExtra("code",ma);
                    intent.putExtra("mobile",userPhone);
                    startActivity(intent);
                    // Finishing after startActivity removes this step from the back stack.
                    finish();
                }else{
                    Toast.makeText(UserChangeAliPayFirstActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }
            }
        });


    }



}
