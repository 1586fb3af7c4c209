// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib): the app builds the update dialog (context is an
// Activity); its views with ids versionchecklib_version_dialog_commit / _cancel become the confirm / cancel buttons.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
