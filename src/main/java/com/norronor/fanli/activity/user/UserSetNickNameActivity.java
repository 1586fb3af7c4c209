/*
 * Lets the signed-in user change the nickname. The button takes the trimmed input, rejects it when
 * empty, and posts it with the stored user id unless that id is "_". A true bizSucc shows a toast
 * and finishes the screen; otherwise the server's errMsg is shown. Requests are tagged with the
 * activity and cancelled in onDestroy.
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
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;

public class UserSetNickNameActivity extends BaseActivity {
    private EditText user_set_change_nickname;
    private Button login_login_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_change_nickname);
        initView();
        initEvent();
    }


    @Override
    public void initView() {
        user_set_change_nickname=(EditText)findView(R.id.user_set_change_nickname);
        login_login_btn =(Button)findView(R.id.login_login_btn);
        // The toolbar style is applied before the title text is set on the base class's mTitle.
        setWhiteToolbar();
        mTitle.setText("修改昵称");
    }

    @Override
    public void initEvent() {
        login_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim removes surrounding spaces, so input made only of spaces is empty and gets
                // the "请正确输入！" toast instead of a request.
                String nickName =user_set_change_nickname.getText().toString().trim();
                LogUtils.logI("QQ","nickName::"+nickName);
                if (StringUtil.isNotEmpty(nickName)){
                    UpDataByNet(nickName);
                }else {
                    Toast.makeText(UserSetNickNameActivity.this, "请正确输入！", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }


    /*修改昵称*/
    private void UpDataByNet(String nickName) {
        // "_" is the stored-id value treated as "not logged in". In that case only a toast is
        // shown and no request is sent.
        final String spUserId = Sp_UserIdUtil.sp_getUserId(this);
        //判断用户是否登录
        if (!spUserId.equals("_")) {
            OkGo.<String>post(NetApiConfig.updateUserNickName)
                    .tag(this)
                    .params("userId", spUserId)
                    .params("nickName", nickName)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The body is parsed with no null replacement; getBooleanValue yields
                            // false when bizSucc is absent, so a missing flag takes the error
                            // branch.
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            Boolean bizSucc = jsonObject.getBooleanValue("bizSucc");
                            LogUtils.logI("QQ", "修改昵称：" + response.body());
                            if (bizSucc) {
                                Toast.makeText(UserSetNickNameActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(UserSetNickNameActivity.this, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();

                            }

                        }
                    });
        } else {
            Toast.makeText(this, "未登录，不能修改呢...！", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag drops any pending nickname request, so its callback does not toast or
        // finish after the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
