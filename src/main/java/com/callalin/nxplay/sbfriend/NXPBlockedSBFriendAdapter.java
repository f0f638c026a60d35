/*
 * Lists blocked users in a RecyclerView and adds one footer row after them that drives paging.
 * getItemCount adds one to the list size, and getItemViewType gives the last position to the
 * footer. When the footer is bound while hasMore is true, it shows a progress view and calls
 * onVisibleLastItem so the owner can load more. hideLoadProgress later uses the footer holder
 * saved during that bind to swap the progress view back for the bottom spacer. Item rows show a
 * circular thumbnail and a nickname, and report profile taps and cancel-block taps to two separate
 * listeners along with the bound position.
 */
package com.callalin.nxplay.sbfriend;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPFriendFriendsBlockInfo;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.List;

public class NXPBlockedSBFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * This is a raw list, and item rows cast each entry to NXPFriendFriendsBlockInfo.
     */
    private List mList;
    /**
     * Set by the owner before the footer is bound. It decides whether binding the footer asks for
     * the next page.
     */
    public boolean hasMore = false;
    private NXPBlockedSBFriendOnClickListener mNXPBlockedSBFriendOnClickListener;
    private NXPBlockedSBFriendItemViewVisibleListener mNXPBlockedSBFriendItemViewVisibleListener;
    private NXPBlockedSBFriendProfileOnClickListener mNXPBlockedSBFriendProfileOnClickListener;
    /**
     * The footer holder from the most recent footer bind, kept so hideLoadProgress can reach it.
     * It is null until a footer is bound.
     */
    private FooterViewHolder footerViewHolder;

    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;

    public NXPBlockedSBFriendAdapter(Context context, List nxpFriendFriendsBlockInfos) {
        mContext = context;
        mList = nxpFriendFriendsBlockInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_blocked_sfriend, parent, false);
            viewHolder = new BlockedSFriendViewHolder(itemView);
        } else{
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sbfriend_manage_friend_common_footer, parent, false);
            viewHolder = new FooterViewHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if( holder instanceof  FooterViewHolder ) {
            footerViewHolder = (FooterViewHolder) holder;

            if( hasMore ) {
                footerViewHolder.feedContentLoadProgress.setVisibility(View.VISIBLE);
                footerViewHolder.viewBottom.setVisibility( View.GONE );

                // Called on every footer bind while hasMore is true, so the owner may be asked
                // again when the footer scrolls back into view. The visible-item listener must be
                // set before that happens.
                mNXPBlockedSBFriendItemViewVisibleListener.onVisibleLastItem();
            } else {
                footerViewHolder.feedContentLoadProgress.setVisibility(View.GONE);
                footerViewHolder.viewBottom.setVisibility( View.VISIBLE );
            }
        } else if(holder instanceof BlockedSFriendViewHolder) {
            final BlockedSFriendViewHolder blockedSFriendViewHolder = (BlockedSFriendViewHolder) holder;
            NXPFriendFriendsBlockInfo nxpFriendFriendsBlockInfo = (NXPFriendFriendsBlockInfo) mList.get(position);

            // Profile taps and cancel-block taps go to different listeners, and both receive the
            // position this row was bound at.
            blockedSFriendViewHolder.blockedSBFriendProfileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNXPBlockedSBFriendProfileOnClickListener.itemClick(position);
                }
            });

            blockedSFriendViewHolder.txtBlockedSFriendNickName.setText(nxpFriendFriendsBlockInfo.nickname);
            blockedSFriendViewHolder.btnBlockedSFriendCancelBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNXPBlockedSBFriendOnClickListener.itemClick(position);
                }
            });

            if (!TextUtils.isEmpty(nxpFriendFriendsBlockInfo.profile_url)){
                // Loads through Glide with a listener that puts the blank profile image in place
                // if loading fails. Both callbacks return false, so Glide's own handling of the
                // result still runs.
                NXPImageUtils.displayCircleImageFromUrl(mContext, NXPUtil.getProfileThumUrl(nxpFriendFriendsBlockInfo.profile_url), blockedSFriendViewHolder.imgBlockedSFriendThumbnail, new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        blockedSFriendViewHolder.imgBlockedSFriendThumbnail.setImageResource(R.drawable.img_profile_none);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
            }
            else {
                blockedSFriendViewHolder.imgBlockedSFriendThumbnail.setImageResource(R.drawable.img_profile_none);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 blocked users give 4 rows: positions 0 to 2 for the users and 3 for the
        // footer. An empty list gives the footer alone, and a null list gives no rows.
        return mList != null ? mList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the position just past the last list entry.
        if (position == mList.size()){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Does nothing until a footer has been bound. It does not change hasMore, so the next footer
     * bind follows whatever hasMore is at that time.
     */
    public void hideLoadProgress() {
        if( footerViewHolder != null ) {
            footerViewHolder.feedContentLoadProgress.setVisibility(View.GONE);
            footerViewHolder.viewBottom.setVisibility( View.VISIBLE );
        }
    }

    public class BlockedSFriendViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBlockedSFriendThumbnail;
        NXPTextView txtBlockedSFriendNickName;
        ImageButton btnBlockedSFriendCancelBlock;
        ConstraintLayout blockedSBFriendProfileLayout;

        public BlockedSFriendViewHolder(View view) {
            super(view);

            imgBlockedSFriendThumbnail = view.findViewById(R.id.imgBlockedSFriendThumbnail);
            txtBlockedSFriendNickName = view.findViewById(R.id.txtBlockedSFriendNickName);
            btnBlockedSFriendCancelBlock = view.findViewById(R.id.btnBlockedSFriendCancelBlock);
            blockedSBFriendProfileLayout = view.findViewById(R.id.blockedSBFriendProfileLayout);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout feedContentLoadProgress;
        View viewBottom;

        public FooterViewHolder(View view) {
            super(view);
            feedContentLoadProgress = view.findViewById(R.id.feedContentLoadProgress);
            viewBottom = view.findViewById(R.id.viewBottom);
        }
    }

    /**
     * Sets the listener that the footer calls to ask for more rows.
     */
    void setBlockedSBFriendItemViewVisibleListener( NXPBlockedSBFriendItemViewVisibleListener listener ) {
        mNXPBlockedSBFriendItemViewVisibleListener = listener;
    }

    void setBlockedSBFriendProfileOnClickListener( NXPBlockedSBFriendProfileOnClickListener listener ) {
        mNXPBlockedSBFriendProfileOnClickListener = listener;
    }

    void setItemViewOnClickListener( NXPBlockedSBFriendOnClickListener listener ) {
        mNXPBlockedSBFriendOnClickListener = listener;
    }

    public interface NXPBlockedSBFriendOnClickListener {
        void itemClick(int position);
    }

    public interface NXPBlockedSBFriendItemViewVisibleListener {
        void onVisibleLastItem();
    }

    public interface NXPBlockedSBFriendProfileOnClickListener {
        void itemClick(int position);
    }
}
