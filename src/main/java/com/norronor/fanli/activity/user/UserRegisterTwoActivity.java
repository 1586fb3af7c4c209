/*
 * Second registration step. It reads the invitation code passed from step one and lets the user
 * request an SMS code for a phone number. On submit it checks the four fields and sends them in a
 * UserRegisterInfoBean through NetApi's POST call. The SMS button starts a new countdown and
 * request only while the static CountDownOfTimeUtils.limitTime equals 60. onDestroy cancels
 * pending OkGo requests tagged with this activity and drops the bean.
 */
package com.norronor.fanli.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.UserRegisterInfoBean;
import com.norronor.fanli.utils.common.CountDownOfTimeUtils;
import com.norronor.fanli.utils.common.NetApi;

/**
 * 注册信息填写
 */
public class UserRegisterTwoActivity extends BaseActivity {


    //标题栏(返回按钮/标题)
    private ImageView user_toolbar_goback_iv;
    private TextView user_toolbar_center_tv;

    //完善注册信息(用户手机号/验证码/密码/确认密码/获取验证码按钮/确认按钮)
    private EditText register_two_userphone_et;
    private EditText register_two_code_et;
    private EditText register_two_passw_one_et;
    private EditText register_two_passw_two_et;
    private Button login_getcode_btn;
    private Button register_two_submit_btn;

    //跳转登录
    private TextView register_bottom_two_tv;

    //注册信息模型类
    private UserRegisterInfoBean userRegisterInfoBean = new UserRegisterInfoBean();

    //邀请码
    private String visiteCode = "100000";

    //注册信息
    private String userPhone = null;
    /**
     * These fields hold the last trimmed input and are overwritten on every click. userPhone is
     * also written by the SMS-code handler, so the two click handlers share it.
     */
    private String userCode = null;
    private String userPassWd_one = null;
    private String userPassWd_two = null;


    /**
     * This only calls super and does not re-read the extras, so a new intent delivered to a
     * running instance leaves visiteCode unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_two);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        user_toolbar_goback_iv = (ImageView) findViewById(R.id.user_toolbar_goback_iv);
        user_toolbar_center_tv = (TextView) findViewById(R.id.user_toolbar_center_tv);
        register_two_userphone_et = (EditText) findViewById(R.id.register_two_userphone_et);
        register_two_code_et = (EditText) findViewById(R.id.register_two_code_et);
        register_two_passw_one_et = (EditText) findViewById(R.id.register_two_passw_one_et);
        register_two_passw_two_et = (EditText) findViewById(R.id.register_two_passw_two_et);

        login_getcode_btn  = (Button) findViewById(R.id.login_getcode_btn);
        register_two_submit_btn = (Button) findViewById(R.id.register_two_submit_btn);

        register_bottom_two_tv = (TextView) findViewById(R.id.register_bottom_two_tv);
    }

    @Override
    public void initData() {
        //设置标题
        user_toolbar_center_tv.setText("注册");
        Intent intent  = this.getIntent();
        // This replaces the field's initial value. If the extra is missing, getStringExtra returns
        // null, so visiteCode becomes null instead of keeping the default.
        visiteCode  = intent.getStringExtra("visite_code");
    }

    @Override
    public void initEvent() {
        //标题栏返回按钮
        user_toolbar_goback_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //发送短信验证码
        login_getcode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPhone = register_two_userphone_et.getText().toString().trim();
                // Branch order decides the message. An empty phone always gets the phone prompt,
                // whatever limitTime is. A filled phone with limitTime at 60 starts the countdown
                // and the request. A filled phone with any other limitTime, for example 45, gets
                // the "do not repeat" toast.
                if (!userPhone.isEmpty() && CountDownOfTimeUtils.limitTime ==60){
                    // The countdown object is built with the button and is not stored in any
                    // field.
                    new CountDownOfTimeUtils(login_getcode_btn);
                    new NetApi(UserRegisterTwoActivity.this).getCodeByGet(userPhone);
                }else if (userPhone.isEmpty()){
                    Toast.makeText(UserRegisterTwoActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(UserRegisterTwoActivity.this,"请勿频繁操作！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //确认完成注册
        register_two_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPhone = register_two_userphone_et.getText().toString().trim();
                userCode = register_two_code_et.getText().toString().trim();
                userPassWd_one = register_two_passw_one_et.getText().toString().trim();
                userPassWd_two = register_two_passw_two_et.getText().toString().trim();
                // Empty fields are checked before the password match. Because the comparison uses
                // trimmed values, "abc " and "abc" count as equal.
                if (userPhone.isEmpty() || userCode.isEmpty() || userPassWd_one.isEmpty() || userPassWd_two.isEmpty()){
                    Toast.makeText(UserRegisterTwoActivity.this,"请补全信息",Toast.LENGTH_SHORT).show();
                }else {
                    if (!userPassWd_one.equals(userPassWd_two)){
                        Toast.makeText(UserRegisterTwoActivity.this,"两次密码不相等",Toast.LENGTH_SHORT).show();
                    }else {
                        // The second password is stored; at this point it is known to equal the
                        // first.
                        userRegisterInfoBean.setUserPhone(userPhone);
                        userRegisterInfoBean.setUserPassWd(userPassWd_two);
                        userRegisterInfoBean.setUserCheckCode(userCode);
                        userRegisterInfoBean.setUserIniteCode(visiteCode);

                        // The bean is sent together with this activity. No response is handled in
                        // this class, so the outcome of the request is dealt with inside NetApi.
                        new NetApi(UserRegisterTwoActivity.this).userRegisterByPost(UserRegisterTwoActivity.this,userRegisterInfoBean);
                    }
                }
            }
        });

        //跳转登录
        register_bottom_two_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login opens on top of this screen without finishing it, so the entered data is
                // still here when the user comes back.
                Intent intent = new Intent(UserRegisterTwoActivity.this,UserLoginActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelTag(this) cancels pending OkGo requests whose tag is this activity instance.
        OkGo.getInstance().cancelTag(this);
        userRegisterInfoBean = null;
    }
}
