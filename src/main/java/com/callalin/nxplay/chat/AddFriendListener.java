/*
 * Handles the server reply to an add-friend request made from the chat screen, writing the outcome
 * into the owning NXPChatActivity's fields, local storage and views. On success it picks one of
 * two paths by the activity's userType. Type 2 updates the stored official-friend config and the
 * right-hand menu bar. Any other type replaces the friend's row in the friend list provider. Both
 * paths set isFriend, and a finally block reveals the bottom layout and hides the not-friend
 * layout; on error only the loading dialog is closed and an alert is shown.
 */
package com.callalin.nxplay.chat;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPAPIAddFriendInfo;
import com.callalin.nxplay.entity.NXPAddFriendsResult;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPUtil;

public final class AddFriendListener implements NXRetrofitAPI.NXAPIListener {
    public final NXPChatActivity chatActivity;

    public AddFriendListener(NXPChatActivity activity) {
        this.chatActivity = activity;
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onComplete(NXPAPIResult result) {
        NXPAddFriendsResult addFriendsResult = (NXPAddFriendsResult) result;
        NXPChatActivity activity = this.chatActivity;
        // The loading dialog is dismissed before the try, so it closes even when the steps below
        // return early or throw.
        activity.dismissLoadingDialog();
        try {
            // If n.isNull accepts targetName, a toast is shown and the method returns; the finally
            // block still runs, so the bottom layout appears and the not-friend layout hides even
            // though nothing was saved.
            if (n.isNull(activity.targetName)) {
                Toast.makeText(activity, R.string.toastmsg_empty_name, Toast.LENGTH_SHORT).show();
                return;
            }
            // userType 2 is the official-friend path. Its add date is read from index 0 of the
            // result list, so an empty list throws IndexOutOfBoundsException, which the catch
            // below only logs.
            if (activity.userType == 2) {
                NXPOfficialFriendInfo officialFriendInfoByPlayIDOnlyDB = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(activity, activity.chatRoomID);
                if (officialFriendInfoByPlayIDOnlyDB != null) {
                    // Two nested calls on the stored config: position 1 with false is applied
                    // first, then position 0 with true, and the result is saved together with the
                    // add date.
                    int configBitPosition = NXPOfficialFriendUtil.setConfigBitPosition(NXPOfficialFriendUtil.setConfigBitPosition(officialFriendInfoByPlayIDOnlyDB.getConfig(), 1, false), 0, true);
                    NXPOfficialFriendUtil.updateOfficialFriendConfig(activity, activity.chatRoomID, configBitPosition, ((NXPAPIAddFriendInfo) addFriendsResult.getAddFriendsResult().get(0)).addDate);
                }
                // The toast shows the add date formatted as yyyy.MM.dd by the GMT-zero helper, and
                // prefers the stored official nickname, falling back to targetName when no DB row
                // was found.
                Toast.makeText(activity, String.format(activity.getString(R.string.official_friend_add_complete), NXPUtil.getDateTimeToFormatGMTZero(((NXPAPIAddFriendInfo) addFriendsResult.getAddFriendsResult().get(0)).addDate, "yyyy.MM.dd"), officialFriendInfoByPlayIDOnlyDB != null ? officialFriendInfoByPlayIDOnlyDB.getNickName() : activity.targetName), Toast.LENGTH_SHORT).show();
                activity.isFriend = true;
                ViewGroup viewGroup = activity.ly_right_menus;
                // The menus are touched only when the bar has exactly five children. The first
                // four are hidden (8) for the fixed room ID and for non-friends, and shown (0) for
                // friends. isFriend is already set here, since the add has succeeded.
                if (viewGroup != null && viewGroup.getChildCount() == 5) {
                    // The fixed room ID takes precedence over friendship: for it the four items
                    // stay hidden even right after a successful add.
                    if (activity.chatRoomID.equals("6b94b4e1f9b1f291edca19a81977cbc9")) {
                        for (int i = 0; i < 4; i++) {
                            activity.ly_right_menus.getChildAt(i).setVisibility(View.GONE);
                        }
                    } else if (activity.isFriend) {
                        for (int i = 0; i < 4; i++) {
                            activity.ly_right_menus.getChildAt(i).setVisibility(View.VISIBLE);
                        }
                    } else {
                        for (int i = 0; i < 4; i++) {
                            activity.ly_right_menus.getChildAt(i).setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Any existing row for this playID is deleted before the insert, so repeating the
                // add leaves one row rather than a duplicate.
                activity.getContentResolver().delete(NXPSettings.FriendList.CONTENT_URI, "playID=?", new String[]{activity.chatRoomID});
                ContentValues contentValues = new ContentValues();
                contentValues.put("nickname", activity.targetName);
                contentValues.put("playID", activity.chatRoomID);
                // profileURL takes the full image URL and profileURLThumb the "_s" thumbnail URL
                // that the info listeners derive.
                contentValues.put("profileURL", activity.profileThumbnailUrl);
                contentValues.put("profileURLThumb", activity.thumbnailUrl);
                contentValues.put("statusMessage", activity.statusMessage);
                contentValues.put("isNew", (Integer) 1);
                contentValues.put("name", activity.targetName);
                contentValues.put("userType", Integer.valueOf(activity.userType));
                activity.getContentResolver().insert(NXPSettings.FriendList.CONTENT_URI, contentValues);
                // The header is collapsed to zero height with full width rather than removed from
                // the list.
                activity.ly_unknown.setVisibility(View.GONE);
                activity.headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
            }
            // Set for both paths; on the official path it was already set earlier for the menu
            // check.
            activity.isFriend = true;
            // Only official friends get the ADD status action sent through sendFriendStatusAction.
            if (activity.userType == 2) {
                NXPChatActivity.sendFriendStatusAction(activity, activity.chatRoomID, "com.callalin.nxplay.official.friend.ADD");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.not_friend_layout.setVisibility(View.GONE);
        }
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception exception) {
        NXPAddFriendsResult addFriendsResult = (NXPAddFriendsResult) result;
        NXPChatActivity activity = this.chatActivity;
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorMessage, null, false);
    }
}
