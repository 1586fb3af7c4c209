/*
 * Shows a customer service contact card as its own activity, filled from the layout returned by
 * BindView. onCreate binds the views, asks for the call permission, starts a POST that fetches the
 * phone number and WeChat id, then attaches click handlers. The switch button moves the card
 * between phone mode and WeChat mode through isTell, and the action button either starts a phone
 * intent or copies the WeChat id to the clipboard. keFuDialog builds the same card inside a
 * separate Dialog and rebinds the same view fields to that dialog's views.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.utils.common.ClipDataUtils;
import com.norronor.fanli.utils.common.StringUtil;

/**
 *
 * 专属客服Dialog
 *
 */

public class UserDiolog_PriCustomerActivity extends Activity {

    /**
     * Set when the instance is built. It serves as the context for intents and toasts and as the
     * tag of the contact request.
     */
    private Context myContext = this;

    /**
     * Bound by initView to the activity's layout. keFuDialog points them at its own inflated
     * views, so handlers that run after it act on the dialog's copies.
     */
    private ImageView user_dialog_custom_iv;
    private TextView user_dialog_custom_hint_tv;
    private TextView user_dialog_custom_tv;
    private TextView user_dialog_custom_call_chuli_tv;
    private TextView user_dialog_custom_change_chat_tv;
    private ImageButton user_dialog_custom_cancel_ibtn;

    /**
     * Per instance, so each opened dialog starts in the phone mode its layout shows; the fetched
     * contact values below are static and outlive this activity.
     */
    private Boolean isTell = true;
    /**
     * Defaults shown until a fetch succeeds. Because they are static, values from one successful
     * fetch stay for later instances in the same process.
     */
    private static String  tellKefu = "00000000";
    private static String  weChatKefu ="无";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because findViewById searches the view set
        // here.
        setContentView(BindView());

