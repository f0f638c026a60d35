/*
 * Click handler for a dialog button. It joins a message template and an install link with a
 * newline, passes that text to a0.clipboardManagerSetText, shows the copy-complete toast and
 * dismisses the dialog. Its four fields are set only in the constructor, so the text is whatever
 * the creator passed in. For template "T" and link "U", the text passed on is "T", a newline, then
 * "U".
 */
package com.callalin.nxplay.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.fsn.cauly.Y.a0;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;

public final class NXPRecommendedFriendListActivity$2$1$1 implements DialogInterface.OnClickListener {
    public final NXPRecommendedFriendListActivity$2$1 parent;
    public final String template;
    public final String installUrl;
    public final NXPAlertDialog dialog;

    public NXPRecommendedFriendListActivity$2$1$1(NXPRecommendedFriendListActivity$2$1 parent, String template, String installUrl, NXPAlertDialog dialog) {
        this.parent = parent;
        this.template = template;
        this.installUrl = installUrl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // parent.parent.activity is the hosting activity
        a0.clipboardManagerSetText(parent.parent.activity, template + "\n" + installUrl);
        Toast.makeText(parent.parent.activity, R.string.toast_playlock_msg_copy_complete, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
