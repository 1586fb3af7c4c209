/*
 * Abstract Activity that only shows the activity_test layout; it has no subclasses among the shown
 * classes.
 */
package com.norronor.fanli.activity.user;

import android.app.Activity;
import android.os.Bundle;

import com.norronor.fanli.R;

public abstract class UserTiXianRecordActivityBeiFei  extends Activity {

    private boolean isFistNet = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
