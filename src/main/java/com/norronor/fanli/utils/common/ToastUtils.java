/*
 * Shows a message in a short-duration Toast over the given activity.
 */
package com.norronor.fanli.utils.common;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {
    public static void toastShort(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
