/*
 * Resets an account password in two steps: the user requests a verification code for a phone
 * number, then submits the phone, the code and a new password typed twice. Code requests are gated
 * by the shared countdown in CountDownOfTimeUtils. The reset posts to NetApiConfig.FindBackPassWd,
 * opens the login screen on success and toasts the server's errMsg otherwise. An eye button
 * switches both password fields between masked and plain text together, tracked by isShowPassWd.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.utils.common.CountDownOfTimeUtils;
import com.norronor.fanli.utils.common.NetApi;
import com.norronor.fanli.utils.common.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 */

public class UserFindPassWdActivity extends BaseActivity {
    private static Map RegisterMap = new HashMap();

    /**
     * 注册手机号
     **/
    private EditText findBackPassWord_userphone_et;
    /**
     * 验证码
     **/
    private EditText findBackPassWord_code_et;
    /**
     * 第一次密码
     **/
    private EditText findBackPassWord_passw_one_et;
    /**
     * 第二次密码
     **/
    private EditText findBackPassWord_passw_two_et;
    /**
     * 获取验证码
     **/
    private Button login_getcode_btn;
    /**
     * 提交重置密码
     **/
    private Button findBackPassWord_submit_btn;

    /**
     * 到登录
     */
    private TextView register_bottom_two_tv;

    /**
     * 显示密码
     */
    private ImageButton findBackPassWord_showPassWd_ibt;
    /**
     * 邀请码
     **/
    private String visiteCode = "100000";

    /**
     * 注册手机号
     **/
    private String userPhone = null;
    /**
     * 验证码
     **/
    private String userCode = null;
    /**
     * 第一次密码
     **/
    private String userPassWd_one = null;
    /**
     * 第二次密码
     **/
    private String userPassWd_two = null;

    /**
     * It starts false to match the masked state that initData sets on both password fields.
     */
    private Boolean isShowPassWd = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * initView must bind the views before initData styles them and initEvent attaches the click
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_passwd_findback);

        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        findBackPassWord_userphone_et = (EditText) findViewById(R.id.findBackPassWord_userphone_et);
        findBackPassWord_code_et = (EditText) findViewById(R.id.findBackPassWord_code_et);
        findBackPassWord_passw_one_et = (EditText) findViewById(R.id.findBackPassWord_passw_one_et);
        findBackPassWord_passw_two_et = (EditText) findViewById(R.id.findBackPassWord_passw_two_et);
        login_getcode_btn = (Button) findViewById(R.id.login_getcode_btn);
        findBackPassWord_submit_btn = (Button) findViewById(R.id.findBackPassWord_submit_btn);
        register_bottom_two_tv = (TextView) findViewById(R.id.register_bottom_two_tv);
        findBackPassWord_showPassWd_ibt = findView(R.id.findBackPassWord_showPassWd_ibt);

        setWhiteToolbar();

        mTitle.setText("找回密码");
    }

    @Override
    public void initData() {
        findBackPassWord_submit_btn.setBackground(getResources().getDrawable(R.drawable.comm_bg));
        // Both password fields start masked, matching isShowPassWd being false.
        findBackPassWord_passw_one_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        findBackPassWord_passw_two_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void initEvent() {
        //获取验证码
        login_getcode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPhone = findBackPassWord_userphone_et.getText().toString().trim();
                // A code is requested only when the phone field is non-empty and the shared
                // CountDownOfTimeUtils.limitTime reads 60. Otherwise the toast names the reason:
                // an empty phone first, or else a request made too often.
                if (!userPhone.isEmpty() && CountDownOfTimeUtils.limitTime == 60) {
                    //倒计时
                    new CountDownOfTimeUtils(login_getcode_btn);
                    //获取网络数据
                    new NetApi(UserFindPassWdActivity.this).getCodeByGet(userPhone);
                } else {
                    if (userPhone.isEmpty()) {
                        Toast.makeText(UserFindPassWdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserFindPassWdActivity.this, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //重置密码
        findBackPassWord_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPhone = findBackPassWord_userphone_et.getText().toString().trim();
                userCode = findBackPassWord_code_et.getText().toString().trim();
                userPassWd_one = findBackPassWord_passw_one_et.getText().toString().trim();
                userPassWd_two = findBackPassWord_passw_two_et.getText().toString().trim();
                // Each field is trimmed first, so a field holding only spaces counts as missing.
                if (userPhone.isEmpty() || userCode.isEmpty() || userPassWd_one.isEmpty() || userPassWd_two.isEmpty()) {
                    Toast.makeText(UserFindPassWdActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                } else {
                    // The passwords are compared after trimming, so differences only in leading or
                    // trailing spaces are not caught here.
                    if (!userPassWd_one.equals(userPassWd_two)) {
                        Toast.makeText(UserFindPassWdActivity.this, "两次密码不相等", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the second password is sent; it is equal to the first by this
                        // point.
                        OkGo.<String>post(NetApiConfig.FindBackPassWd)
                                .params("cell",userPhone)
                                .params("checkCode",userCode)
                                .params("passWord",userPassWd_two)
                                .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject dataFromNet = JSON.parseObject(response.body());
                                    // On success this screen is not finished, so the login screen
                                    // opens on top of it. On failure the server's errMsg is shown,
                                    // and any parse error is swallowed without feedback.
                                    if (dataFromNet.getBooleanValue("bizSucc")) {
                                        ToastUtils.toastShort(UserFindPassWdActivity.this,"密码已重置");
                                        Intent getBackPswIntent = new Intent(UserFindPassWdActivity.this,UserLoginActivity.class);
                                        startActivity(getBackPswIntent);
                                    }else{
                                        ToastUtils.toastShort(UserFindPassWdActivity.this, dataFromNet.getString("errMsg"));
                                    }
                                }catch (Exception e){
                                }
                            }
                        });

                    }

                }
            }
        });
        //显示密码
        findBackPassWord_showPassWd_ibt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the mode of both fields and the icon together, so the two
                // password fields never show different states.
                if (!isShowPassWd) {
                    findBackPassWord_showPassWd_ibt.setImageResource(R.mipmap.pswd_show_ic);
                    findBackPassWord_passw_one_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    findBackPassWord_passw_two_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPassWd = true;
                }else{
                    findBackPassWord_showPassWd_ibt.setImageResource(R.mipmap.pswd_disshow_ic);
                    findBackPassWord_passw_one_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    findBackPassWord_passw_two_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPassWd = false;
                }
            }
        });

        //点击登录
        register_bottom_two_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入登录控制台
                Intent loginIntent = new Intent(UserFindPassWdActivity.this, UserLoginActivity.class);
                startActivity(loginIntent);
                // This screen is finished so that pressing back from login does not return to the
                // reset form.
                finish();
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests registered under this activity's tag so their callbacks do not run
        // after it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }


}
