/*
 * Runs the header buttons of the official friend home screen, picking one of four behaviours by
 * the type index fixed at construction: closing the screen, the friend-status dialogs, opening
 * chat, or pinning a launcher shortcut. The activity creates one instance per button and passes
 * itself in, and the branches read its fields, chiefly mPlayID, mNickName, isFriend and
 * isBlockFriend, at click time rather than when the listener was built. The add, chat and shortcut
 * paths also send a click log keyed by the play ID. The shortcut path is asynchronous: it preloads
 * the profile image and builds the shortcut only once the bitmap arrives.
 */
package com.callalin.nxplay.officialfriend;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fsn.cauly.Y.v;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.chat.NXPChatActivity;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.main.NXPMainActivity$23;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil$2;

import java.util.HashMap;

public final class NXPOfficialFriendHomeActivity$4 implements View.OnClickListener {
    // 0: close, 1: friend status, 2: chat, otherwise: home screen shortcut
    public final int type;
    /**
     * Owning screen; every branch uses it as the Context for dialogs, intents and logs and reads
     * its current fields.
     */
    public final NXPOfficialFriendHomeActivity activity;

    /**
     * Both fields are final, so a given button always runs the same branch for the life of the
     * listener.
     */
    public NXPOfficialFriendHomeActivity$4(NXPOfficialFriendHomeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity passes 0 to 3 for its four buttons, so 3 (the direct-go button) is the
        // value that lands in default.
        switch (type) {
            case 0:
                // Finishing triggers the activity's onDestroy, which unregisters its broadcast
                // receiver.
                activity.finish();
                return;
            case 1: {
                // A friend gets a dialog chosen by block state; a non-friend gets the add prompt
                // in the else branch.
                if (activity.isFriend) {
                    // Blocked friend: same title, message and button labels as the non-friend add
                    // prompt, but confirm goes to NXPOfficialFriendHomeActivity$18 instead of $15
                    // and no click log is sent.
                    if (activity.isBlockFriend) {
                        // Copied into a local before the dialog opens, so the confirm handler
                        // keeps this ID even if a MOVE broadcast reassigns mPlayID while the
                        // dialog is up.
                        String playID = activity.mPlayID;
                        try {
                            NXPAlertDialog dialog = new NXPAlertDialog(activity);
                            dialog.setTitle(activity.mNickName);
                            dialog.setMessage(activity.getString(R.string.official_friend_add_alert_message));
                            dialog.setNegativeButton(activity.getString(R.string.msg_no),
                                    new NXPMainActivity$23(dialog, 10));
                            dialog.setPositiveButton(activity.getString(R.string.official_friend_add_btn),
                                    new NXPOfficialFriendHomeActivity$18(activity, dialog, playID));
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Unblocked friend: the name in the message is read from the
                        // OfficialFriendNickName view, not from mNickName.
                        NXPAlertDialog dialog = new NXPAlertDialog(activity);
                        dialog.setTitle(R.string.official_friend_block_alert_message_title);
                        // The nickname is substituted first and the whole result passes through
                        // Html.fromHtml, so any HTML tags in the formatted text render as styling.
                        dialog.setMessage(Html.fromHtml(String.format(activity.getResources().getString(
                                R.string.official_friend_block_alert_message2),
                                activity.OfficialFriendNickName.getText().toString())));
                        dialog.setCancelable(false);
                        dialog.setNegativeButton(R.string.msg_no, new NXPMainActivity$23(dialog, 11));
                        // Unlike the other dialogs, the confirm handler here is handed this
                        // listener itself together with the dialog.
                        dialog.setPositiveButton(activity.getResources().getString(R.string.msg_ok),
                                new NXPUtil$2(this, dialog, 3));
                        dialog.show();
                    }
                } else {
                    // Not a friend: the add prompt is shown and the click log below is sent as
                    // soon as show returns, whether the user confirms or not and even if building
                    // the dialog threw.
                    String playID = activity.mPlayID;
                    try {
                        NXPAlertDialog dialog = new NXPAlertDialog(activity);
                        dialog.setTitle(activity.mNickName);
                        dialog.setMessage(activity.getString(R.string.official_friend_add_alert_message));
                        dialog.setNegativeButton(activity.getString(R.string.msg_no),
                                new NXPMainActivity$23(dialog, 9));
                        dialog.setPositiveButton(activity.getString(R.string.official_friend_add_btn),
                                new NXPOfficialFriendHomeActivity$15(activity, dialog, playID));
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HashMap params = new HashMap();
                    params.put("PlayID", activity.mPlayID);
                    new PlayLog(activity).SendA2SClickLog("OfficialFriendHome", "OfficialFriendHome_Add", params);
                }
                return;
            }
            case 2: {
                // CLEAR_TOP means that if a chat screen is already in the task, the activities
                // above it are closed instead of a second chat screen stacking on top.
                Intent intent = new Intent();
                intent.setClass(activity, NXPChatActivity.class);
                intent.putExtra("chatRoomID", activity.mPlayID);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);

                HashMap params = new HashMap();
                params.put("PlayID", activity.mPlayID);
                new PlayLog(activity).SendA2SClickLog("OfficialFriendHome", "OfficialFriendHome_Chat", params);
                return;
            }
            default: {
                // Shortcut path: the click is logged before anything else, so it is recorded even
                // when no shortcut results.
                HashMap params = new HashMap();
                params.put("PlayID", activity.mPlayID);
                new PlayLog(activity).SendA2SClickLog("OfficialFriendHome", "OfficialFriendHome_ShortCut", params);

                // Read once at click time into a final local, because the anonymous listener runs
                // later and can only capture effectively final values.
                final String friendNickName = activity.titleTextView.getText().toString();

                // With no profile image URL nothing is created and no message is shown, though the
                // click log was already sent.
                if (!TextUtils.isEmpty(activity.mProfileImage)) {
                    // The shortcut is built only inside onResourceReady, after the image has
                    // loaded as a Bitmap.
                    NXPImageUtils.preloadImageFromUrl(activity, activity.mProfileImage,
                            new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                            Target<Bitmap> target, boolean isFirstResource) {
                                    // Returning false leaves Glide's normal failure handling in
                                    // place; no shortcut is made.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model,
                                                               Target<Bitmap> target, DataSource dataSource,
                                                               boolean isFirstResource) {
                                    try {
                                        Bitmap overlayBitmap;
                                        // The dimension passed to v.getRoundedCornerBitmap is
                                        // chosen by the width from NXPRockUtil.getLockScreenSize;
                                        // e.g. 1080 fails the <480, <720 and <1080 tests and uses
                                        // px_12, while 720 uses px_8 and 1440 or more uses px_16.
                                        int widthPixels = NXPRockUtil.getLockScreenSize(activity).widthPixels;
                                        if (widthPixels < 480) {
                                            overlayBitmap = v.getRoundedCornerBitmap(resource,
                                                    activity.getResources().getDimensionPixelSize(R.dimen.px_4));
                                        } else if (widthPixels < 720) {
                                            overlayBitmap = v.getRoundedCornerBitmap(resource,
                                                    activity.getResources().getDimensionPixelSize(R.dimen.px_6));
                                        } else if (widthPixels < 1080) {
                                            overlayBitmap = v.getRoundedCornerBitmap(resource,
                                                    activity.getResources().getDimensionPixelSize(R.dimen.px_8));
                                        } else if (widthPixels < 1440) {
                                            overlayBitmap = v.getRoundedCornerBitmap(resource,
                                                    activity.getResources().getDimensionPixelSize(R.dimen.px_12));
                                        } else {
                                            overlayBitmap = v.getRoundedCornerBitmap(resource,
                                                    activity.getResources().getDimensionPixelSize(R.dimen.px_16));
                                        }

                                        // Below API 26 (O) the shortcut is requested through the
                                        // legacy launcher INSTALL_SHORTCUT broadcast; from O on
                                        // the ShortcutManager pin request is used when the
                                        // launcher supports it.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                            // Launch intent stored in the shortcut: the custom
                                            // action plus playID and the boolean flag let whatever
                                            // handles that action reopen this friend, and
                                            // CLEAR_TOP with SINGLE_TOP lets an existing instance
                                            // at the top receive it instead of a new copy being
                                            // created.
                                            Intent intent = new
                                                    Intent("com.callalin.nxplay.intent.action.ENTER_OFFICIAL_FRIEND_HOME");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            intent.putExtra("nexonOfficialFriendHome", true);
                                            intent.putExtra("playID", activity.mPlayID);
                                            Intent intenta = new Intent(
                                                    "com.android.launcher.action.INSTALL_SHORTCUT");
                                            intenta.putExtra("android.intent.extra.shortcut.INTENT", intent);
                                            intenta.putExtra("android.intent.extra.shortcut.NAME", friendNickName);
                                            intenta.putExtra("android.intent.extra.shortcut.ICON", overlayBitmap);
                                            // Asks the launcher not to add a second icon when one
                                            // with the same name and intent already exists.
                                            intenta.putExtra("duplicate", false);
                                            activity.sendBroadcast(intenta);
                                        } else {
                                            ShortcutManager shortcutManager = activity
                                                    .getSystemService(ShortcutManager.class);
                                            // Without pin support this falls back to the same
                                            // legacy broadcast used below O.
                                            if (shortcutManager.isRequestPinShortcutSupported()) {
                                                Intent intent = new
                                                        Intent("com.callalin.nxplay.intent.action.ENTER_OFFICIAL_FRIEND_HOME");
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                intent.putExtra("nexonOfficialFriendHome", true);
                                                intent.putExtra("playID", activity.mPlayID);
                                                // The nickname serves as both the shortcut ID and
                                                // its short label.
                                                ShortcutInfo pinShortcutInfo = new
                                                        ShortcutInfo.Builder(activity, friendNickName)
                                                        .setIcon(Icon.createWithBitmap(overlayBitmap))
                                                        .setShortLabel(friendNickName)
                                                        .setIntent(intent)
                                                        .build();
                                                // No callback IntentSender is passed, so the app is
                                                // not told whether the user accepted the pin
                                                // request.
                                                shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                                            } else {
                                                Intent intent = new
                                                        Intent("com.callalin.nxplay.intent.action.ENTER_OFFICIAL_FRIEND_HOME");
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                intent.putExtra("nexonOfficialFriendHome", true);
                                                intent.putExtra("playID", activity.mPlayID);
                                                Intent intenta = new Intent(
                                                        "com.android.launcher.action.INSTALL_SHORTCUT");
                                                intenta.putExtra("android.intent.extra.shortcut.INTENT", intent);
                                                intenta.putExtra("android.intent.extra.shortcut.NAME", friendNickName);
                                                intenta.putExtra("android.intent.extra.shortcut.ICON", overlayBitmap);
                                                intenta.putExtra("duplicate", false);
                                                activity.sendBroadcast(intenta);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any failure while processing the bitmap or requesting
                                        // the shortcut is printed and dropped.
                                        e.printStackTrace();
                                    }
                                    // Returning false lets Glide also deliver the bitmap to its
                                    // target as usual.
                                    return false;
                                }
                            });
                }
                return;
            }
        }
    }
}
