/*
 * Runs the withdrawal screen: it loads the user's balance, withdrawable amount and bound Alipay
 * account, and it lets the user submit an amount after entering a pay password. onCreate wires
 * views, then fires the info request; that request's callback fills the labels and sets the fields
 * that the submit button checks. A valid submit opens the password popup. A completed password is
 * verified by one request, and a second request then performs the withdrawal, after which the info
 * request runs again to refresh the balance. Every request first reads the stored user id and
 * treats "_" as logged out.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.commactivity.AliPayWindow;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.UserInfoBean;
import com.norronor.fanli.paypasswd.SelectPopupWindow;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.view.OnPasswordFinishedListener;

/**
 * 提现页面
 */
public class UserTiXianActivity extends BaseActivity implements OnPasswordFinishedListener {

    /**
     * Assigned in initData, not at construction, and used as the Context for toasts and user-id
     * lookups inside network callbacks.
     */
    private Activity mContext;

    /**
     * These fields are static, so all instances of this screen share them; userId is overwritten
     * from storage before each request.
     */
    private static UserInfoBean userInfoBean = new UserInfoBean();
    private static String userId = null;

    /**
     * Becomes true only when the info response carries an Alipay account that is non-empty and not
     * "0"; until that response arrives, every submit is refused as unbound.
     */
    private boolean canTiXian = false;
    /**
     * Balance from the "amont" key; the "withdraw all" link copies it into the amount box, and it
     * is one upper bound on a submitted amount.
     */
    private double allCount = 0;
    //可提现金额
    private double canTixianAmount = 0;
    private Boolean isBind = false;

