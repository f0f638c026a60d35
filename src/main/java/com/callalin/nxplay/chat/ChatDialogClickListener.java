/*
 * Performs the confirmed action from a chat alert dialog on one message in the activity's chat
 * list, chosen by actionType. Type 0, type 1 and any unknown value remove the item at position
 * from chatInfoList and delete its row from the chat data provider by _id; type 0 first hands the
 * image URI of the user's own messages to deleteHandler. Type 2 instead resets the item to status
 * 0 with a fresh GMT-zero timestamp, saves that to the provider and sends the official-friend
 * default message. Every branch dismisses the dialog afterward, even when its work throws.
 */
package com.callalin.nxplay.chat;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;

import com.fsn.cauly.Y.a0;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.util.NXPUtil;

public final class ChatDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog action this listener performs
    public final int actionType;
    public final NXPAlertDialog alert;
    public final NXPChatActivity chatActivity;
    /**
     * The same index is used for chatAdapter.getItem and chatInfoList.remove, so the two must line
     * up; a position past the end throws, is caught, and nothing is deleted.
     */
    public final int position;

    public ChatDialogClickListener(NXPChatActivity activity, int position, NXPAlertDialog alert, int actionType) {
        this.actionType = actionType;
        this.chatActivity = activity;
        this.position = position;
        this.alert = alert;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.actionType) {
            case 0: {
                int itemPosition = this.position;
                NXPChatActivity activity = this.chatActivity;
                try {
                    ChatInfo item = activity.chatAdapter.getItem(itemPosition);
                    // Only messages sent by this user, whose playID equals myPlayID, pass their
                    // imageURL to deleteHandler as a parsed Uri; messages from others are removed
                    // without it.
                    if (item.playID.equals(activity.myPlayID)) {
                        Message message = new Message();
                        message.obj = Uri.parse(item.imageURL);
                        activity.deleteHandler.sendMessage(message);
                    }
                    // The list entry is removed before the provider delete, so if the delete
                    // throws, the row stays in the database while it is already gone from the
                    // list.
                    activity.chatInfoList.remove(itemPosition);
                    activity.getContentResolver().delete(NXPSettings.ChatData.CONTENT_URI, "_id = " + item.id, null);
                } catch (Exception ignored) {
                }
                // Dismissed outside the try so the dialog closes after a failure too.
                this.alert.dismiss();
                return;
            }
            // Same removal as type 0 but without the image handoff, and failures are printed
            // instead of being dropped.
            case 1: {
                int itemPosition = this.position;
                NXPChatActivity activity = this.chatActivity;
                try {
                    ChatInfo item = activity.chatAdapter.getItem(itemPosition);
                    activity.chatInfoList.remove(itemPosition);
                    activity.getContentResolver().delete(NXPSettings.ChatData.CONTENT_URI, "_id = " + item.id, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.alert.dismiss();
                return;
            }
            case 2: {
                NXPChatActivity activity = this.chatActivity;
                try {
                    // One timestamp in the pattern yyyyMMddHHmmssSSS is reused for the in-memory
                    // item and the stored sendDate, so the two match.
                    String formattedDate = a0.formattedDate(NXPUtil.getGMTZeroDate(), "yyyyMMddHHmmssSSS");
                    ChatInfo item = activity.chatAdapter.getItem(this.position);
                    item.status = 0;
                    item.time = formattedDate;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("status", Integer.valueOf(0));
                    contentValues.put("sendDate", formattedDate);
                    activity.getContentResolver().update(NXPSettings.ChatData.CONTENT_URI, contentValues, "_id = " + item.id, null);
                    // A second, separately formatted current time is passed to the send, not
                    // formattedDate.
                    String currentGMZZeroTimeToFormatString = NXPUtil.getCurrentGMZZeroTimeToFormatString();
                    String chatRoomID = activity.chatRoomID;
                    // The room ID fills two arguments, and the text is officialFriendDefaultMsg,
                    // which OfficialFriendInfoListener loads from preferences.
                    activity.sendDefaultMessage(currentGMZZeroTimeToFormatString, chatRoomID, chatRoomID, activity.officialFriendDefaultMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.alert.dismiss();
                return;
            }
            // Any actionType outside 0 to 2 performs the same removal as type 1.
            default: {
                int itemPosition = this.position;
                NXPChatActivity activity = this.chatActivity;
                try {
                    ChatInfo item = activity.chatAdapter.getItem(itemPosition);
                    activity.chatInfoList.remove(itemPosition);
                    activity.getContentResolver().delete(NXPSettings.ChatData.CONTENT_URI, "_id = " + item.id, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.alert.dismiss();
                return;
            }
        }
    }
}
