// Stand-in for PromptDialog (me.leefeng.promptlibrary.PromptDialog): one dialog at a time over an Activity:
// an alert with two buttons (a tap dismisses it, then runs the button's listener), a short success/error
// notice that dismisses itself after a second.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;

public class PromptDialog {
    private final Activity activity;
    private AlertDialog dialog;

    public PromptDialog(Activity activity) { this.activity = activity; }

    private AlertDialog show(AlertDialog.Builder b) {
        dismissImmediately();
        dialog = b.create();
        dialog.show();
        return dialog;
    }

    public void showWarnAlert(String text, final PromptButton b1, final PromptButton b2, boolean withAnim) {
        show(new AlertDialog.Builder(activity).setMessage(text).setCancelable(false)
                .setNegativeButton(b1.text, (d, w) -> click(b1))
                .setPositiveButton(b2.text, (d, w) -> click(b2)));
    }

    private void click(PromptButton b) {
        dismissImmediately();
        if (b.listener != null) b.listener.onClick(b);
    }

    public void showSuccess(String text, boolean withAnim) { notice("✓ " + text); }

    public void showError(String text) { notice("✗ " + text); }

    private void notice(String text) {
        final AlertDialog d = show(new AlertDialog.Builder(activity).setMessage(text));
        d.getWindow().getDecorView().postDelayed(() -> {
            if (d.isShowing() && !activity.isDestroyed()) d.dismiss();
        }, 1000);
    }

    public void dismissImmediately() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
