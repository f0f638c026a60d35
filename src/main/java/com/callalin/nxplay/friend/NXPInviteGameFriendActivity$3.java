/*
 * Sends an email invitation once the invite template arrives: title and body both get the user's
 * nickname, the checked rows of the activity's email cursor supply the recipients, and a mailto:
 * intent carries subject and text. The activity finishes after every successful reply, while an
 * error only dismisses the loading dialog and shows an alert.
 */
package com.callalin.nxplay.friend;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.callalin.nxplay.entity.NXPInviteTemplateInfo;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

public final class NXPInviteGameFriendActivity$3 implements NXRetrofitAPI.NXAPIListener {
    public final NXPInviteGameFriendActivity activity;

    public NXPInviteGameFriendActivity$3(NXPInviteGameFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(NXPAPIResult apiResult) {
        NXPInviteTemplateInfo template = (NXPInviteTemplateInfo) apiResult;
        NXPInviteGameFriendActivity activity = this.activity;
        activity.dismissLoadingDialog();
        String title = template.title.replace("${nickname}", activity.nickName);
        String contents = template.contents.replace("${nickname}", activity.nickName);
        String reEmail = "";
        for ( int i = 0; i < activity.checkArray.size(); i++) {
            activity.contactCursor.moveToPosition((int)activity.checkArray.get(i));
            // Phone.DATA1 and Email.DATA1 name the same data1 column, so on the email cursor this
            // reads the address; each one is followed by ";".
            reEmail = reEmail + activity.contactCursor.getString(activity.contactCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DATA1)) + ";" ;
        }

        // No checked rows leaves the list empty, so no mail app is opened, yet the activity still
        // closes.
        if ( reEmail.equalsIgnoreCase("") == false ) {

            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + reEmail));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(Intent.EXTRA_SUBJECT, title);
            i.putExtra(Intent.EXTRA_TEXT, contents);

            try {
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                // No app on this device handles mailto: intents.
            }
        }
        activity.finish();
    }

    @Override
    public final void onError(int statusCode, String message, NXPAPIResult apiResult, Exception ex) {
        NXPInviteTemplateInfo template = (NXPInviteTemplateInfo) apiResult;
        NXPInviteGameFriendActivity activity = this.activity;
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(statusCode, message, null, true);
    }
}
