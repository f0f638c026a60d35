package com.callalin.nxplay.friend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.entity.NXPPCGameAllFriendsInfo;

import java.util.Collections;
import java.util.List;

/**
 * The send-note screen's list: the chosen character's game friends (or the one character picked,
 * none while no character is chosen). Each row's send button carries the row position in its tag
 * and opens the note room through the screen's onPCFriendNoteSendClick (the row layout's onClick).
 */
public final class PCGameAllFriendListAdapter extends BaseAdapter {

    public final NXPSendNoteActivity mActivity;
    public final List<NXPPCGameAllFriendsInfo> mList;
    public final LoadingDialog mLoadingDialog;

    public PCGameAllFriendListAdapter(NXPSendNoteActivity activity, NXPPCGameAllFriendsInfo info, LoadingDialog loadingDialog) {
        this(activity, info == null ? Collections.emptyList() : Collections.singletonList(info), loadingDialog);
    }

    public PCGameAllFriendListAdapter(NXPSendNoteActivity activity, List<NXPPCGameAllFriendsInfo> list, LoadingDialog loadingDialog) {
        this.mActivity = activity;
        this.mList = list;
        this.mLoadingDialog = loadingDialog;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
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
        ((TextView) convertView.findViewById(R.id.pcgame_friend_name)).setText(mList.get(position).getCharacterName());
        View sendButton = convertView.findViewById(R.id.pcgame_friend_send_btn);
        sendButton.setTag(position);
        return convertView;
    }
}
