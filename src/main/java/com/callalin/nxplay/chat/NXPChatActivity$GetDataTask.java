package com.callalin.nxplay.chat;

import android.os.AsyncTask;

import com.callalin.nxplay.chat.event.NXPKeywordEventChatActivity;

/**
 * Loads the next page of older messages when a chat list reaches its top, by kind: 0 a chat, 1 a
 * note room, 2 a keyword event chat. The loading dialog shows meanwhile (the scroll listeners skip
 * paging while it shows), and the list keeps the row that was on top.
 */
@SuppressWarnings("deprecation")
public final class NXPChatActivity$GetDataTask extends AsyncTask<Integer, Void, Integer> {
    public final Object owner;
    public final int kind;

    public NXPChatActivity$GetDataTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    protected void onPreExecute() {
        switch (kind) {
            case 0:
                ((NXPChatActivity) owner).mLoadingDialog.show();
                break;
            case 1:
                ((NXPNoteActivity) owner).mLoadingDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return params.length > 0 ? params[0] : 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        try {
            switch (kind) {
                case 0: {
                    NXPChatActivity activity = (NXPChatActivity) owner;
                    int added = activity.setPreChatListData(true);
                    activity.chatAdapter.notifyDataSetChanged();
                    activity.chatListView.setSelection(added);
                    activity.mLoadingDialog.dismiss();
                    return;
                }
                case 1: {
                    NXPNoteActivity activity = (NXPNoteActivity) owner;
                    int added = activity.setPreChatListData(true);
                    activity.noteAdapter.notifyDataSetChanged();
                    activity.noteListView.setSelection(added);
                    activity.mLoadingDialog.dismiss();
                    return;
                }
                default: {
                    NXPKeywordEventChatActivity activity = (NXPKeywordEventChatActivity) owner;
                    int added = activity.setPreChatListData(true);
                    activity.chatAdapter.notifyDataSetChanged();
                    activity.chatListView.setSelection(added);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
