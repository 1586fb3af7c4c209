/*
 * Lets the user bind or rebind an Alipay account. When the launching intent marks an existing
 * binding, the previous name and account are shown. The user can then request an SMS code for a
 * typed phone number and post the account, real name, code and phone to the update endpoint.
 * getCode saves the trimmed phone in userPhone, and submitData sends that saved value rather than
 * rereading the field, so the code request must come first for "mobile" to be non-empty. A JSON
 * reply with bizSucc true closes the page; otherwise its errMsg is shown.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

public class UserBindAliPayActivity extends BaseActivity {

    private Button user_bind_alipay_getma_btn,user_bind_alipay_bind_btn;

    private Activity mContext;
    private EditText user_bind_alipay_name_et,user_bind_alipay_account_et,user_bind_alipay_phone_et,user_bind_alipay_ma_et;
    private RelativeLayout change_aliBindAccount;
    private TextView last_alipay_name_tv,last_ali_account_tv;

    /**
     * isBind, aliAccount and realName come only from intent extras in initData; userPhone stays ""
     * until getCode runs with a non-empty phone field.
     */
    private Boolean isBind = false;
    private String userPhone = "";
    private String aliAccount = "";
    private String realName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up views, and initData and initEvent
        // use those views, so this call order is required.
        setContentView(R.layout.activity_user_bind_alipay);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        user_bind_alipay_name_et = (EditText) findView(R.id.user_bind_alipay_name_et);
        user_bind_alipay_account_et = (EditText) findView(R.id.user_bind_alipay_account_et);
        user_bind_alipay_phone_et = (EditText) findView(R.id.user_bind_alipay_phone_et);
        user_bind_alipay_ma_et = (EditText) findView(R.id.user_bind_alipay_ma_et);
        user_bind_alipay_getma_btn = (Button) findView(R.id.user_bind_alipay_getma_btn);
        user_bind_alipay_bind_btn = (Button) findView(R.id.user_bind_alipay_bind_btn);
        change_aliBindAccount = (RelativeLayout)findView(R.id.change_aliBindAccount);
        last_alipay_name_tv = (TextView)findView(R.id.last_alipay_name_tv);
        last_ali_account_tv = (TextView)findView(R.id.last_ali_account_tv);

        setWhiteToolbar();
        mTitle.setText("绑定支付宝");
    }


    @Override
    public void initData() {
        mContext = this;
        // A missing "isBind" extra defaults to false. In that case the two string extras may be
        // null, but they are only displayed when isBind is true.
        isBind = getIntent().getBooleanExtra("isBind",false);
        aliAccount = getIntent().getStringExtra("aliAccount");
        realName = getIntent().getStringExtra("realName");

        // The panel with the previous binding is shown only when rebinding; for a first binding it
        // is removed from layout entirely.
        change_aliBindAccount.setVisibility(isBind?View.VISIBLE:View.GONE);
        if (isBind) {
            last_alipay_name_tv.setText(realName);
            last_ali_account_tv.setText(aliAccount);
        }
    }

    @Override
    public void initEvent() {
        // Both buttons use this activity as listener, and onClick dispatches on the view id.
        user_bind_alipay_getma_btn.setOnClickListener(this);
        user_bind_alipay_bind_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_bind_alipay_getma_btn:
                //获取验证码
                getCode();
                break;
            case R.id.user_bind_alipay_bind_btn:
                //确定
                submitData();
                break;
            default:
                break;
        }
    }


    /*-------------- 获取验证码操作 -----------------*/

    private void getCode(){
        userPhone = user_bind_alipay_phone_et.getText().toString().trim();
        // A request proceeds only when the phone is non-empty and the shared static
        // CountDownOfTimeUtils.limitTime reads 60. Any other value is treated as a countdown in
        // progress and triggers the "too frequent" toast.
        if(!userPhone.isEmpty() && CountDownOfTimeUtils.limitTime == 60){
            // The countdown is attached to the get-code button before the SMS request is sent
            // through NetApi.
            new CountDownOfTimeUtils(user_bind_alipay_getma_btn);
            new NetApi(this).getCodeByGet(userPhone);
        }else{
            // The branches are checked in this order, so an empty phone reports the missing number
            // even while a countdown is running.
            if(userPhone.isEmpty()){
                Toast.makeText(mContext,"请输入手机号",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mContext,"请勿频繁操作！",Toast.LENGTH_SHORT).show();
            }

        }
    }


    /*-------------- 提交验证码操作 -----------------*/

    private void submitData(){
        String userName = user_bind_alipay_name_et.getText().toString().trim();
        String userAlipay= user_bind_alipay_account_et.getText().toString().trim();
        String userCode = user_bind_alipay_ma_et.getText().toString().trim();
        // Only name, account and code are checked here; the phone is not reread but taken from
        // userPhone as saved by the last getCode call.
        if(StringUtil.isNotEmpty(userName) && StringUtil.isNotEmpty(userAlipay) && StringUtil.isNotEmpty(userCode)){
            HttpParams map = new HttpParams();
            map.put("aliPay",userAlipay);    //支付宝账号
            map.put("realName",userName);    //真实姓名
            map.put("checkCode",userCode);//验证码
            map.put("mobile",userPhone);      //手机号
            UpDataByNet(mContext,map,NetApiConfig.updateUserAliPay);
        }else{
            Toast.makeText(mContext,"输入信息有误...！",Toast.LENGTH_SHORT).show();
        }
    }


    /***
     * 上传数据
     */
    private void UpDataByNet(final Activity context, HttpParams map, String url){
        // The saved user id "_" is treated as not logged in, and then no request is sent.
        String userId = Sp_UserIdUtil.sp_getUserId(context);
        if(!userId.equals("_")){
            //使用okhttp提交数据
            OkGo.<String>post(url)
                    .tag(this)
                    .params("userId",userId)
                    .params(map)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // getBooleanValue yields false when bizSucc is absent, so a reply
                            // without the flag takes the error branch.
                            JSONObject json = JSON.parseObject(response.body());
                            LogUtils.logI("QQ","修改："+response.body());
                            if(json.getBooleanValue("bizSucc")){
                                //如果请求成功，提示修改成功，关闭当前页面
                                Toast.makeText(context,"修改成功！",Toast.LENGTH_SHORT).show();
                                // The activity passed in is finished, which returns the user to
                                // the screen that launched binding.
                                context.finish();
                            }else{
                                Toast.makeText(context,json.getString("errMsg"),Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }else{
            Toast.makeText(context,"未登录，不能修改呢...！",Toast.LENGTH_SHORT).show();
        }
    }

}
