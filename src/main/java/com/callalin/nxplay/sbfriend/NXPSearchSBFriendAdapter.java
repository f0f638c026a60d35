/*
 * Shows search results as NXPOfficialFriendInfo rows in a RecyclerView that uses two row layouts.
 * getItemViewType picks a layout for each entry, onCreateViewHolder inflates it and
 * onBindViewHolder fills it. A group header row appears above any entry flagged isListFirst. The
 * friend-row tap and the add button go to an ItemViewOnClickListener given through
 * setItemViewOnClickListener. A tap on an official-friend row instead opens that friend's home
 * screen directly.
 */
package com.callalin.nxplay.sbfriend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPImageUtils;

import java.util.List;

public class NXPSearchSBFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    /**
     * Raw list: each element is cast to NXPOfficialFriendInfo in getItemViewType and
     * onBindViewHolder, so any other element type throws ClassCastException there. A null list
     * gives zero rows.
     */
    private List mFriendList;
    /**
     * These values are returned by getItemViewType and passed back by RecyclerView to
     * onCreateViewHolder.
     */
    private final int VIEW_TYPE_SBFRIEND = 0;
    private final int VIEW_TYPE_OFFICIAL_FRIEND = 1;
    /**
     * May stay null; both click handlers that use it check for null first.
     */
    private ItemViewOnClickListener mItemViewOnClickListener;

    public NXPSearchSBFriendAdapter(Activity activity, List friendList) {
        mActivity = activity;
        mFriendList = friendList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than VIEW_TYPE_SBFRIEND gets the official-friend layout.
        if (viewType == VIEW_TYPE_SBFRIEND) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_search_sbfriend_layout, parent, false);
            return new SBFriendViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_search_officialfriend_layout, parent, false);
            return new OfficialFriendViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        NXPOfficialFriendInfo friendInfo = (NXPOfficialFriendInfo) mFriendList.get(position);
        // An entry with getNexonSN() of 5 gets the sbfriend row; 0 or any negative value gets the
        // official-friend row.
        if (friendInfo.getNexonSN() > 0) {
            return VIEW_TYPE_SBFRIEND;
        } else {
            return VIEW_TYPE_OFFICIAL_FRIEND;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NXPOfficialFriendInfo info = (NXPOfficialFriendInfo) mFriendList.get(position);

        // The holder class follows from onCreateViewHolder, so it matches the view type of this
        // position.
        if (holder instanceof SBFriendViewHolder) {
            // Visibility is set in both branches because holders are recycled; otherwise a header
            // shown for one entry would stay visible on whatever entry reuses the view.
            if (info.isListFirst)
                ((SBFriendViewHolder) holder).groupLayout.setVisibility(View.VISIBLE);
            else
                ((SBFriendViewHolder) holder).groupLayout.setVisibility(View.GONE);

            ((SBFriendViewHolder) holder).nickName.setText(info.getNickName());
            // A null or empty URL clears the image, so a recycled view does not keep the previous
            // friend's picture.
            if(!TextUtils.isEmpty(info.getProfileImageURL()))
                NXPImageUtils.displayCircleImageFromUrl(mActivity, info.getProfileImageURL(), ((SBFriendViewHolder) holder).friendImage);
            else
                ((SBFriendViewHolder) holder).friendImage.setImageDrawable(null);

            ((SBFriendViewHolder) holder).friendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position and info used here are the ones captured when this row was
                    // bound.
                    if (mItemViewOnClickListener != null)
                        mItemViewOnClickListener.sbFriendOnClick(position, info);
                }
            });

        } else {
            if (info.isListFirst) {
                ((OfficialFriendViewHolder) holder).groupLayout.setVisibility(View.VISIBLE);
                // The very first row hides the divider above its header. Later group headers show
                // it, and rows without a header always show it.
                if (position == 0)
                    ((OfficialFriendViewHolder) holder).groupLine.setVisibility(View.GONE);
                else
                    ((OfficialFriendViewHolder) holder).groupLine.setVisibility(View.VISIBLE);
            } else {
                ((OfficialFriendViewHolder) holder).groupLayout.setVisibility(View.GONE);
                ((OfficialFriendViewHolder) holder).groupLine.setVisibility(View.VISIBLE);
            }

            ((OfficialFriendViewHolder) holder).nickName.setText(info.getNickName());
            ((OfficialFriendViewHolder) holder).statusMsg.setText(info.getStatusMsg());

            if(!TextUtils.isEmpty(info.getProfileImageURL()))
                NXPImageUtils.displayCircleImageFromUrl(mActivity, info.getProfileImageURL(), ((OfficialFriendViewHolder) holder).friendImage);
            else
                ((OfficialFriendViewHolder) holder).friendImage.setImageDrawable(null);

            // The button is hidden only when checkConfigValue is true for index 0 and false for
            // index 1. Every other combination shows it.
            if(NXPOfficialFriendUtil.checkConfigValue(info.getConfig(), 0)
                    && !NXPOfficialFriendUtil.checkConfigValue(info.getConfig(), 1))
                ((OfficialFriendViewHolder) holder).addFriendBtn.setVisibility(View.GONE);
            else
                ((OfficialFriendViewHolder) holder).addFriendBtn.setVisibility(View.VISIBLE);

            ((OfficialFriendViewHolder) holder).addFriendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemViewOnClickListener != null)
                        mItemViewOnClickListener.addOfficialFriend(position, info);
                }
            });

            ((OfficialFriendViewHolder) holder).friendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This tap does not go through mItemViewOnClickListener; it opens the home
                    // screen for the entry's play ID.
                    NXPOfficialFriendUtil.goOfficialFriendHome(mActivity, info.getPlayID());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView does not call getItemViewType or
        // onBindViewHolder.
        return mFriendList != null ? mFriendList.size() : 0;
    }

    /**
     * Only swaps the reference; nothing here notifies the adapter, so the RecyclerView shows the
     * new list only after the caller triggers a notify call.
     */
    public void setFriendList(List friendList) {
        mFriendList = friendList;
    }

    /**
     * Holds the views of the sbfriend row layout, looked up once per inflated view.
     */
    static class SBFriendViewHolder extends RecyclerView.ViewHolder {
        View groupLayout;
        View friendLayout;
        TextView groupName;
        ImageView friendImage;
        ImageView imageLine;
        TextView nickName;

        public SBFriendViewHolder(View itemView) {
            super(itemView);

            groupLayout = itemView.findViewById(R.id.groupLayout);
            friendLayout = itemView.findViewById(R.id.friendLayout);
            groupName = itemView.findViewById(R.id.groupName);
            friendImage = itemView.findViewById(R.id.friendImage);
            imageLine = itemView.findViewById(R.id.imageLine);
            nickName = itemView.findViewById(R.id.nickName);
        }
    }

    /**
     * Holds the views of the official-friend row layout, including the group divider and the add
     * button.
     */
    static class OfficialFriendViewHolder extends RecyclerView.ViewHolder {
        View groupLayout;
        View friendLayout;
        View groupLine;
        TextView groupName;
        ImageView friendImage;
        ImageView imageLine;
        TextView nickName;
        TextView statusMsg;
        ImageView addFriendBtn;

        public OfficialFriendViewHolder(View itemView) {
            super(itemView);

            groupLayout = itemView.findViewById(R.id.groupLayout);
            friendLayout = itemView.findViewById(R.id.friendLayout);
            groupLine = itemView.findViewById(R.id.groupLine);
            groupName = itemView.findViewById(R.id.groupName);
            friendImage = itemView.findViewById(R.id.friendImage);
            imageLine = itemView.findViewById(R.id.imageLine);
            nickName = itemView.findViewById(R.id.nickName);
            statusMsg = itemView.findViewById(R.id.statusMsg);
            addFriendBtn = itemView.findViewById(R.id.addFriendBtn);
        }
    }

    public void setItemViewOnClickListener(ItemViewOnClickListener listener) {
        mItemViewOnClickListener = listener;
    }

    /**
     * Callbacks for the sbfriend row tap and the official-friend add button; each receives the
     * bound position and its entry.
     */
    public interface ItemViewOnClickListener {
        void sbFriendOnClick(int position, NXPOfficialFriendInfo info);
        void addOfficialFriend(int position, NXPOfficialFriendInfo info);
    }
}
