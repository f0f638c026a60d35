package com.callalin.nxplay;

import android.content.DialogInterface;

import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.feed.NXPFeedDetailActivity;

/**
 * One listener class serves the alerts whose confirm carries a text: $r8$classId picks the case,
 * this$0 is the screen, val$text the text the alert was shown for and val$alert the dialog.
 * 1: the feed comment is over 100 characters, its first 100 are put back in the comment field.
 * 2 and 3: a point/prime shop order needs the account unprotected, the unprotect page opens.
 */
public final class NXPActivity$3 implements DialogInterface.OnClickListener {

    public final int $r8$classId;
    public final Object this$0;
    public final String val$text;
    public final Object val$alert;

    public NXPActivity$3(Object owner, String text, Object alert, int classId) {
        this.$r8$classId = classId;
        this.this$0 = owner;
        this.val$text = text;
        this.val$alert = alert;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ((NXPAlertDialog) this.val$alert).dismiss();
        switch (this.$r8$classId) {
            case 1: {
                NXPFeedDetailActivity activity = (NXPFeedDetailActivity) this.this$0;
                String comment = this.val$text == null ? "" : this.val$text;
                if (comment.length() > 100) {
                    comment = comment.substring(0, 100);
                }
                activity.mCommentWriteText.setText(comment);
                activity.mCommentWriteText.setSelection(comment.length());
                return;
            }
            case 2:
            case 3:
            default:
                new NXBrowserManager().goURL((android.app.Activity) this.this$0, this.val$text);
                return;
        }
    }
}
