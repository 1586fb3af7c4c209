/*
 * A feedback form that shows a live character count, accepts trimmed text of 1 to 300 characters,
 * and posts it with the stored user id. While the request runs, a loading indicator is shown. On
 * success the text is cleared and the screen closes. When the stored id is "_", the user is sent
 * to login instead of posting.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.utils.SkipToLoginUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;
import com.norronor.fanli.utils.common.ToastUtils;

/**
 *
 * 意见反馈
 *
 */

public class UserFeedBackActivity extends BaseActivity {

    /**
     * Set in initData and used for toasts and the login redirect, all of which run only from
     * handlers after onCreate.
     */
    private Activity mContext;

    private EditText feedback_et;
    private TextView feedback_font_num;
    private Button submit_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);

        // Views are bound before initEvent attaches listeners to them, and mContext is set before
        // any click can use it.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        setWhiteToolbar();
        mTitle.setText("意见反馈");

        feedback_et = (EditText) findView(R.id.feedback_et);
        feedback_font_num = (TextView) findView(R.id.feedback_font_num);
        submit_btn = (Button) findView(R.id.submit_btn);

    }

    @Override
    public void initData() {
        mContext = this;
    }

    @Override
    public void initEvent() {
        feedback_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count uses the untrimmed length. Five spaces show "5/300字", yet submit
                // treats them as empty.
                feedback_font_num.setText(editable.length() + "/300字");
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = feedback_et.getText().toString().trim();
                if (StringUtil.isNotEmpty(content)) {
                    // The limit is inclusive on the trimmed text: 300 characters are posted, 301
                    // only show a toast.
                    if (content.length() <= 300) {
                        subMitFeedBack(content);
                    } else {
                        ToastUtils.toastShort(mContext,"字数超出范围！");
                    }
                } else {
                    ToastUtils.toastShort(mContext,"提交信息不能为空！");
                }
            }
        });
    }

    private void subMitFeedBack(String content) {
        String spUserId = Sp_UserIdUtil.sp_getUserId(UserFeedBackActivity.this);
        LogUtils.logI("QQ","spUserId::"+spUserId);
        // "_" is the stored value that leads to the not-logged-in branch. Any other value is sent
        // as userId.
        if (!Sp_UserIdUtil.sp_getUserId(UserFeedBackActivity.this).equals("_")) {
            OkGo.<String>post(NetApiConfig.feedBack)
                    .params("userId",spUserId)
                    .params("content",content)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            showLoading("正在提交..." );
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObj = JSON.parseObject(response.body());
                            Boolean bizSucc = jsonObj.getBooleanValue("bizSucc");
                            if (bizSucc) {
                                dismissLoading();
                                ToastUtils.toastShort(mContext,"提交成功！");
                                feedback_et.setText("");
                                // Closes the screen after a successful submit.
                                onBackPressed();
                            } else {
                                // On rejection the server's errMsg is shown and the text is kept,
                                // so the user can edit it and submit again.
                                ToastUtils.toastShort(mContext,jsonObj.getString("errMsg"));
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissLoading();
                        }
                    });
        } else {
            Toast.makeText(UserFeedBackActivity.this, "用户未登录", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(mContext);
        }
    }

}
