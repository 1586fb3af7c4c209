/*
 * Applies theme and layout in the constructor, so its views exist right after creation.
 */
package com.norronor.fanli.pay;

import android.app.Dialog;
import android.content.Context;

/**
 * 主题 theme、内容 layoutRes 的对话框
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        setContentView(layoutRes);
    }
}
