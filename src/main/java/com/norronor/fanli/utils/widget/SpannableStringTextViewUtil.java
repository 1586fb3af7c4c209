/*
 * Sets a TextView's text with a strikethrough over its whole length; null text is shown as empty.
 */
package com.norronor.fanli.utils.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

public class SpannableStringTextViewUtil {
    /** 显示带删除线的文字（原价） */
    public static void addDeleteLine(TextView textView, String text) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        s.setSpan(new StrikethroughSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);
    }
}
