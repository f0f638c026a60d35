package com.callalin.nxplay.chat;

import android.widget.AbsListView;

/**
 * Deferred steps of the chat screen, by classId: 0 (posted 200 ms after a send) reloads the list and
 * shows the newest message; 1 (posted once the unknown-user banner is laid out) makes the list
 * header as tall as the banner, so the banner covers no message.
 */
public final class RefreshRunnable implements Runnable {
    public final NXPChatActivity activity;
    public final int classId;

    public RefreshRunnable(NXPChatActivity activity, int classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public void run() {
        try {
            if (classId == 0) {
                if (activity.chatAdapter == null) {
                    return;
                }
                activity.chatAdapter.notifyDataSetChanged();
                activity.chatListView.setSelection(activity.chatAdapter.getCount());
            } else {
                if (activity.headerView == null || activity.ly_unknown == null) {
                    return;
                }
                activity.headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        activity.ly_unknown.getHeight()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
