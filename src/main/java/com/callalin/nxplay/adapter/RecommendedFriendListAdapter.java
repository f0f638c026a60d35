package com.callalin.nxplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.FriendListInfo;

import java.util.List;

/** The friends who joined on the user's recommendation: each row's name and status message. */
public class RecommendedFriendListAdapter extends ArrayAdapter<FriendListInfo> {

    private final int layoutId;

    public RecommendedFriendListAdapter(Context context, int layoutId, List<FriendListInfo> friends) {
        super(context, layoutId, friends);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        FriendListInfo friend = getItem(position);
        ((TextView) row.findViewById(R.id.tvFriendName)).setText(friend.name);
        ((TextView) row.findViewById(R.id.tvFriendStatus)).setText(friend.statusMessage);
        return row;
    }
}
