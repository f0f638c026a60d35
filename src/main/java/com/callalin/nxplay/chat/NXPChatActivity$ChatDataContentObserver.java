package com.callalin.nxplay.chat;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.chat.event.NXPKeywordEventChatActivity;

/**
 * Watches the stored messages of an open room, by kind: 0 a chat (NXPChatActivity), 1 a note room
 * (NXPNoteActivity), 2 a keyword event chat. When rows change, the newest row id of the room becomes
 * the list's limit and the list is reloaded; a list at the bottom follows the new message, one
 * scrolled up shows the preview bar instead.
 */
public final class NXPChatActivity$ChatDataContentObserver extends ContentObserver {
    public final Object owner;
    public final int kind;

    public NXPChatActivity$ChatDataContentObserver(Object owner, Handler handler, int kind) {
        super(handler);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        try {
            switch (kind) {
                case 0: {
                    NXPChatActivity activity = (NXPChatActivity) owner;
                    if (activity.chatAdapter == null) {
                        return;
                    }
                    activity.latestDBId = newestId(activity, NXPSettings.ChatData.CONTENT_URI, "chatRoomID = ?",
                            new String[]{activity.chatRoomID}, activity.latestDBId);
                    activity.setPreChatListData(false);
                    activity.chatAdapter.notifyDataSetChanged();
                    if (activity.isBottom) {
                        activity.chatListView.setSelection(activity.chatAdapter.getCount());
                    } else if (activity.bottomController != null && activity.bottomController.simpleChatLayout != null) {
                        activity.bottomController.simpleChatLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                case 1: {
                    NXPNoteActivity activity = (NXPNoteActivity) owner;
                    if (activity.noteAdapter == null) {
                        return;
                    }
                    activity.latestDBId = newestId(activity, NXPSettings.NoteData.CONTENT_URI, "noteRoomID = ?",
                            new String[]{activity.noteRoomID}, activity.latestDBId);
                    activity.setPreChatListData(false);
                    activity.noteAdapter.notifyDataSetChanged();
                    if (activity.isBottom) {
                        activity.noteListView.setSelection(activity.noteAdapter.getCount() - 1);
                    }
                    return;
                }
                default: {
                    NXPKeywordEventChatActivity activity = (NXPKeywordEventChatActivity) owner;
                    if (activity.chatAdapter == null) {
                        return;
                    }
                    activity.latestDBId = newestId(activity, NXPSettings.KeywordEventChatData.CONTENT_URI,
                            "chatRoomID = ? and eventCode = ?", new String[]{activity.chatRoomID, activity.eventCode},
                            activity.latestDBId);
                    activity.setPreChatListData(false);
                    activity.chatAdapter.notifyDataSetChanged();
                    if (activity.isBottom) {
                        activity.chatListView.setSelection(activity.chatAdapter.getCount() - 1);
                    } else if (activity.bottomController != null && activity.bottomController.simpleChatLayout != null) {
                        activity.bottomController.simpleChatLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int newestId(android.content.Context context, Uri uri, String selection, String[] args, int current) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id"}, selection, args, "_id desc limit 1");
        if (cursor == null) {
            return current;
        }
        try {
            return cursor.moveToFirst() ? Math.max(current, cursor.getInt(0)) : current;
        } finally {
            cursor.close();
        }
    }
}
