/*
 * Shows the signed-in user's settings screen. On creation it reads the stored user id, fetches the
 * profile from the server and fills in the avatar, nickname, Alipay binding, withdrawal-password
 * state and invite code. Tapping a row opens the matching edit screen and finishes this one.
 * Changing the avatar is a chain: a permission request, then the Matisse picker, then a UCrop
 * crop, then a multipart upload, linked through onActivityResult by request code. The update check
 * compares the server's version code with the installed one, and logout deletes the stored id and
 * checks it now reads as "_" before going to login.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.norronor.fanli.MainApp;
import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.UserInfoBean;
import com.norronor.fanli.update.Update;
import com.norronor.fanli.utils.SkipToLoginUtils;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.norronor.fanli.utils.picture.PhotoCropUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSetActivity extends BaseActivity {
    /**
     * Request code passed to Matisse.forResult in setHeadPhoto and matched in onActivityResult to
     * start cropping the picked image.
     */
    private static final int REQUEST_CODE_PHOTOCHOOSE = 23;
    private static final int RC_CAMERA = 10002;
    private static final int RC_INSTALL_PACKAGES = 1009;


    private TextView user_set_phone, user_set_alipay_bind, uaer_set_cancer_login;
    private TextView user_set_nickname, user_set_alipay;
    private ImageView user_set_header;
    /**
     * 修改支付密码
     */
    private TextView user_set_PayPassWd_hint_tv, user_set_PayPassWd_bind;

    /**
     * Clickable rows whose listeners are attached in initEvent; each one except the header, update
     * and logout rows opens another screen and finishes this activity.
     */
    private RelativeLayout user_set_rl_header, user_set_rl_passwd, user_set_rl_setPayPassWd, user_set_rl_update, user_set_rl_login_out;
    private LinearLayout user_set_ll_nickname, user_set_ll_bind_alipay, user_set_ll_phone;

    private TextView user_set_rl_tuijian_code_tv, user_set_rl_login_tv;

    private AppCompatActivity mContext;
    private List<Uri> mSelected;// 选中的图片
    private PopupWindow pop;
    /**
     * 用户信息
     */
    private static UserInfoBean userInfoBean;
    private static String UpPhotoPath;// 上传图片
    /**
     * Set from the server's "update" flag in ApkUpdate; when it is true, onFinish does not attach
     * the cancel listener to the Update instance.
     */
    private boolean //是否强制更新
            forceUpdate = false;
    private String
            updateInfo = null,//显示的更新内容
            updateUrl = null;//更新的Url
    /**
     * Holds the Update built when the server reports a newer version code. The cancel listener set
     * in onFinish resets it to null, and it otherwise keeps its value across later checks.
     */
    private Update update = null;//更新类

    /**
     * Set to false only in getDataByNet, when no user id is stored.
     */
    private boolean isLogin = true;// 用来判断用户登录与未登录的状态
    /**
     * Set to true in initDisplayData when the profile reports a bound Alipay account; nothing here
     * resets it to false.
     */
    private boolean isBindAli = false;// 用来判断是否绑定了支付宝账户

    private ImageView user_set_update_iv;

    /**
     * Views must be bound before initData, because the network callback and the not-logged-in
     * branch write to them, and before initEvent attaches the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set);
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        user_set_rl_header = (RelativeLayout) findView(R.id.user_set_rl_header);
        user_set_rl_passwd = (RelativeLayout) findView(R.id.user_set_rl_passwd);
        user_set_ll_nickname = (LinearLayout) findView(R.id.user_set_ll_nickname);
        user_set_ll_bind_alipay = (LinearLayout) findView(R.id.user_set_ll_bind_alipay);
        user_set_ll_phone = (LinearLayout) findView(R.id.user_set_ll_phone);

        user_set_nickname = (TextView) findView(R.id.user_set_nickname);
        user_set_alipay = (TextView) findView(R.id.user_set_alipay);
        user_set_alipay_bind = (TextView) findView(R.id.user_set_alipay_bind);
        user_set_phone = (TextView) findView(R.id.user_set_phone);

        user_set_header = (ImageView) findView(R.id.user_set_header);
        uaer_set_cancer_login = (TextView) findView(R.id.uaer_set_cancer_login);

        /**设置支付密码**/
        user_set_rl_setPayPassWd = (RelativeLayout) findView(R.id.user_set_rl_setPayPassWd);
        user_set_PayPassWd_hint_tv = (TextView) findView(R.id.user_set_PayPassWd_hint_tv);
        user_set_PayPassWd_bind = (TextView) findView(R.id.user_set_PayPassWd_bind);

        /**检查更新，退出登录*/
        user_set_rl_update = (RelativeLayout) findView(R.id.user_set_rl_update);
        user_set_update_iv = (ImageView) findView(R.id.user_set_update_iv);
        user_set_rl_login_out = (RelativeLayout) findView(R.id.user_set_rl_login_out);

        user_set_rl_tuijian_code_tv = (TextView) findView(R.id.user_set_rl_tuijian_code_tv);
        user_set_rl_login_tv = (TextView) findView(R.id.user_set_rl_login_tv);

    }

    /**
     * mContext must be assigned before getDataByNet, because the not-logged-in branch passes it to
     * SkipToLoginUtils.toLogin.
     */
    @Override
    public void initData() {
        mTitle.setText("设置");
        mContext = this;


        //获取用户信息
        getDataByNet();


    }

    @Override
    public void initEvent() {

        //修改头像
        user_set_rl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHeadPhoto();
            }
        });
        user_set_rl_passwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserSetActivity.this, UserSetPassWdActivity.class);
                startActivity(intent);
                finish();
            }
        });
        user_set_ll_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserSetActivity.this, UserSetNickNameActivity.class);
                startActivity(intent);
                finish();
            }
        });
        user_set_ll_bind_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Account details are sent as extras only when the profile has loaded and reports
                // a binding; otherwise the bind screen starts with no extras.
                Intent intent = new Intent(mContext, UserBindAliPayActivity.class);
                if (userInfoBean != null && userInfoBean.isBind) {
                    intent.putExtra("isBind", true);
                    intent.putExtra("aliAccount", userInfoBean.bindAliAcount);
                    intent.putExtra("realName", userInfoBean.userRealName);
                }
                mContext.startActivity(intent);
                finish();
            }
        });

        /**设置提现密码*/
        user_set_rl_setPayPassWd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserSetActivity.this, UserSetPayPassWdActivity.class);
                startActivity(intent);
                finish();
            }
        });

        /**更换手机号*/
        user_set_ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserSetActivity.this, UserSetPhoneNumOneActivity.class);
                startActivity(intent);
                finish();
            }
        });

        /**检查更新*/
        user_set_rl_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApkUpdate();
            }
        });


        // Logout asks for confirmation first. Cancel only dismisses the dialog; confirm deletes
        // the stored id and re-reads it to check the deletion took effect.
        user_set_rl_login_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.showWarnAlert("确认退出！", new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        promptDialog.dismissImmediately();
                    }
                }), new PromptButton("确认", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        Sp_UserIdUtil.sp_deleteUserId(mContext);
                        // "_" is the value this code treats as "no user stored", the same check
                        // getDataByNet uses; any other value after deletion shows the failure
                        // prompt.
                        if (Sp_UserIdUtil.sp_getUserId(UserSetActivity.this).equals("_")) {
                            promptDialog.showSuccess("已退出", false);
                            // The 1000 ms delay keeps the success prompt on screen before the
                            // login screen opens.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SkipToLoginUtils.toLogin(mContext);
                                }
                            }, 1000);

                        } else {
                            promptDialog.showError("失败！");
                        }

                    }
                }), false);
            }
        });

    }


    /*判断用户信息*/
    private void getDataByNet() {
        // Posts the stored id to the profile endpoint unless the id is "_". On success it parses
        // the body with JsonUtils and redraws only when the result is non-null. onError only calls
        // super, so a failed request leaves the views as the layout defines them.
        final String spUserId = Sp_UserIdUtil.sp_getUserId(this);
        LogUtils.logI("QQ", "spUserId::" + spUserId);
        if (!Sp_UserIdUtil.sp_getUserId(this).equals("_")) {
            // NO_CACHE makes OkGo always go to the network; tag(this) groups the request under
            // this activity.
            OkGo.<String>post(NetApiConfig.user_Login_info)
                    .tag(this)//
                    .cacheMode(CacheMode.NO_CACHE)

                    .params("userId", spUserId)

                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.logI("QQ", "获取用户登录信息::" + response.body());

                            userInfoBean = JsonUtils.UserLoginInfoJsonUtils(response.body());
                            if (userInfoBean != null) {
                                //展示数据
                                initDisplayData();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });

        } else {
            // No stored user: the bottom button is relabelled, a toast is shown, and the login
            // screen is opened.
            isLogin = false;
            user_set_rl_login_tv.setText("登 录");
            Toast.makeText(this, "用户未登录", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(mContext);
        }
    }


    /**
     * Must only be called with a non-null userInfoBean; getDataByNet ensures this. Each label is
     * chosen from one profile field, and the bottom button switches to "注销登录" because a profile
     * was loaded.
     */
    public void initDisplayData() {
        String userHeadUrl = userInfoBean.getUserHeadUrl();

        user_set_rl_tuijian_code_tv.setText(userInfoBean.getParentInviteCode());
        // A null avatar URL leaves the current image in place; otherwise Glide loads it as a
        // circle with the mipmap as placeholder.
        if (userHeadUrl != null) {
            LoadImageUtils.glideCircleImage(this, userHeadUrl, R.mipmap.fragment_user_top_tl_bg, user_set_header);
        }

        if (userInfoBean.getUserName() != null) {
            user_set_nickname.setText("昵称:" + userInfoBean.getUserName());
        }

        if (userInfoBean.getBind()) {
            isBindAli = true;
            user_set_alipay_bind.setText("修改");

        } else {
            user_set_alipay_bind.setText("未绑定");
        }
        // The password hint only changes when a phone number is present; otherwise the layout's
        // text stays.
        if (userInfoBean.getMobilephone() != null) {
            user_set_PayPassWd_hint_tv.setText("支付密码");
        }
        // Only the value 1 counts as "set". For example 0, or any other number, shows "未设置".
        if (userInfoBean.getIsSetTiXianPassWd() == 1) {
            user_set_PayPassWd_bind.setText("修改");
        } else {
            user_set_PayPassWd_bind.setText("未设置");

        }
        user_set_rl_login_tv.setText("注销登录");
    }

    // 选择头像图片
    private void setHeadPhoto() {
        // Asks for storage and camera permissions in one request. RxPermissions emits true only
        // when all three are granted; on a refusal nothing happens.
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // 已经获取权限

                            Matisse.from(mContext)
                                    .choose(MimeType.ofImage())
                                    .countable(true)
                                    .maxSelectable(1)
                                    .gridExpectedSize(400)
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .theme(R.style.Matisse_Zhihu)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true, getResources().getString(R.string.authority)))
                                    .imageEngine(new GlideEngine())
                                    .forResult(REQUEST_CODE_PHOTOCHOOSE);


                        }
                    }
                });
    }

    /**
     * Builds a full-width bottom popup from set_header_dialog and dims the window to alpha 0.5
     * while it shows. The dismiss listener restores alpha 1.0, however the popup closes.
     */
    public void photoAndCamera() {
        View popupView = View.inflate(this, R.layout.set_header_dialog, null);

        TextView tv_album = (TextView) popupView.findViewById(R.id.tv_album);
        TextView tv_camera = (TextView) popupView.findViewById(R.id.tv_camera);
        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        pop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setContentView(popupView);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        //弹出时背景变暗，关闭时恢复
        final WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = 0.5f;
        getWindow().setAttributes(wl);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1.0f;
                getWindow().setAttributes(wl);
            }
        });


        // 设置按钮监听
        View.OnClickListener listener = new View.OnClickListener() {
            // The switch has only a default branch, so album, camera and cancel all just close the
            // popup.
            public void onClick(View v) {
                switch (v.getId()) {
                    default:
                        closePopupWindow();
                        break;
                }
            }
        };

        // 设置按钮监听
        tv_album.setOnClickListener(listener);
        tv_camera.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 关闭popWindow
     */
    public void closePopupWindow() {
        // The null/isShowing check makes repeated calls harmless. Clearing pop means the next
        // photoAndCamera call builds a fresh window.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    /**
     * Uploads the cropped file as multipart with the stored user id. It returns early only when
     * that id equals "0". On success it shows the returned image URL as the new avatar.
     */
    private void UpLoadHeadPhoto(String UpPhotoPath) {
        final String spUserId = Sp_UserIdUtil.sp_getUserId(this);
        if (spUserId.equals("0")) {
            return;
        }
        OkGo.<String>post(NetApiConfig.uploadHeadImg)
                .tag(this)//
                .isMultipart(true)
                .cacheMode(CacheMode.NO_CACHE)

                .params("userId", spUserId)
                .params("userImage", new File(UpPhotoPath))// 上传裁剪后的图片

                .execute(new StringCallback() {
                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Every occurrence of the text null is replaced before parsing, so a
                            // JSON value null becomes the number 0. For example, {"imgUrl":null}
                            // is parsed as {"imgUrl":0}.
                            String responseNullReplaced = response.body().replaceAll("null", "0");
                            JSONObject jsonObject = new JSONObject(responseNullReplaced);
                            // Success needs bizSucc to be present and true; otherwise errMsg is
                            // shown. If errMsg is missing, getString throws a JSONException, which
                            // the catch below prints.
                            if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                String imgUrl = jsonObject.getString("imgUrl");


                                LoadImageUtils.glideCircleImage(UserSetActivity.this, imgUrl, R.mipmap.fragment_user_top_tl_bg, user_set_header);

                                // The success prompt appears 500 ms after the new avatar load is
                                // started.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        promptDialog.showSuccess("上传成功", false);

                                    }
                                }, 500);

                            } else {

                                Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_PHOTOCHOOSE:
                    // maxSelectable(1) in setHeadPhoto means index 0 is the single picked image.
                    mSelected = Matisse.obtainResult(data);
                    PhotoCropUtils.startUCrop(mContext, mSelected.get(0));

                    break;
                case UCrop.REQUEST_CROP:
                    //上传头像
                    UpLoadHeadPhoto(UCrop.getOutput(data).getPath());
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Only forwards to super; the permission result used by this screen arrives through the
     * RxPermissions subscription in setHeadPhoto.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    /**
     * 检查更新
     */
    private void ApkUpdate() {
        // Nothing is requested when the MainApp.isUpdateApk switch is off; only a toast is shown.
        if (MainApp.isUpdateApk) {
            try {
                OkGo.<String>post(NetApiConfig.apkUpdate)
                        .tag(this)
                        .cacheMode(CacheMode.NO_CACHE)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Log.e("CheckVersion:", "CheckVersion" + JsonFormat.format(response.body()));
                                // The same null-to-0 replacement as the avatar upload is applied
                                // before fastjson parses the body; a false or missing bizSucc
                                // shows "连接错误！！".
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body().replaceAll("null", "0"));
                                if (jsonObject.getBooleanValue("bizSucc")) {
                                    forceUpdate = jsonObject.getBooleanValue("update");
                                    int apk_code = jsonObject.getIntValue("versionCode");
                                    try {
                                        // Semicolons in the details become line breaks, for
                                        // example "a;b" becomes "a\nb". If the key is missing,
                                        // getString returns null, the call throws, and the generic
                                        // message is used instead.
                                        String updateDetails = jsonObject.getString("updateDetails").replaceAll(";", "\n");
                                        updateInfo = "更新版本:" + jsonObject.getString("andRoidVesion") + "\n" + updateDetails;
                                    } catch (Exception e) {
                                        updateInfo = "有新版本啦，快去下载体验吧!!!";
                                    }
                                    updateUrl = jsonObject.getString("softUrl");
                                    // An Update is created only when the server's versionCode is
                                    // strictly greater than the installed one. For example, server
                                    // 12 against installed 12 shows the "latest version" toast.
                                    if (apk_code > Update.getVersionCode(mContext)) {
                                        update = new Update(mContext, updateInfo, updateUrl, forceUpdate);
                                    } else {
                                        //不需要升级
                                        ToastUtils.toastShort(mContext, "已是最新版本啦");
                                    }
                                } else {
                                    ToastUtils.toastShort(mContext, "连接错误！！");
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                if (update != null && !forceUpdate) {
                                    update.setCancelUpdateListener(new Update.CancelUpdateInterface() {
                                        @Override
                                        public void cancelUpdateListener() {
                                            update = null;
                                        }
                                    });
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.toastShort(this, "更新开关已关闭...！");
        }


    }


    /**
     * Only calls super; requests tagged with this activity are not cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
