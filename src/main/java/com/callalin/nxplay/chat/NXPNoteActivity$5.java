/*
 * Long-press handler for list rows on three screens, selected by $r8$classId. Each case maps the
 * pressed position to a row and stores it on the activity (info or menuChatInfo). It then builds
 * an NXPListAlertDialog from a list of menu names, gives it a title and an item listener, and
 * shows it. The note case offers copy and delete, while the chat cases offer copy only for certain
 * message types. Every path returns false, so the long press is never reported as consumed.
 */
package com.callalin.nxplay.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ironsource.adqualitysdk.sdk.ads.u1d20;
import com.ironsource.adqualitysdk.sdk.ads.ue08;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.NXArMapActivity$16;
import com.callalin.nxplay.chat.event.NXPKeywordEventChatActivity;
import com.callalin.nxplay.custom.NXPListAlertDialog;

import java.util.ArrayList;

public final class NXPNoteActivity$5 implements AdapterView.OnItemLongClickListener {
    public final int $r8$classId;
    public final NXPActivity this$0;

    public NXPNoteActivity$5(NXPActivity activity, int classId) {
        this.$r8$classId = classId;
        this.this$0 = activity;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.$r8$classId) {
            case 0: {
                NXPNoteActivity noteActivity = (NXPNoteActivity) this.this$0;
                // 헤더 뷰가 있으면 위치를 하나 당긴다
                if (noteActivity.headerView != null) {
                    noteActivity.info = noteActivity.noteAdapter.getNoteInfo(position - 1);
                } else {
                    noteActivity.info = noteActivity.noteAdapter.getNoteInfo(position);
                }
                ArrayList menuNameList = new ArrayList<>();
                menuNameList.add(noteActivity.getResources().getString(R.string.menu_copy));
                menuNameList.add(noteActivity.getResources().getString(R.string.menu_delete));
                NXPListAlertDialog alertDlg = new NXPListAlertDialog(noteActivity, menuNameList);
                alertDlg.setTitle(noteActivity.getResources().getString(R.string.menu_title));
                // The dialog's item listener gets this listener and the raw list position, not the
                // header-shifted index used to pick info.
                alertDlg.mOnItemClickListener = new ue08(this, position, 4);
                alertDlg.show();
                return false;
            }
            case 1: {
                NXPChatActivity chatActivity = (NXPChatActivity) this.this$0;
                ArrayList chatInfoList = chatActivity.chatInfoList;
                // Uses the same one-step header shift as the note case, but reads chatInfoList
                // directly rather than going through an adapter.
                if (chatActivity.headerView != null) {
                    chatActivity.menuChatInfo = (ChatInfo) chatInfoList.get(position - 1);
                } else {
                    chatActivity.menuChatInfo = (ChatInfo) chatInfoList.get(position);
                }
                ArrayList menuNameList = new ArrayList<>();
                ChatInfo menuChatInfo = chatActivity.menuChatInfo;
                int messageType = menuChatInfo.messageType;
                // Types 1, 3, 9, 51, 54 and 55 always get a copy entry. Type 60 gets one only when
                // its message is non-empty; with an empty message the dialog still opens, with no
                // entries. Any other type returns before a dialog is built.
                if (messageType == 1 || messageType == 3 || messageType == 9 || messageType == 51) {
                    menuNameList.add(chatActivity.getResources().getString(R.string.menu_copy));
                } else if (messageType == 60) {
                    if (!TextUtils.isEmpty(menuChatInfo.message)) {
                        menuNameList.add(chatActivity.getResources().getString(R.string.menu_copy));
                    }
                } else if (messageType == 54 || messageType == 55) {
                    menuNameList.add(chatActivity.getResources().getString(R.string.menu_copy));
                } else {
                    return false;
                }
                NXPListAlertDialog alertDlg = new NXPListAlertDialog(chatActivity, menuNameList);
                alertDlg.setTitle(chatActivity.getResources().getString(R.string.menu_title));
                alertDlg.mOnItemClickListener = new NXArMapActivity$16(this, 6);
                alertDlg.show();
                return false;
            }
            default: {
                NXPKeywordEventChatActivity eventChatActivity = (NXPKeywordEventChatActivity) this.this$0;
                // No header shift here, so the position indexes chatInfoList directly. Only the
                // same six types as the chat case open a dialog, and every other type shows
                // nothing.
                eventChatActivity.menuChatInfo = (ChatInfo) eventChatActivity.chatInfoList.get(position);
                ArrayList menuNameList = new ArrayList<>();
                int messageType = eventChatActivity.menuChatInfo.messageType;
                if (messageType == 1 || messageType == 3 || messageType == 9 || messageType == 51
                        || messageType == 54 || messageType == 55) {
                    menuNameList.add(eventChatActivity.getResources().getString(R.string.menu_copy));
                    NXPListAlertDialog alertDlg = new NXPListAlertDialog(eventChatActivity, menuNameList);
                    alertDlg.setTitle(eventChatActivity.getResources().getString(R.string.menu_title));
                    alertDlg.mOnItemClickListener = new u1d20(this, 28);
                    alertDlg.show();
                }
                return false;
            }
        }
    }
}
