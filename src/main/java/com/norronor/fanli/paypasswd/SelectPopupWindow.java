/*
 * Wraps AliPayWindow so that, when password entry finishes, the window closes first and then the
 * listener receives the password with complete set to true.
 */
package com.norronor.fanli.paypasswd;

import android.app.Activity;

import com.norronor.fanli.activity.commactivity.AliPayWindow;
import com.norronor.fanli.utils.view.OnPasswordFinishedListener;

/**
 * 六位支付密码输入窗(AliPayWindow)：输满六位后关闭并回调 (密码, true)
 */
public class SelectPopupWindow extends AliPayWindow {

    public interface OnPopWindowClickListener {
        void onPopWindowClickListener(String psw, boolean complete);
    }

    public SelectPopupWindow(Activity context, final OnPopWindowClickListener listener) {
        super(context);
        setOnPasswordFinishedListener(new OnPasswordFinishedListener() {
            @Override
            public void onFinish(String password) {
                dismiss();
                // complete is always true here; the listener is called without a null check, so a
                // real one must be passed.
                listener.onPopWindowClickListener(password, true);
            }
        });
    }
}
