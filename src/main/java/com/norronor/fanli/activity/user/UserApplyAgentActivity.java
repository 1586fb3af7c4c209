/*
 * Lets a signed-in user pay through Alipay to become a founder, and shows whether they already are
 * one. initData sizes a spacer for the navigation bar and asks the quryAgentStatus endpoint for
 * the user's status; a successful reply disables the bind button. Tapping the button calls Pay,
 * which fetches an order string from the aliPay endpoint and hands it to toAliPay. The Alipay SDK
 * runs on a worker thread, and its result comes back to mHandler on the main thread, which then
 * queries the status again. The userId field, filled by quryAgentStatus, is the id that Pay sends.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.pay.AliPayResult;
import com.norronor.fanli.pay.BaseDialog;
import com.norronor.fanli.utils.common.DeviceUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;

import java.util.Map;

import org.json.JSONException;

public class UserApplyAgentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Starts empty and is set by quryAgentStatus; Pay posts whatever value the field holds at that
     * moment.
     */
    private String userId = "";

    private EditText user_agent_account_et;
    private EditText user_agent_name_et;
    private EditText user_agent_phone_et;
    private ImageView user_agent_iv;
    private Button user_agent_bind_btn;
    private View virtual_key;

    private Activity mContext;

    private BaseDialog payDialog;
    /**
     * These views belong to the dialog_payselect layout and are only bound inside bindView.
     */
    private RadioGroup pay_rg;
    private RadioButton alipay_rb;
    private RadioButton weixinpay_rb;
    private TextView pay_num_tv;
    private Button pay_submit_btn;
    private ImageView pay_cancel_iv;


    /**
     * The what code for messages that carry an Alipay result from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_apply_agent);
        // Order matters: initView finds the views, initData sets mContext and starts the status
        // query, and initEvent wires the button.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        user_agent_account_et = findView(R.id.user_agent_account_et);
        user_agent_name_et = findView(R.id.user_agent_name_et);
        user_agent_phone_et = findView(R.id.user_agent_phone_et);
        user_agent_iv = findView(R.id.user_agent_iv);
        user_agent_bind_btn = findView(R.id.user_agent_bind_btn);
        virtual_key = findView(R.id.virtual_key);

        mTitle.setText("升级创始人");
    }

    @Override
    public void initData() {
        mContext = UserApplyAgentActivity.this;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) virtual_key.getLayoutParams();
        // When the device has a navigation bar and it is showing, the spacer gets a height of 100
        // and is visible; otherwise it gets height 0 and is GONE.
        if (DeviceUtils.hasNavigationBarFun(this) && DeviceUtils.isNavigationBarShow(this)) {
            layoutParams.height = 100;
            virtual_key.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = 0;
            virtual_key.setLayoutParams(layoutParams);
        }

        if (DeviceUtils.hasNavigationBarFun(this) && DeviceUtils.isNavigationBarShow(this)) {
            virtual_key.setVisibility(View.VISIBLE);
        } else {
            virtual_key.setVisibility(View.GONE);
        }

        // Besides checking status, this fills the userId field that the bind button and Pay read.
        quryAgentStatus();
    }

    @Override
    public void initEvent() {
        user_agent_bind_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing while the userId field holds "_".
                if (!userId.equals("_")) {
                    Pay();
                }
            }
        });
    }

    /**
     * 查询当前用户是否已是创始人
     */
    @SuppressLint("SetTextI18n")
    private void quryAgentStatus() {
        // Stored in the field rather than a local so that later Pay calls send it.
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.quryAgentStatus)
                    .tag(this)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                Boolean bizSucc = jsonObject.getBooleanValue("bizSucc");
                                LogUtils.logI("QQ", "代理：" + response.body());
                                // A successful reply is taken to mean the user is already a
                                // founder. It arrives after initEvent has set the click listener,
                                // and setOnClickListener makes a view clickable, so disabling it
                                // here is the step that holds.
                                if (bizSucc) {
                                    user_agent_bind_btn.setText("你已是创始人");
                                    user_agent_bind_btn.setClickable(false);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        } else {
            Toast.makeText(mContext, "请先登录呢...！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送联网申请数据
     *
     * @param cell         手机号码
     * @param userName     真实姓名
     * @param taobaoNumber 淘宝账号
     */
    @SuppressLint("SetTextI18n")
    private void UpDataByNet(String cell, String userName, String taobaoNumber) {
        // Uses a local copy of the id, so unlike quryAgentStatus it leaves the field unchanged.
        final String userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.agencyApply)
                    .tag(this)
                    .params("userId", userId)
                    .params("cell", cell)
                    .params("taobaoNumber", taobaoNumber)
                    .params("userName", userName)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                Boolean bizSucc = jsonObject.getBooleanValue("bizSucc");
                                LogUtils.logI("QQ", "代理：" + response.body());
                                if (bizSucc) {
                                    String status = "";
                                    // Maps review status 0, 1 and 2 to pending, approved and
                                    // rejected text; any other value shows an empty toast, and a
                                    // missing status fails on unboxing and is dropped by the
                                    // catch.
                                    switch (jsonObject.getInteger("status")) {
                                        case 0:
                                            status = "未审核";
                                            break;
                                        case 1:
                                            status = "已通过";
                                            break;
                                        case 2:
                                            status = "已驳回";
                                            break;
                                    }
                                    Toast.makeText(mContext, status, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // showLoading and dismissLoading bracket the request, because onFinish
                            // runs after both success and failure.
                            showLoading("加载中...");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissLoading();
                        }
                    });
        } else {
            Toast.makeText(mContext, "请先登录呢...！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the payment dialog's content with the given price shown after a yuan sign; the submit
     * button starts Pay and the cancel icon dismisses payDialog.
     */
    private View bindView(Context context, String Checkoutprice) {
        View v = View.inflate(context, R.layout.dialog_payselect, null);
        pay_rg = v.findViewById(R.id.pay_rg);
        alipay_rb = v.findViewById(R.id.alipay_rb);
        weixinpay_rb = v.findViewById(R.id.weixinpay_rb);
        // The listener is set before check, so the initial Alipay selection runs onCheckedChanged
        // and paints the selected and unselected backgrounds.
        pay_rg.setOnCheckedChangeListener(this);
        pay_rg.check(alipay_rb.getId());

        pay_num_tv = v.findViewById(R.id.pay_num_tv);
        pay_num_tv.setText("￥" + Checkoutprice);
        pay_submit_btn = v.findViewById(R.id.pay_submit_btn);
        pay_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pay();
            }
        });

        pay_cancel_iv = v.findViewById(R.id.pay_cancel_iv);
        pay_cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        return v;
    }

    /**
     * pay_TYPE_ALI is the only payment type defined here, so payType starts at it and stays there.
     */
    private final int pay_TYPE_ALI = 1;
    private int payType = pay_TYPE_ALI;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the Alipay button's id is handled; checking any other button leaves the backgrounds
        // and payType as they were.
        switch (checkedId) {
            case R.id.alipay_rb:
                alipay_rb.setBackground(mContext.getResources().getDrawable(R.mipmap.pay_select_y_ic));
                weixinpay_rb.setBackground(mContext.getResources().getDrawable(R.mipmap.pay_select_n_ic));
                payType = pay_TYPE_ALI;
                break;
        }
    }

    // 1.调用支付宝接口
    private void Pay() {
        OkGo.<String>post(NetApiConfig.aliPay)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Every occurrence of the text null in the body, wherever it appears,
                            // becomes 0 before org.json parses it.
                            String replace = response.body().replaceAll("null", "0");
                            org.json.JSONObject jsonObject = new org.json.JSONObject(replace);
                            // Only a body with bizSucc true leads to payment, and obj then holds
                            // the order string passed to the Alipay SDK; any other reply changes
                            // nothing on screen.
                            if (jsonObject.has("bizSucc") && jsonObject.optBoolean("bizSucc")) {

                                String orderInfo = jsonObject.getString("obj");
                                toAliPay(orderInfo);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void toAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes or leaves the Alipay flow, which is why it
                // runs on a new thread rather than the main one.
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result map is turned into a JSON string so it can travel in Message.obj and
                // be read by AliPayResult.
                org.json.JSONObject object = new org.json.JSONObject(result);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = object.toString();
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the main thread without a Looper argument, so its messages are handled on the
     * main thread, where views can be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    // The status is queried again whatever the payment outcome, so the button
                    // reflects the server's answer after any attempt.
                    quryAgentStatus();
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
