package com.callalin.nxplay.friend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.entity.NXPPCGameAllFriendsInfo;

/**
 * The send-note screen's list: the one character picked (none while no character is chosen). Its
 * send button carries the row position in its tag and opens the note room through the screen's
 * onPCFriendNoteSendClick.
 */
public final class PCGameAllFriendListAdapter extends BaseAdapter {

    public final NXPSendNoteActivity mActivity;
    public final NXPPCGameAllFriendsInfo mInfo;
    public final LoadingDialog mLoadingDialog;

    public PCGameAllFriendListAdapter(NXPSendNoteActivity activity, NXPPCGameAllFriendsInfo info, LoadingDialog loadingDialog) {
        this.mActivity = activity;
        this.mInfo = info;
        this.mLoadingDialog = loadingDialog;
    }

    @Override
    public int getCount() {
        return mInfo == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return mInfo;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_pcgame_friend_note, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.pcgame_friend_name)).setText(mInfo.getCharacterName());
        View sendButton = convertView.findViewById(R.id.pcgame_friend_send_btn);
        sendButton.setTag(position);
        sendButton.setOnClickListener(mActivity::onPCFriendNoteSendClick);
        return convertView;
    }
}
