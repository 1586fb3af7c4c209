/*
 * Second registration step: collects phone, SMS code and the password entered twice, and submits
 * them with OkGo as a POST. The invitation code read from the "visite_code" extra is sent as
 * pollCode. The code button uses the same static CountDownOfTimeUtils.limitTime gate as the login
 * screen. The server reply is parsed as JSON: bizSucc decides success, and errMsg is shown
 * otherwise. On success the screen finishes.
 */
package com.norronor.fanli.activity;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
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
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.UserRegisterInfoBean;
import com.norronor.fanli.utils.common.CountDownOfTimeUtils;
import com.norronor.fanli.utils.common.NetApi;

public class UserRegisterTwoActivity extends BaseActivity{

    private TextView register_bottom_two_tv;
    /**
     * Set to this in onCreate; the request callback and the back link use it for toasts and
     * finish.
     */
    private Activity mContext;

    private EditText register_two_userphone_et;
    private EditText register_two_code_et;
    private EditText register_two_passw_one_et;
    private EditText register_two_passw_two_et;

    private Button login_getcode_btn;
    private Button register_two_submit_btn;
    /**
     * initData replaces this default with the intent extra. If the extra is absent, getStringExtra
     * yields null and that replaces the default.
     */
    private String visiteCode = "100000";
    /**
     * One bean is reused for every submit attempt and is set to null in onDestroy.
     */
    private UserRegisterInfoBean userRegisterInfoBean=new UserRegisterInfoBean();
    private String userPhone=null;
    private String userCode=null;
    private String userPassWd_one=null;
    private String userPassWd_two=null;