    private TextView user_money_tixian_keyong_tv,
            user_nmoney_tixian_alipay_account_tv,
            user_nmoney_tixian_allnum_tv,
            user_name_tv,
            user_nmoney_tixian_phone_hint_tv;
    private EditText user_nmoney_tixian_num_et;
    private Button user_nmoney_tixian_ok_btn;
    private RelativeLayout TiXian_rootView_Rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_money_tixian);
        // The order matters: views must be bound before the info request can write into them, and
        // listeners can only attach to views that already exist.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        user_money_tixian_keyong_tv = (TextView) findView(R.id.user_money_tixian_keyong_tv);
        user_nmoney_tixian_alipay_account_tv = (TextView) findView(R.id.user_nmoney_tixian_alipay_account_tv);
        user_nmoney_tixian_allnum_tv = (TextView) findView(R.id.user_nmoney_tixian_allnum_tv);
        user_nmoney_tixian_num_et = (EditText) findView(R.id.user_nmoney_tixian_num_et);
        user_nmoney_tixian_ok_btn = (Button) findView(R.id.user_nmoney_tixian_ok_btn);
        TiXian_rootView_Rl = (RelativeLayout) findView(R.id.TiXian_rootView_Rl);
        user_nmoney_tixian_phone_hint_tv = (TextView) findView(R.id.user_nmoney_tixian_phone_hint_tv);
        user_name_tv = (TextView) findView(R.id.user_name_tv);

        // The toolbar title and right-hand action come from BaseActivity; the right action opens
        // the withdrawal history through mToolBarRightEvent.
        mTitle.setText("提现");
        mRight.setText("提现记录");
        mRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void mToolBarRightEvent() {
        // 提现记录
        startActivity(new Intent(this, UserTiXianRecordActivity.class));
    }

    @Override
    public void initData() {
        mContext = this;
        getUserBaseInfoByNet();
    }

    @Override
    public void initEvent() {
        //全部提现按钮
        user_nmoney_tixian_allnum_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String concatenation of a double always keeps a decimal part, so 100 becomes
                // "100.0" and 12.5 becomes "12.5"; the full balance can still exceed
                // canTixianAmount and be rejected on submit.
                String str_MoneyNum = allCount + "";
                user_nmoney_tixian_num_et.setText(str_MoneyNum);
            }
        });
        //提交按钮
        user_nmoney_tixian_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputNum = user_nmoney_tixian_num_et.getText().toString().trim();
                if (StringUtil.isEmpty(inputNum)) {
                    ToastUtils.toastShort(UserTiXianActivity.this, "输入为空..！");
                } else {
                    double inputCount = 0;
                    try {
                        // Text that does not parse leaves inputCount at 0, so it fails the "> 0"
                        // check below and shows the wrong-amount toast instead of crashing.
                        inputCount = Double.parseDouble(inputNum);
                    } catch (NumberFormatException e) {
                    }
                    // The amount must be positive and within both the balance and the withdrawable
                    // amount; e.g. allCount 50, canTixianAmount 30, input 40 is rejected, input 30
                    // opens the password popup.
                    if (canTiXian) {
                        //正常状态
                        if (inputCount > 0 && inputCount <= allCount && inputCount <= canTixianAmount) {
                            //输入正常状态 弹出输入支付密码界面
                            passWdInputPay();
                        } else {
                            ToastUtils.toastShort(UserTiXianActivity.this, "输入提现金额错误..！");
                        }
                    } else {
                        ToastUtils.toastShort(UserTiXianActivity.this, "未绑定账号，不能提现！！");
                    }
                }
            }
        });
    }

    /**
     * 获取用户基本信息
     */
    private void getUserBaseInfoByNet() {
        // "_" is the value this code treats as no logged-in user; the static field is refreshed
        // here so later requests use the current id.
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.user_Login_info)
                    .tag(this)
                    .params("userId",userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Every "null" substring in the raw body is turned into "0" before
                            // parsing, so null fields read as 0; this is why an unbound account
                            // arrives as the string "0" and is checked for below.
                            JSONObject jsonObject = JSON.parseObject(response.body().replaceAll("null", "0"));
                            Boolean bzSucc = jsonObject.getBooleanValue("bizSucc");

                            LogUtils.logI("QQQ", "：" + response.body());
                            if (bzSucc) {
                                // The numeric value feeds the range check, while the label shows
                                // the server's own string for the same key, so it keeps the
                                // server's formatting.
                                allCount = jsonObject.getDoubleValue("amont");
                                user_money_tixian_keyong_tv.setText("￥" + jsonObject.getString("amont"));
                                canTixianAmount = jsonObject.getDoubleValue("canWithDrawAmont");
                                String aliPayStr = jsonObject.getString("aliPay");
                                // An empty account or "0" (including a null turned into "0" above)
                                // counts as unbound and turns withdrawing off.
                                if (StringUtil.isNotEmpty(aliPayStr) && !aliPayStr.equals("0")) {
                                    //已绑定支付宝账号可以提现
                                    canTiXian = true;
                                    isBind = true;
                                    user_nmoney_tixian_alipay_account_tv.setText(jsonObject.getString("aliPay"));
                                    user_name_tv.setText(jsonObject.getString("realName"));
                                } else {
                                    Toast.makeText(mContext, "未绑定支付宝账号，将不能进行提现操作..！", Toast.LENGTH_SHORT).show();
                                    canTiXian = false;
                                    user_nmoney_tixian_alipay_account_tv.setText("未绑定支付宝号");
                                    user_name_tv.setText("暂无");
                                }
                            } else {
                                //资料更新失败
                                Toast.makeText(mContext, "资料更新失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


        } else {
            //没有登录
            Toast.makeText(mContext, "未登录...！", Toast.LENGTH_SHORT).show();
        }


    }

    //支付提现
    private void getDataByNet(final Context mcontext) {
        // The amount is re-read from the box at send time and re-checked only against
        // canTixianAmount, because this runs after the password round trip.
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        String amount = user_nmoney_tixian_num_et.getText().toString().trim();

        double amountValue = Double.parseDouble(amount);

        // When the amount is out of range, the amount toast wins even if the user is also logged
        // out, because that branch is tested before the final else.
        if (!userId.equals("_") && amountValue > 0 && amountValue <= canTixianAmount) {
            OkGo.<String>post(NetApiConfig.user_TiXian)
                    .tag(this)
                    .params("userId", userId)
                    .params("amount", amount)
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            Boolean bizSucc = jsonObject.getBooleanValue("bizSucc");

                            LogUtils.logI("QQ", "：" + response.body());

                            if (bizSucc) {
                                Toast.makeText(mcontext, "提现成功", Toast.LENGTH_SHORT).show();
                                //更新基本信息
                                getUserBaseInfoByNet();
                            } else {
                                Toast.makeText(mcontext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else if (amountValue <= 0 || amountValue > canTixianAmount) {
            Toast.makeText(mContext, "输入金额不可用", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "未登录...！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish(String str) {
        // The OnPasswordFinishedListener callback: it verifies the password with the same endpoint
        // as PayPassWdInput, and on success it closes aliPayWindow before withdrawing; with no
        // user id it does nothing.
        userId = Sp_UserIdUtil.sp_getUserId(mContext);

        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.TiXianPassWd_Ok)
                    .params("userId", userId)
                    .params("payPsw", str)
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            Boolean bizSucc = jsonObject.getBooleanValue("bizSucc");
                            if (bizSucc) {
                                aliPayWindow.dismiss();
                                getDataByNet(UserTiXianActivity.this);
                            } else {
                                Toast.makeText(UserTiXianActivity.this, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    //弹出输入框
    private SelectPopupWindow PassWdPopupWindow;
    private AliPayWindow aliPayWindow;

    /**
     * Builds a new popup on each call; a password is passed on only once the popup reports it
     * complete.
     */
    public void passWdInputPay() {
        //实例化SelectPopupWindow
        PassWdPopupWindow =
                new SelectPopupWindow(UserTiXianActivity.this,
                        new SelectPopupWindow.OnPopWindowClickListener() {
                            @Override
                            public void onPopWindowClickListener(String psw, boolean complete) {
                                if (complete) {
                                    PayPassWdInput(psw);
                                }
                            }
                        });
        //显示窗口
        Rect rect = new Rect();
        // The visible frame excludes whatever covers the bottom of the window, such as the soft
        // keyboard.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = getWindow().getDecorView().getHeight();

        // With BOTTOM gravity the y offset lifts the popup above the covered area; e.g. decor
        // height 1920 and visible bottom 1200 give an offset of 720 px, placing the popup just
        // above the keyboard.
        PassWdPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, height - rect.bottom);
    }

    /**
     * Verifies the pay password entered in the popup and, on success, runs the withdrawal; on
     * failure it shows the server's errMsg.
     */
    private void PayPassWdInput(String pass) {

        // This local variable shadows the static userId, so the field is left unchanged here.
        String userId = Sp_UserIdUtil.sp_getUserId(UserTiXianActivity.this);

        if (!userId.equals("_")) {
            //网络请求验证密码
            OkGo.<String>post(NetApiConfig.TiXianPassWd_Ok)
                    .params("userId", userId)
                    .params("payPsw", pass)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            JSONObject jsonObject = JSON.parseObject(response.body());
                            Boolean bizSucc = jsonObject.getBooleanValue("bizSucc");
                            if (bizSucc) {
                                getDataByNet(UserTiXianActivity.this);
                            } else {
                                Toast.makeText(UserTiXianActivity.this, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


        }
    }
}
