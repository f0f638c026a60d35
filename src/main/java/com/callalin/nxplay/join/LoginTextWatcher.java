package com.callalin.nxplay.join;

import android.text.Editable;
import android.text.TextWatcher;

import com.callalin.nxplay.feed.NXPFeedDetailActivity;
import com.callalin.nxplay.friend.NXPInviteGameFriendActivity;

/**
 * Text watcher shared by two screens, picked by classId: 0 the account screen's ID and password
 * fields (login is enabled while both hold text), 6 the feed detail's comment field (send is
 * enabled while it holds text), 7 the game invite's search field (the list is queried again for
 * the new keyword).
 */
public final class LoginTextWatcher implements TextWatcher {
    public final Object owner;
    public final int classId;

    public LoginTextWatcher(Object owner, int classId) {
        this.owner = owner;
        this.classId = classId;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (classId) {
            case 0: {
                NXAccountActivity activity = (NXAccountActivity) owner;
                if (activity.btnLogIn == null || activity.etID == null || activity.etPW == null) {
                    return;
                }
                activity.btnLogIn.setEnabled(activity.etID.getText().trim().length() > 0
                        && activity.etPW.getText().trim().length() > 0);
                return;
            }
            case 7: {
                NXPInviteGameFriendActivity activity = (NXPInviteGameFriendActivity) owner;
                activity.searchKeyword = s == null ? null : s.toString();
                // 0 SMS contacts, 1 email contacts, 2 game friends; other types have no list.
                if (activity.nActivityType == 0) {
                    activity.initAllSMSData(activity.getChosungQuery());
                } else if (activity.nActivityType == 1) {
                    activity.initEmailData(activity.getChosungQuery());
                } else if (activity.nActivityType == 2) {
                    activity.makeSearchListView();
                }
                return;
            }
            default: {
                NXPFeedDetailActivity activity = (NXPFeedDetailActivity) owner;
                if (activity.mCommentWriteButton != null) {
                    activity.mCommentWriteButton.setEnabled(s != null && s.toString().trim().length() > 0);
                }
                return;
            }
        }
    }
}
