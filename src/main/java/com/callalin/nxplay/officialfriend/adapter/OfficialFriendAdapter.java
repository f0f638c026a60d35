package com.callalin.nxplay.officialfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPOfficialFriendFavoriteInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.officialfriend.helper.FriendHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own official friends in the my-info page's strip. The friend broadcasts (ADD, BLOCK,
 * UNBLOCK with the friend's playID) change the strip as the cache now holds the friend: an added,
 * unblocked friend is in it, any other is not.
 */
public class OfficialFriendAdapter extends RecyclerView.Adapter<OfficialFriendAdapter.FriendViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(NXPOfficialFriendFavoriteInfo item);
    }

    public interface OnUpdateListener {
        void onUpdated();
    }

    static class FriendViewHolder extends RecyclerView.ViewHolder {
        final TextView nickname;

        FriendViewHolder(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.tvNickname);
        }
    }

    private final Context context;
    private final OnItemClickListener clickListener;
    private final List<NXPOfficialFriendInfo> friends;
    /** Whether the strip is being dragged or flung: a tap then only stops it. */
    private boolean scrolling;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        }
    };

    public OfficialFriendAdapter(Context context, RecyclerView recyclerView, OnItemClickListener clickListener, List<NXPOfficialFriendInfo> friends) {
        this.context = context;
        this.clickListener = clickListener;
        this.friends = friends == null ? new ArrayList<NXPOfficialFriendInfo>() : new ArrayList<>(friends);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    public int getFriendCount() {
        return friends.size();
    }

    /** The friend of the intent's playID taken in or out of the strip as the cache now holds it. */
    public void updateFromIntent(Intent intent, OnUpdateListener listener) {
        String playID = intent.getExtras() == null ? null : intent.getExtras().getString("playID");
        if (playID == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < friends.size(); i++) {
            if (playID.equals(friends.get(i).getPlayID())) {
                index = i;
                break;
            }
        }
        NXPOfficialFriendInfo friend = FriendHelper.getOfficialFriend(context, playID);
        boolean mine = friend != null && FriendHelper.isConfigBitSet(friend.getConfig(), 0)
                && !FriendHelper.isConfigBitSet(friend.getConfig(), 1);
        if (mine && index < 0) {
            friends.add(friend);
            notifyItemInserted(friends.size() - 1);
        } else if (mine) {
            friends.set(index, friend);
            notifyItemChanged(index);
        } else if (index >= 0) {
            friends.remove(index);
            notifyItemRemoved(index);
        }
        listener.onUpdated();
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_myinfo_officialfriend_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        final NXPOfficialFriendInfo friend = friends.get(position);
        holder.nickname.setText(friend.getNickName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrolling || clickListener == null) {
                    return;
                }
                NXPOfficialFriendFavoriteInfo item = new NXPOfficialFriendFavoriteInfo();
                item.playID = friend.getPlayID();
                clickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }
}
