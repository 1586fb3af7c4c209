/*
 * Opens a link either in the app with package com.taobao.taobao, through PackageUtils, or in
 * whatever app handles ACTION_VIEW.
 */
package com.norronor.fanli.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norronor.fanli.utils.common.PackageUtils;

public class CommonUtil {
    /** 装了手机淘宝就用淘宝打开链接，否则交给浏览器；链接无效时抛出异常 */
    public static void goTaobao(Activity activity, String url) {
        if (PackageUtils.isPkgInstalled(activity, "com.taobao.taobao")) {
            PackageUtils.gotoShop(activity, "com.taobao.taobao", "com.taobao.browser.BrowserActivity", url, 0);
        } else {
            // Uri.parse does not validate the text; startActivity throws when no app can handle
            // the intent.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
