/*
 * Handles clicks on the login alarm screen, with classId choosing the behaviour: 0 only finishes
 * the activity, and any other value dispatches on the clicked view's id. The push toggle asks for
 * confirmation before switching the alarm off, and sends the new state at once when the alarm is
 * off. The help button opens the tutorial, and the login row opens NXPLogoutActivity for a result.
 */
package com.callalin.nxplay.safetycenter;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.util.NXPUtil$2;

public final class NXPLoginAlarmActivity$2 implements View.OnClickListener {
    public final int classId;
    public final NXPLoginAlarmActivity owner;

    public NXPLoginAlarmActivity$2(NXPLoginAlarmActivity activity, int classId) {
        this.classId = classId;
        this.owner = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                this.owner.finish();
                return;
            default:
                int id = view.getId();
                NXPLoginAlarmActivity activity = this.owner;
                if (id != R.id.buttonCheckPushState) {
                    if (id != R.id.buttonHelp) {
                        if (id == R.id.nexonLoginLayout) {
                            // Request code 1 is the code that onActivityResult in
                            // NXPLoginAlarmActivity checks before refreshing the login state.
                            activity.startActivityForResult(new Intent(this.owner, NXPLogoutActivity.class), 1);
                            return;
                        }
                        // Views with any other id are ignored.
                        return;
                    }
                    activity.startActivity(new Intent(this.owner, NXPLoginAlarmTutorialActivity.class));
                    return;
                }
                // Only switching the alarm off asks first; switching it on goes straight to
                // sendNotificationState below.
                if (activity.pref.getAlarmKey("71")) {
                    // 알림이 켜져 있으면 끄기 전에 확인 팝업을 띄운다
                    NXPAlertDialog alertDialog = new NXPAlertDialog(this.owner);
                    alertDialog.setTitle(R.string.safetycenter_login_alarm_main_push_alert_title);
                    alertDialog.setMessage(Html.fromHtml(activity.getString(R.string.safetycenter_login_alarm_main_push_alert_message)));
                    alertDialog.setNegativeButton(R.string.msg_no, new NXPLogoutActivity$7(alertDialog, 15));
                    alertDialog.setPositiveButton(R.string.msg_ok, new NXPUtil$2(this, alertDialog, 17));
                    alertDialog.show();
                    return;
                }
                NXPLoginAlarmActivity.sendNotificationState(activity);
                return;
        }
    }
}
