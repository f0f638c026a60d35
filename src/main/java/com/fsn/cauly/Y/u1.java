package com.fsn.cauly.Y;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.callalin.nxplay.R;
import com.callalin.nxplay.allgame.NXPAllGameActivity;
import com.callalin.nxplay.chat.FriendDialogClickListener;
import com.callalin.nxplay.chat.NXPChatActivity;
import com.callalin.nxplay.chat.NXPNoteActivity;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.feed.adapter.NXPFeedDetailBaseAdapter;
import com.callalin.nxplay.join.NXPAuthConfirmActivity;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.safetycenter.NXPNexonOTPActivity;
import com.callalin.nxplay.util.NXPUtil;
import com.fsn.cauly.ads.ClickDispatcher;
import com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.BuzzInterstitialBottomSheet;

import java.util.ArrayList;

/**
 * Merged short-name click listener (release build): one instance per view, the owner in a and the
 * owner's click in $r8$classId. Cases: 1 the interstitial sheet's background closes it, 4 the
 * game list's top button, 5 the chat's add-friend button, 7 the note input, 13 a feed video,
 * 16 the phone confirm screen's confirm button, 17 the main screen's OTP button. 8 the keyword
 * event chat's close, 14 the coupon detail's buttons, 15 product share, 18 and 19 the barcode
 * screens, 20 the cash history term select, 21 the cash banner, 22 cash post help, 26 the point
 * charge list's lock-screen button, 27 a point shop row, 28 point charge refresh: as
 * ClickDispatcher, this class's readable form, does them (their dialogs' buttons are given this u1).
 */
public final class u1 extends ClickDispatcher implements View.OnClickListener {

    public final int $r8$classId;
    public final Object a;

    public u1(Object owner, int classId) {
        super(owner, classId);
        this.$r8$classId = classId;
        this.a = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 1:
                ((BuzzInterstitialBottomSheet) this.a).finish();
                return;
            case 4:
                // Back to the first game of the list.
                ((NXPAllGameActivity) this.a).mAllGameListView.setSelection(0);
                return;
            case 5: {
                NXPChatActivity activity = (NXPChatActivity) this.a;
                // The room id of a one-to-one chat is the other player's playID.
                ArrayList<String> friendPlayIDList = new ArrayList<>();
                friendPlayIDList.add(activity.chatRoomID);
                NXPAlertDialog dialog = new NXPAlertDialog(activity);
                dialog.setMessage(Html.fromHtml(String.format(activity.getString(R.string.chat_add_friend_message), activity.targetName)));
                dialog.setNegativeButton(activity.getString(R.string.msg_no), (dialogInterface, which) -> dialog.dismiss());
                dialog.setPositiveButton(activity.getString(R.string.msg_ok),
                        new FriendDialogClickListener(this, dialog, friendPlayIDList));
                dialog.show();
                return;
            }
            case 7: {
                // Typing closes the room's settings panel.
                NXPNoteActivity activity = (NXPNoteActivity) this.a;
                activity.ly_talk_setting.setVisibility(View.GONE);
                activity.ly_talk_behind.setVisibility(View.GONE);
                return;
            }
            case 13: {
                // The video's YouTube id is the view's tag.
                NXPFeedDetailBaseAdapter adapter = (NXPFeedDetailBaseAdapter) this.a;
                NXPUtil.moveToYouTube(adapter.mContext, (String) view.getTag());
                return;
            }
            case 16:
                ((NXPAuthConfirmActivity) this.a).onConfirmBtnClick();
                return;
            case 17: {
                NXPMainActivity activity = (NXPMainActivity) this.a;
                Intent intent = new Intent(activity, NXPNexonOTPActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return;
            }
            case 8:
            case 14:
            case 15:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 26:
            case 27:
            case 28:
                super.onClick(view);
                return;
            default:
                return;
        }
    }
}
