/*
 * Checks whether an app package is installed, and opens a URL in a named screen of that app,
 * falling back to any screen of the package.
 */
package com.norronor.fanli.utils.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/*
 * 商城客户端：是否安装、打开商品页
 * */
public class PackageUtils {
    public static boolean isPkgInstalled(Context context, String pkg) {
        // A null or empty name counts as not installed without asking the PackageManager.
        if (StringUtil.isEmpty(pkg)) return false;
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 用 url 打开商城客户端的页面；activityClass 可以是以 "." 开头的相对类名，找不到时交给该包处理 */
    public static void gotoShop(Activity activity, String pkg, String activityClass, String url, int goodsSource) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(ComponentName.createRelative(pkg, activityClass));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Clearing the component and setting only the package lets the system choose any
            // activity of that package that handles ACTION_VIEW for the URL.
            activity.startActivity(intent.setComponent(null).setPackage(pkg));
        }
    }
}
