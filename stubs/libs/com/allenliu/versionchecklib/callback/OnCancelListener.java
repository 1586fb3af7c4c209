// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib): told when the user cancels the update dialog.
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
