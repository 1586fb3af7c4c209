/*
 * Shows the launch screen for one second, then opens MainActivity and finishes itself so back does
 * not return here.
 */
package com.norronor.fanli;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * 启动页：1秒后进入首页。
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the switch when the activity is already finishing, for example after back
                // was pressed during the delay.
                if (!isFinishing()) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, 1000);
    }
}