        // Views are bound first because getKeFuInfo's callback writes to user_dialog_custom_tv and
        // initListener attaches handlers to these views.
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        user_dialog_custom_iv = (ImageView) findView(R.id.user_custom_weichat_tel_iv);
        user_dialog_custom_hint_tv = (TextView) findView(R.id.user_custom_tel_hint_tv);
        user_dialog_custom_tv = (TextView) findView(R.id.user_custom_tel_tv);
        user_dialog_custom_call_chuli_tv = (TextView) findView(R.id.user_custom_call_phone_tv);
        user_dialog_custom_change_chat_tv = (TextView) findView(R.id.user_custom_change_chat_tv);
        user_dialog_custom_cancel_ibtn = (ImageButton) findView(R.id.user_custom_cancel_ibtn);
    }

    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asked only on API 23 and later, where CALL_PHONE is a runtime permission; if the user
            // denies it, the call button below opens the dialer instead.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 123);
        }
        getKeFuInfo();
    }

    protected void initListener() {
        // Each click rewrites all five views and flips isTell. For example, starting in phone
        // mode, the first click shows weChatKefu and sets isTell to false, and the second click
        // restores the phone texts.
        user_dialog_custom_change_chat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTell) {
                    //如果是打电话，改成加微信
                    user_dialog_custom_hint_tv.setText("添加专属客服微信");
                    user_dialog_custom_tv.setText(weChatKefu);
                    user_dialog_custom_iv.setImageResource(R.mipmap.dialog_custom_weichat_ic);
                    user_dialog_custom_call_chuli_tv.setText("复制去微信添加");
                    user_dialog_custom_change_chat_tv.setText("切换到电话客服");

                    isTell = false;
                } else {
                    //否则就改成打电话
                    user_dialog_custom_hint_tv.setText("拨打专属客服电话");
                    user_dialog_custom_tv.setText(tellKefu);
                    user_dialog_custom_iv.setImageResource(R.mipmap.dialog_custom_tel_ic);
                    user_dialog_custom_call_chuli_tv.setText("前去拨打电话");
                    user_dialog_custom_change_chat_tv.setText("切换到微信客服");

                    isTell = true;
                }
            }
        });

        user_dialog_custom_call_chuli_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTell) {
                    // The number comes from the shown text, not from tellKefu, so it is whatever
                    // the view holds: the default before the fetch and kefuCell after it.
                    String dialPhone_str = user_dialog_custom_tv.getText().toString().trim();
                    if (!StringUtil.isEmpty(dialPhone_str)) {
                        // ACTION_CALL places the call directly and needs the CALL_PHONE permission
                        // requested in initData; without it ACTION_DIAL opens the dialer. An empty
                        // number skips the call.
                        Intent intent = new Intent(ActivityCompat.checkSelfPermission(myContext, Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + dialPhone_str));
                        myContext.startActivity(intent);
                    }
                } else {
                    String weChat_str = user_dialog_custom_tv.getText().toString().trim();
                    //第二个是key，表示data的一个标示，可有可无
                    //第三个参数就是我们要复制到粘贴板的文本内容
                    ClipDataUtils.putTextIntoClip(myContext,"",weChat_str);
                    // The success toast shows only when the text read back from the clipboard
                    // equals the text just put in.
                    if (weChat_str.equals(ClipDataUtils.getTextFromClip(myContext))) {
                        Toast.makeText(myContext, "复制成功..！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(myContext, "复制失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        user_dialog_custom_cancel_ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity closes the whole card, because the card is this activity's
                // layout.
                finish();
            }
        });
    }

    //获取用户专属客服信息
    private void getKeFuInfo() {
        // The POST carries no parameters and is tagged with this activity. The reply body is
        // parsed as JSON.
        OkGo.<String>post(NetApiConfig.user_KefuInfo)
                .tag(myContext)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject json = JSON.parseObject(response.body());
                        // getBooleanValue gives false when the key is absent, so a reply without
                        // bizSucc takes the failure toast.
                        Boolean bizSucc = json.getBooleanValue("bizSucc");

                        if (bizSucc) {
                            // The shown value follows the mode, which the user may have switched
                            // to WeChat before this reply arrived.
                            tellKefu = json.getString("kefuCell");
                            weChatKefu = json.getString("kefuWeiXin");

                            user_dialog_custom_tv.setText(isTell ? tellKefu : weChatKefu);

                        } else {
                            Toast.makeText(myContext, "获取客服信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Builds a dialog that the back key can't dismiss and shows it before its content is set. Its
     * view fields and handlers replace the activity's own.
     */
    private void keFuDialog() {
        final Dialog dialog = new Dialog(myContext);
        dialog.setCancelable(false);
        dialog.show();
        View dialogView = View.inflate(myContext, R.layout.fragment_user_custom_dialog, null);
        WindowManager windowManager = (WindowManager) myContext.getSystemService(Context.WINDOW_SERVICE);
        // The screen size in pixels becomes the layout size of the dialog content, so the card is
        // given the full width and height.
        int width = windowManager.getDefaultDisplay().getWidth();// 屏幕宽度（像素）
        int height = windowManager.getDefaultDisplay().getHeight();// 屏幕高度（像素）
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        user_dialog_custom_iv = (ImageView) dialogView.findViewById(R.id.user_custom_weichat_tel_iv);
        user_dialog_custom_hint_tv = (TextView) dialogView.findViewById(R.id.user_custom_tel_hint_tv);
        user_dialog_custom_tv = (TextView) dialogView.findViewById(R.id.user_custom_tel_tv);
        user_dialog_custom_call_chuli_tv = (TextView) dialogView.findViewById(R.id.user_custom_call_phone_tv);
        user_dialog_custom_change_chat_tv = (TextView) dialogView.findViewById(R.id.user_custom_change_chat_tv);
        user_dialog_custom_cancel_ibtn = (ImageButton) dialogView.findViewById(R.id.user_custom_cancel_ibtn);

        dialog.setContentView(dialogView, layoutParams);

        // Each click rewrites the five views and flips isTell. With isTell true it writes the
        // phone texts and sets it to false.
        user_dialog_custom_change_chat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTell) {
                    user_dialog_custom_hint_tv.setText("拨打专属客服电话");
                    user_dialog_custom_tv.setText(tellKefu);
                    user_dialog_custom_iv.setImageResource(R.mipmap.dialog_custom_tel_ic);
                    user_dialog_custom_call_chuli_tv.setText("前去拨打电话");
                    user_dialog_custom_change_chat_tv.setText("切换到微信客服");

                    isTell = false;
                } else {
                    user_dialog_custom_hint_tv.setText("添加专属客服微信");
                    user_dialog_custom_tv.setText(weChatKefu);
                    user_dialog_custom_iv.setImageResource(R.mipmap.dialog_custom_weichat_ic);
                    user_dialog_custom_call_chuli_tv.setText("复制去微信添加");
                    user_dialog_custom_change_chat_tv.setText("切换到电话客服");

                    isTell = true;
                }
            }
        });

        user_dialog_custom_call_chuli_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTell) {
                    String dialPhone_str = user_dialog_custom_tv.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tell:" + dialPhone_str));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    myContext.startActivity(intent);
                } else {
                    String weChat_str = user_dialog_custom_call_chuli_tv.getText().toString().trim();
                    //第二个是key，表示data的一个标示，可有可无
                    //第三个参数就是我们要复制到粘贴板的文本内容
                    ClipDataUtils.putTextIntoClip(myContext,"",weChat_str);
                }
            }
        });

        user_dialog_custom_cancel_ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the dialog closes; the activity stays open.
                dialog.dismiss();
            }
        });
    }

    /**
     * The cast is unchecked. An id whose view doesn't match the caller's cast fails with
     * ClassCastException at the caller.
     */
    protected <T extends View> T findView(int viewId) {
        return (T) findViewById(viewId);
    }

    /**
     * onCreate passes this layout id to setContentView; keFuDialog inflates the same layout.
     */
    public int BindView() {
        return R.layout.fragment_user_custom_dialog;
    }
}
