/*
 * Disables a button and runs a countdown on the main thread that shows the seconds left, then puts
 * back the original text and enables the button again.
 */
package com.norronor.fanli.utils.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

/*
 * 验证码按钮倒计时，每秒减一并显示在按钮上；limitTime 为 60 表示空闲
 * */
public class CountDownOfTimeUtils {
    /**
     * Static, so every countdown in the process shares this one counter.
     */
    public static int limitTime = 60;

    public CountDownOfTimeUtils(final Button button) {
        final CharSequence text = button.getText();
        final Handler handler = new Handler(Looper.getMainLooper());
        button.setEnabled(false);
        new Runnable() {
            @Override
            public void run() {
                // The decrement comes before the test: from 60 the first run shows "59s" and the
                // last shows "1s", and the 60th run resets the counter to 60, about 59 seconds
                // after the start.
                if (--limitTime > 0) {
                    button.setText(limitTime + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    limitTime = 60;
                    button.setText(text);
                    button.setEnabled(true);
                }
            }
        }.run();
    }
}
