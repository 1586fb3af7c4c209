package com.norronor.fanli.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

/**
 * Wraps one Activity, which both the permission check and the permission request run against.
 */
public class PermissionHelper {
    Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param permissions
     * @return True: all permissions granted, or below Android 6.0；
     * False: Not fully authorized
     */
    public boolean checkPermissionAllGranted(String[] permissions) {
        // Android6.0 After the permissions need to be authorized by the user
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An empty array never enters the loop, so it counts as all granted.
            for (String permission : permissions) {
                // Stops at the first permission not granted; the rest are not checked.
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Request user authorization
     *
     * @param permissions
     * @param requestCode
     */
    public void requestPermissionAllGranted(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The result comes back through the activity's onRequestPermissionsResult with this
            // requestCode. Below API 23 nothing is requested and no callback fires.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

}
