/*
 * Sends the user to the login screen as the only remaining activity.
 */
package com.norronor.fanli.utils;

import android.app.Activity;
import android.content.Intent;

import com.norronor.fanli.activity.UserLoginActivity;

public class SkipToLoginUtils {

    public SkipToLoginUtils() {
    }

    public static void toLogin(Activity activity) {
        Intent it = new Intent(activity, UserLoginActivity.class);
        // NEW_TASK combined with CLEAR_TASK empties the existing task, so back cannot return to
        // earlier screens.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(it);
        activity.finish();
    }
}
