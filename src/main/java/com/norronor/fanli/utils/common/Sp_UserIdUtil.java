/*
 * Keeps the logged-in user's id in a private SharedPreferences file and writes it with commit(),
 * so a read right after a save or delete sees the change.
 */
package com.norronor.fanli.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * 登录用户 id 的存取；未登录时为 "_"
 * */
public class Sp_UserIdUtil {
    private static final String FILE = "user_id", KEY = "userId";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String sp_getUserId(Context context) {
        return sp(context).getString(KEY, "_");
    }

    public static void sp_saveUserId(Context context, String userId) {
        // commit() writes synchronously before it returns, unlike apply().
        sp(context).edit().putString(KEY, userId).commit();
    }

    public static void sp_deleteUserId(Context context) {
        sp(context).edit().remove(KEY).commit();
    }
}
