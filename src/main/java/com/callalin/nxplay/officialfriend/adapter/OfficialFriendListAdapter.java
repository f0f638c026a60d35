package com.callalin.nxplay.officialfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.officialfriend.helper.FriendHelper;

import java.util.List;

/**
 * The list of every official friend: each row's name and status, and one action button by its
 * config (bit 0 added, bit 1 blocked): add for one not added, unblock for a blocked one, block for
 * an added one. A row tap opens the friend.
 */
public class OfficialFriendListAdapter extends BaseAdapter {

    public interface ItemActionListener {
        void onAddClick(int position, NXPOfficialFriendInfo friendInfo);

        void onBlockClick(int position, NXPOfficialFriendInfo friendInfo);

        void onUnblockClick(int position, NXPOfficialFriendInfo friendInfo);

        void onItemClick(NXPOfficialFriendInfo friendInfo);
    }

    private final LayoutInflater inflater;
    private final List<NXPOfficialFriendInfo> friends;
    private ItemActionListener listener;

    public OfficialFriendListAdapter(Context context, List<NXPOfficialFriendInfo> friends) {
        this.inflater = LayoutInflater.from(context);
        this.friends = friends;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /** The friend at position changed (added, blocked or unblocked): its row is drawn again. */
    public void updateItem(int position, NXPOfficialFriendInfo friendInfo) {
        friends.set(position, friendInfo);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public NXPOfficialFriendInfo getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.listitem_officialfriend_all_list_layout, parent, false);
        final NXPOfficialFriendInfo friend = getItem(position);
        ((TextView) row.findViewById(R.id.tvNickname)).setText(friend.getNickName());
        ((TextView) row.findViewById(R.id.tvStatusMsg)).setText(friend.getStatusMsg());
        final boolean added = FriendHelper.isConfigBitSet(friend.getConfig(), 0);
        final boolean blocked = FriendHelper.isConfigBitSet(friend.getConfig(), 1);
        Button action = row.findViewById(R.id.btnAction);
        action.setText(blocked ? R.string.official_friend_unblock : added ? R.string.official_friend_block : R.string.official_friend_add);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (blocked) {
                    listener.onUnblockClick(position, friend);
                } else if (added) {
                    listener.onBlockClick(position, friend);
                } else {
                    listener.onAddClick(position, friend);
                }
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(friend);
                }
            }
        });
        return row;
    }
}
