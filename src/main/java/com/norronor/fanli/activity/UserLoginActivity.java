/*
 * Login screen with two modes, password and SMS code, switched by tapping a text view. The mode
 * lives in the static PwdLoginType flag, and initData resets it to password mode after clearing
 * the stored user id. The code button is gated by the static CountDownOfTimeUtils.limitTime that
 * the registration screen also uses. The login button fills loginBean and the static login_map
 * with "cell" plus either "checkCode" or "loginPwd", then passes both, with the chosen key name,
 * to NetApi.postLogin. OkGo requests tagged with this activity are cancelled in onDestroy.
 */
package com.norronor.fanli.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.user.UserFindPassWdActivity;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.LoginBean;
import com.norronor.fanli.utils.common.CountDownOfTimeUtils;
import com.norronor.fanli.utils.common.NetApi;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class UserLoginActivity extends BaseActivity {

    private ImageView appLogo_iv;

    private EditText login_UserName_et;
    private EditText login_Passw_Ma_et;
    private Button login_GetMa_btn;

    private TextView login_Type_Select_tv;
    private TextView login_ForgetPassW;
    private Button login_Login_btn;
    private TextView login_Now_Register_tv;
    /**
     * Static, so one map is shared by every instance of this screen; each login click clears it
     * first so only the current mode's key is sent.
     */
    private static Map login_map = new HashMap();
    /**
     * Static and overwritten by both the code button and the login button with the trimmed
     * contents of the phone field.
     */
    private static String userPhone = null;

    /**
     * Holds the name of the credential key, "checkCode" or "loginPwd", that postLogin receives
     * next to the map.
     */
    private String isSelect = null;
    private LoginBean loginBean = new LoginBean();
    /**
     * True means password mode and false means SMS-code mode. Being static, it outlives an
     * instance, which is why initData sets it back to true.
     */
    private static Boolean PwdLoginType = true;
    private TextView user_Toolbar_Center_tv;
    private ImageView user_Toolbar_Goback_iv;
    private ImageButton login_showPassWd_ibt;
    /**
     * Tracks the eye button's state and starts as false, meaning the field is masked. Switching
     * login mode does not reset it.
     */
    private Boolean isShowPassWd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);

        // initView must run first because initData and initEvent dereference the views it assigns.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        appLogo_iv = (ImageView) findView(R.id.applogo_iv);

        login_UserName_et = (EditText) findView(R.id.login_username_et);
        login_Passw_Ma_et = (EditText) findView(R.id.login_passw_ma_et);
        login_GetMa_btn = (Button) findView(R.id.login_getma_btn);

        login_Type_Select_tv = (TextView) findView(R.id.login_type_select_tv);
        login_ForgetPassW = (TextView) findView(R.id.login_forgetpassw);
        login_Login_btn = (Button) findView(R.id.login_login_btn);
        login_Now_Register_tv = (TextView) findView(R.id.login_now_register_tv);

        login_showPassWd_ibt = (ImageButton) findView(R.id.login_showPassWd_ibt);

        //隐藏过多功能布局
        back_iv.setVisibility(View.GONE);
        mTitle.setText("登录");
    }

    @Override
    public void initData() {
        Sp_UserIdUtil.sp_deleteUserId(this);//用于将登录状态改为未登录

        //初始为密码登录
        PwdLoginType = true;
        // Sets the same visible state as the toggle's password branch, but the input type is not
        // set here, so the field keeps the type it was inflated with.
        login_GetMa_btn.setVisibility(View.GONE);
        login_Type_Select_tv.setText("短信验证登录");
        login_Passw_Ma_et.setText("");
        login_Passw_Ma_et.setHint("请输入您的密码");
        login_showPassWd_ibt.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvent() {
        //获取验证码按钮
        login_GetMa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //这里获取手机号码，判断正确性
                userPhone = login_UserName_et.getText().toString().trim();
                // A code is requested only when the phone is non-empty and limitTime equals
                // exactly 60; any other value shows the "too frequent" toast instead.
                if (userPhone.isEmpty()||CountDownOfTimeUtils.limitTime!=60){
                    if (userPhone.isEmpty()){
                        Toast.makeText(UserLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(UserLoginActivity.this, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // The countdown is attached to the button before the request is sent, so
                    // limitTime leaves 60 at once and blocks repeat taps from this screen and from
                    // registration.
                    new CountDownOfTimeUtils(login_GetMa_btn);
                    // request-get Code
                    new NetApi(UserLoginActivity.this).getCodeByGet(userPhone);
                }
            }
        });

        //短信验证登陆 与 密码登陆切换
        login_Type_Select_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //鉴别自己当前所按的类型是属于使用手机短信验证登录|还是密码登录
                //若true则是密码登录，若false则是手机短信验证登录
                if (PwdLoginType) {
                    // Enters SMS mode: shows the code button, switches the field to numeric input
                    // and hides the eye button. The field is cleared so text typed in the other
                    // mode is not submitted as the credential.
                    login_GetMa_btn.setVisibility(View.VISIBLE);
                    login_Type_Select_tv.setText("账号密码登录");
                    login_Passw_Ma_et.setText("");
                    login_Passw_Ma_et.setHint("请输入您的验证码");

                    login_Passw_Ma_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                    login_showPassWd_ibt.setVisibility(View.GONE);
                    // Both branches flip the flag, so each tap alternates between the two modes.
                    PwdLoginType = !PwdLoginType;

                } else {
                    login_GetMa_btn.setVisibility(View.GONE);
                    login_Type_Select_tv.setText("短信验证登录");
                    login_Passw_Ma_et.setText("");
                    login_Passw_Ma_et.setHint("请输入您的密码");

                    // Restores masked text input for password mode, undoing the numeric type set
                    // by the other branch.
                    login_Passw_Ma_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    login_showPassWd_ibt.setVisibility(View.VISIBLE);
                    PwdLoginType = !PwdLoginType;
                }
            }
        });

        //显示密码按钮
        login_showPassWd_ibt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the characters plainly;
                // PasswordTransformationMethod masks them. The icon is swapped in step with the
                // flag.
                if (isShowPassWd==false){
                    //显示密码
                    login_showPassWd_ibt.setImageResource(R.mipmap.pswd_show_ic);
                    //设置EditText的显示方式为可见即
                    login_Passw_Ma_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPassWd=true;
                }else {
                    //隐藏密码
                    login_showPassWd_ibt.setImageResource(R.mipmap.pswd_disshow_ic);
                    //设置EditText的显示方式为隐藏
                    login_Passw_Ma_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPassWd=false;
                }
            }
        });

        //忘记密码点击事件
        login_ForgetPassW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserLoginActivity.this, UserFindPassWdActivity.class);
                startActivity(intent);
            }
        });

        //登录按钮
        login_Login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both inputs are trimmed before StringUtil.isEmpty checks them.
                userPhone = login_UserName_et.getText().toString().trim();
                String MaOrPassWd = login_Passw_Ma_et.getText().toString().trim();
                //清除上次登录数据
                login_map.clear();
                //登录事件
                //通过验证码登录：cell & checkCode
                //通过密码登录：cell & loginPwd
                if (StringUtil.isEmpty(userPhone) || StringUtil.isEmpty(MaOrPassWd)) {
                    Toast.makeText(UserLoginActivity.this, "请补全登录信息", Toast.LENGTH_SHORT).show();
                } else {
                    loginBean.setLoginName(userPhone);
                    login_map.put("cell", userPhone);
                    // In either mode the field's text goes into loginBean's password slot; only
                    // isSelect and the map key differ. For example, in SMS mode with phone P and
                    // code 1234, the map becomes {cell=P, checkCode=1234} and isSelect is
                    // "checkCode".
                    if (!PwdLoginType) {
                        loginBean.setLoginPassWd(MaOrPassWd);
                        isSelect = "checkCode";
                        login_map.put("checkCode", MaOrPassWd);
                        Log.i("QQ", "验证码登录执行");
                    } else {
                        loginBean.setLoginPassWd(MaOrPassWd);
                        isSelect = "loginPwd";
                        login_map.put("loginPwd", MaOrPassWd);
                        Log.i("QQ", "密码登录执行");
                    }
                    // This activity is passed both as NetApi's constructor argument and as the
                    // last argument of postLogin.
                    new NetApi(UserLoginActivity.this).postLogin(loginBean, isSelect, login_map, UserLoginActivity.this);
                }
            }
        });

        //立即注册点击事件
        login_Now_Register_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserLoginActivity.this, UserRegisterOneActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests that carry this activity as their tag.
        OkGo.getInstance().cancelTag(this);
    }

    //需要处理软键盘的输入框id
    @Override
    public int[] hideSoftByEditViewIds() {
        int[] ids = {R.id.login_username_et, R.id.login_passw_ma_et};
        return ids;
    }

    @Override
    public View[] filterViewByIds() {
        // Returns the two input views themselves, the same fields whose ids hideSoftByEditViewIds
        // lists.
        View[] views = {login_UserName_et, login_Passw_Ma_et};
        return views;
    }

    //监听输入法的弹起与否
    private void resetSendMsgRl() {
        // Registers a global layout listener on the decor view. On each layout pass it compares
        // the display height with the bottom of the visible frame. For example, a 1920-pixel
        // display with a visible bottom at 1200 gives a height difference of 720.
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //当键盘弹出隐藏的时候会 调用次方法。
            @Override
            public void onGlobalLayout() {
                final Rect rect = new Rect();
                //获取当前窗口可视区域的大小
                decorView.getWindowVisibleDisplayFrame(rect);
                //decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
                //通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
                //获取屏幕的高度
                int screenHeight = getScreenHeight();
                //获取键盘的高度
                int heightDifference = screenHeight - rect.bottom;
            }
        });
    }

    //获取屏幕的高度
    private int getScreenHeight() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // heightPixels comes from the default display's metrics, as filled by getMetrics.
        return dm.heightPixels;
    }
}