    private ImageButton register_two_showPassWd_ibt;
    private Boolean isShowPassWd=false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_two);
        mContext = this;

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        register_two_userphone_et = (EditText)findViewById(R.id.register_two_userphone_et);
        register_two_code_et = (EditText)findViewById(R.id.register_two_code_et);
        register_two_passw_one_et = (EditText)findViewById(R.id.register_two_passw_one_et);
        register_two_passw_two_et = (EditText)findViewById(R.id.register_two_passw_two_et);

        login_getcode_btn = (Button)findViewById(R.id.login_getcode_btn);
        register_two_submit_btn = (Button)findViewById(R.id.register_two_submit_btn);
        register_bottom_two_tv = (TextView) findViewById(R.id.register_bottom_two_tv);

        // Unlike the other views here, this one is found with BaseActivity's findView.
        register_two_showPassWd_ibt = (ImageButton)findView(R.id.register_two_showPassWd_ibt);

        //设置标题
        mTitle.setText("注册");
    }

    @Override
    public void initData() {
        //获取上个页面传递过来的邀请码
        Intent intent = getIntent();
        // Reads the key that UserRegisterOneActivity writes.
        visiteCode = intent.getStringExtra("visite_code");

        //让输入框的的初始状态设置为不显示
        register_two_passw_one_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Both password fields start masked, and the eye button toggles them together.
        register_two_passw_two_et.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }

    //注册2号事件
    @Override
    public void initEvent() {

        //获取短信验证码
        login_getcode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //这里获取手机号码，判断正确性
                userPhone = register_two_userphone_et.getText().toString().trim();
                // Same gate as the login screen: the phone must be non-empty and the shared
                // limitTime must equal 60.
                if (userPhone.isEmpty()||CountDownOfTimeUtils.limitTime!=60){
                    if (userPhone.isEmpty()){
                        Toast.makeText(UserRegisterTwoActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(UserRegisterTwoActivity.this, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Starts the shared countdown on this button before requesting the code.
                    new CountDownOfTimeUtils(login_getcode_btn);
                    // request-get Code
                    new NetApi(UserRegisterTwoActivity.this).getCodeByGet(userPhone);
                }

            }
        });

        //注册按钮
        register_two_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                userPhone = register_two_userphone_et.getText().toString().trim();
                userCode = register_two_code_et.getText().toString().trim();
                userPassWd_one = register_two_passw_one_et.getText().toString().trim();
                userPassWd_two = register_two_passw_two_et.getText().toString().trim();

                // Emptiness is checked before equality. For example, "abc" and "abd" pass the
                // first check and fail the second. Because both are trimmed, "abc " and "abc"
                // count as equal.
                if (userPhone.isEmpty()||userCode.isEmpty()||userPassWd_one.isEmpty()||userPassWd_two.isEmpty()){
                    Toast.makeText(UserRegisterTwoActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                }else if (!userPassWd_one.equals(userPassWd_two)){
                    Toast.makeText(UserRegisterTwoActivity.this, "两次密码不相等", Toast.LENGTH_SHORT).show();
                }else{
                    userRegisterInfoBean.setUserPhone(userPhone);
                    // The second password is sent; by this point it equals the first.
                    userRegisterInfoBean.setUserPassWd(userPassWd_two);
                    userRegisterInfoBean.setUserCheckCode(userCode);
                    // The invitation code from the previous page is later posted as "pollCode".
                    userRegisterInfoBean.setUserIniteCode(visiteCode);
                    userRegisterByPost(userRegisterInfoBean);

                }
            }
        });

        //显示密码按钮
        register_two_showPassWd_ibt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (isShowPassWd==false){
                    //显示
                    register_two_showPassWd_ibt.setImageResource(R.mipmap.pswd_show_ic);
                    //设置EditText的显示方式为可见即
                    register_two_passw_one_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    register_two_passw_two_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    isShowPassWd=true;
                }else {
                    //隐藏
                    register_two_showPassWd_ibt.setImageResource(R.mipmap.pswd_disshow_ic);
                    //设置EditText的显示方式为隐藏
                    register_two_passw_one_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    register_two_passw_two_et.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    isShowPassWd=false;
                }
            }
        });

        //< 直接返回上一页
        register_bottom_two_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.finish();
            }
        });
    }


    //okGo post注册请求
    public void userRegisterByPost(UserRegisterInfoBean userRegisterInfoBean){
        // Posts to NetApiConfig.userRegister and expects the response body as a String.
        PostRequest<String> postRequest = OkGo.<String>post(NetApiConfig.userRegister);  // 请求方式和请求url

        // Tagging with this activity lets onDestroy cancel the request; caching is off, and a
        // timeout is retried up to 3 times.
        postRequest.tag(this)                                                          //请求的 tag, 主要用于取消对应的请求
                .cacheMode(CacheMode.NO_CACHE)                                               //缓存模式
                .retryCount(3);                                                              //超时重试次数

        postRequest.params("cell", userRegisterInfoBean.getUserPhone());                          //添加请求参数
        postRequest.params("loginPwd", userRegisterInfoBean.getUserPassWd());
        postRequest.params("checkCode", userRegisterInfoBean.getUserCheckCode());
        postRequest.params("pollCode", userRegisterInfoBean.getUserIniteCode());

        postRequest.execute(new StringCallback() {                    //请求的回调方法，根据bizSucc判断是否成功
            @Override
            public void onSuccess(Response<String> response) {

                String data_push = response.body();
                // fastjson's getBooleanValue returns false when "bizSucc" is missing, so a reply
                // without it takes the error branch.
                JSONObject jsonObject = JSON.parseObject(data_push);

                //取出bizSucc，这是一个Boolean类型的值
                Boolean isSuccess = jsonObject.getBooleanValue("bizSucc");
                //获取errMsg等
                String msg = jsonObject.getString("errMsg");
                // On success the page finishes. Otherwise the server's errMsg is toasted, and the
                // user stays on the page to correct the input.
                if (isSuccess) {
                    //提示注册成功等
                    Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
                    //注册完成之后，将当前注册页面关闭
                    mContext.finish();
                }else {
                    //提示错误消息
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //做比较好的防止内存泄露操作
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bean is dropped after super.onDestroy, and the tagged request is then cancelled.
        userRegisterInfoBean = null;
        OkGo.getInstance().cancelTag(this);            //取消本页面发出的请求
    }
}
