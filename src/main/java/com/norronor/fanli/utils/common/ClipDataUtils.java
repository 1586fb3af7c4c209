/*
 * Writes plain text to the system clipboard under a label, and reads back the first clip item as
 * text.
 */
package com.norronor.fanli.utils.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/*
 * 剪贴板
 * */
public class ClipDataUtils {
    public static void putTextIntoClip(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /** 没有文本时返回 "" */
    public static String getTextFromClip(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return "";
        // Only the first item is read; coerceToText turns non-text items such as a URI or an
        // intent into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}
