package com.ironsource.adqualitysdk.sdk.ads;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.chat.NXPNoteActivity;
import com.callalin.nxplay.chat.NXPNoteActivity$5;
import com.callalin.nxplay.chat.NoteInfo;
import com.callalin.nxplay.custom.ExtendListView$OnScrollingListener;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.util.NXPUtil;

import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;
import kr.co.callalin.npaccount.listener.NXPToyInitializeListener;

/**
 * Merged short-name listener (release build), the owner in ﾇ, a value in ｋ and the case in
 * $r8$classId. Case 0 (made with the owner only): the point charge list's scrolling, read by the
 * list's scroll handling (NXPNoteActivity$6 id 3), ﾒ the group whose tab is selected. Case 4: the
 * note screen's message menu (the value is the long-pressed list position): row 0 copies the
 * message, row 1 deletes it. Case 5: the account SDK's init result before a login from the
 * account screen (the value is the login type); once the SDK is entered (or answered an auth crash
 * error: nobody signed in yet) the login runs, on the screen's thread.
 */
public final class ue08 implements NXPToyInitializeListener, NXPListAlertDialog.ItemClickCallback,
        ExtendListView$OnScrollingListener {

    public final int $r8$classId;
    public final Object ﾇ;
    public int ﾒ;
    public final int ｋ;

    public ue08(Object owner) {
        this.$r8$classId = 0;
        this.ﾇ = owner;
        this.ｋ = 0;
    }

    public ue08(Object owner, int value, int classId) {
        this.$r8$classId = classId;
        this.ﾇ = owner;
        this.ｋ = value;
    }

    @Override
    public final void onItemClick(Object dialog, int position) {
        switch (this.$r8$classId) {
            case 4: {
                NXPNoteActivity noteActivity = (NXPNoteActivity) ((NXPNoteActivity$5) this.ﾇ).this$0;
                NoteInfo info = noteActivity.info;
                if (info == null) {
                    return;
                }
                if (position == 0) {
                    ClipboardManager clipboard = (ClipboardManager) noteActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", info.message));
                } else if (position == 1) {
                    noteActivity.getContentResolver().delete(NXPSettings.NoteData.CONTENT_URI, "_id = ?", new String[] { String.valueOf(info.id) });
                    noteActivity.noteInfoList.remove(info);
                    noteActivity.noteAdapter.notifyDataSetChanged();
                    noteActivity.info = null;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onResult(NXPToyInitialInfoResult result) {
        switch (this.$r8$classId) {
            case 5: {
                NXAccountActivity activity = (NXAccountActivity) this.ﾇ;
                activity.runOnUiThread(() -> {
                    if (result != null && (result.errorCode == 0 || activity.mToyAccount.isAuthCrashError(result.errorCode))) {
                        NXPApplication.mInstance.isEnterToy = true;
                        activity.ToyLogIn(this.ｋ);
                    } else {
                        activity.dismissLoadingDialog();
                        if (result != null) {
                            NXPUtil.showToyErrorMessage(activity, result.errorCode, result.errorText);
                        }
                    }
                });
                return;
            }
            default:
                return;
        }
    }
}
