/*
 * Shows a friend list for choosing whom to invite into a chat. Each row shows a nickname, an
 * optional character name, a game name, a checkbox and a circular profile thumbnail. The adapter
 * keeps its own list, filled by the constructor and refilled by setFriendList, which also sets
 * whether character names show and redraws every row. Row taps go to an ItemViewOnClickListener
 * with the position and entry. The checkbox is set only from each entry's isChecked on bind, so a
 * tick changes only when that field changes and the row is bound again.
 */
package com.callalin.nxplay.sbchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.databinding.ListitemInviteChatFriendListLayoutBinding;
import com.callalin.nxplay.entity.NXPFriendFriendStatusWithGameTagsInfo;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.List;

public class NXPInviteSBChatAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list of entries: later changes to the caller's list are not seen until
     * setFriendList copies it again.
     */
    private List mFriendList = new ArrayList();
    private boolean mIsCharacterName;
    private ItemViewOnClickListener mItemViewOnClickListener;

    /**
     * The context is not kept; each row takes its context from its own view. The list must not be
     * null, since isEmpty is called on it.
     */
    public NXPInviteSBChatAdapter(Context context, List list) {

        if (!list.isEmpty()) {
            mFriendList.addAll(list);
        }
    }


    /**
     * Replaces all entries and the character-name flag together, then redraws every row, because
     * the count and any position may have changed.
     */
    public void setFriendList(List list, boolean iscChracterName) {
        mFriendList.clear();
        if (!list.isEmpty()) {
            mFriendList.addAll(list);
        }
        mIsCharacterName = iscChracterName;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SBFriendViewHolder(SBFriendViewHolder.getViewBinding(parent));
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's list_type becomes the view type. Every type gets the same holder class, so
        // this only keeps holders for different list_type values apart in the recycled pool.
        return ((NXPFriendFriendStatusWithGameTagsInfo) mFriendList.get(position)).list_type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns only SBFriendViewHolder, so this check passes for every row.
        if (holder instanceof SBFriendViewHolder) {
            ((SBFriendViewHolder) holder).onBind((NXPFriendFriendStatusWithGameTagsInfo) mFriendList.get(position), position, mIsCharacterName, mItemViewOnClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mFriendList != null ? mFriendList.size() : 0;
    }

    public void setItemViewOnClickListener(ItemViewOnClickListener onClickListener) {
        mItemViewOnClickListener = onClickListener;
    }

    /**
     * Called on a row tap with the bound position and entry. The adapter changes neither the entry
     * nor the checkbox itself.
     */
    public interface ItemViewOnClickListener {
        void inviteSelectFriend(int position, NXPFriendFriendStatusWithGameTagsInfo info);
    }

    static class SBFriendViewHolder extends RecyclerView.ViewHolder {
        public final ListitemInviteChatFriendListLayoutBinding mBinding;

        public SBFriendViewHolder(ListitemInviteChatFriendListLayoutBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public static ListitemInviteChatFriendListLayoutBinding getViewBinding(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return ListitemInviteChatFriendListLayoutBinding.inflate(inflater, parent, false);
        }

        /**
         * Sets or hides every part of the row on each bind, because a recycled holder still shows
         * the text and visibility of the entry it had before.
         */
        public void onBind(final NXPFriendFriendStatusWithGameTagsInfo info, final int position, boolean isCharacterName, final ItemViewOnClickListener itemViewOnClickListener) {
            Context context = mBinding.getRoot().getContext();
            mBinding.nickName.setText(info.nickname);
            // The character name shows only when the adapter flag is on and the name is neither
            // null nor empty.
            if (isCharacterName && info.characterName != null && !info.characterName.isEmpty()) {
                mBinding.characterName.setVisibility(View.VISIBLE);
                mBinding.characterName.setText(info.characterName);
            } else {
                mBinding.characterName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.game_name)) {
                mBinding.gameplayIcon.setVisibility(View.VISIBLE);
                mBinding.gameplayIcon.setText(info.game_name);
            } else {
                mBinding.gameplayIcon.setVisibility(View.GONE);
            }

            // Each bind makes a new listener that holds this entry, this position and the listener
            // passed in. A listener set on the adapter later reaches a row only after that row is
            // bound again.
            mBinding.friendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemViewOnClickListener != null) {
                        itemViewOnClickListener.inviteSelectFriend(position, info);
                    }
                }
            });

            mBinding.inviteCheckBox.setChecked(info.isChecked);

            // A non-empty URL is turned into a thumbnail URL before loading. A null or empty URL
            // shows the placeholder drawable.
            if (!TextUtils.isEmpty(info.profile_url)) {
                NXPImageUtils.displayCircleImageFromUrl(context, NXPUtil.getProfileThumUrl(info.profile_url), mBinding.friendImage);
            } else {
                mBinding.friendImage.setImageResource(R.drawable.img_profile_none);
            }
        }
    }
}
