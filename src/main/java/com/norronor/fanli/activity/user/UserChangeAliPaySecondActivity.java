/*
 * Second step of changing the Alipay account: collects the real name and new account, adds the
 * code and phone passed from the first step, and posts them with the saved user id to the same
 * update endpoint the bind screen uses. A reply with bizSucc true shows success and closes this
 * screen; otherwise the server's errMsg is toasted.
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
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;

import java.util.HashMap;
import java.util.Map;

public class UserChangeAliPaySecondActivity extends BaseActivity {



    private EditText user_set_change_alipay_second_name,user_set_change_alipay_second_ma_et;
    private Button user_set_change_alipay_second_ok_btn;

    private static String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_change_alipay_second);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        user_set_change_alipay_second_name = (EditText) findView(R.id.user_set_change_alipay_second_name);
        user_set_change_alipay_second_ma_et = (EditText) findView(R.id.user_set_change_alipay_second_ma_et);
        user_set_change_alipay_second_ok_btn = (Button) findView(R.id.user_set_change_alipay_second_ok_btn);
        setWhiteToolbar();
        mTitle.setText("修改支付宝");
    }

    @Override
    public void initEvent() {
        user_set_change_alipay_second_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = user_set_change_alipay_second_name.getText().toString().trim();
                // The field named user_set_change_alipay_second_ma_et supplies the Alipay account
                // value sent as "aliPay", not a code.
                String userAlipay= user_set_change_alipay_second_ma_et.getText().toString().trim();
                // Both name and account must be non-empty after trimming, or only the error toast
                // is shown.
                if(!userName.isEmpty() && !userAlipay.isEmpty()){
                    Map<String,String> map = new HashMap<String,String>();
                    map.clear();
                    map.put("aliPay",userAlipay);    //支付宝账号
                    map.put("realName",userName);    //用户的真实姓名
                    // checkCode and mobile are added only when the matching extras exist. A launch
                    // without them sends just aliPay and realName, plus the userId added later.
                    String checkCode = getIntent().getStringExtra("code");
                    if(checkCode != null){
                        map.put("checkCode",checkCode);//验证码
                    }
                    String mobile = getIntent().getStringExtra("mobile");
                    if(mobile != null){
                        map.put("mobile",mobile);      //手机号
                    }
                    UpDataByNet(UserChangeAliPaySecondActivity.this,map,NetApiConfig.updateUserAliPay);
                }else{
                    Toast.makeText(UserChangeAliPaySecondActivity.this,"输入信息有误...！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /***
     * 上传数据
     */
    private void UpDataByNet(final Activity context, Map map, String url){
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
                            JSONObject json = JSON.parseObject(response.body());
                            LogUtils.logI("QQ","修改："+response.body());
                            // A missing bizSucc reads as false here, so such a reply shows errMsg.
                            if(json.getBooleanValue("bizSucc")){
                                //如果请求成功，提示修改成功，关闭当前页面
                                Toast.makeText(context,"修改成功！",Toast.LENGTH_SHORT).show();
                                // This finish() belongs to the enclosing activity, which is also
                                // the context passed in from the click listener, so the change
                                // flow ends here.
                                finish();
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
