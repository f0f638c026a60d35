/*
 * Builds and launches an SMS invitation once the invite template arrives: the template text gets
 * the user's nickname, each contact row the user checked is read from the activity's contact
 * cursor, and the numbers are joined into one smsto: recipient list. Both replies dismiss the
 * loading dialog first, and a successful reply always ends the activity, whether or not a message
 * app was opened.
 */
package com.callalin.nxplay.friend;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.fsn.cauly.Y.a0;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPInviteTemplateInfo;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

public final class NXPInviteGameFriendActivity$2 implements NXRetrofitAPI.NXAPIListener {
    public final NXPInviteGameFriendActivity activity;

    public NXPInviteGameFriendActivity$2(NXPInviteGameFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(NXPAPIResult apiResult) {
        NXPInviteTemplateInfo template = (NXPInviteTemplateInfo) apiResult;
        NXPInviteGameFriendActivity activity = this.activity;
        activity.dismissLoadingDialog();
        // Every "${nickname}" occurrence is replaced, so the template may use the placeholder any
        // number of times.
        String message = template.template.replace("${nickname}", activity.nickName);
        String reNumber = "";
        // checkArray holds positions in contactCursor of the checked rows; each number is stripped
        // of every non-digit (so "+1 (555) 0100" becomes "15550100") and followed by ";", which
        // leaves a trailing separator.
        for ( int i = 0; i < activity.checkArray.size(); i++) {
            activity.contactCursor.moveToPosition((int)activity.checkArray.get(i));
            reNumber = reNumber + a0.getPhoneNumberWithHyphen(activity.contactCursor.getString(activity.contactCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DATA1)).replaceAll("[^\\p{Digit}]", "")) + ";" ;
        }

        // With no checked rows the list stays empty and no intent is sent, but the activity still
        // finishes below.
        if ( reNumber.equalsIgnoreCase("") == false ) {
            Uri uri = Uri.parse("smsto:" + reNumber);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("sms_body", message);

            // 초대 Intent 가 있는지 체크한다. 초대 Intent 가 없으면 오류 알림
            if ( NXPUtil.isIntentAvailable(activity, it) ) {
                activity.startActivity(it);
            } else {
                Toast.makeText(activity, R.string.event_sms_error_msg, Toast.LENGTH_SHORT).show();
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
