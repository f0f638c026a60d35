/*
 * Lists sent friend requests as NXPFriendFriendRequestInfo rows, followed by one footer row.
 * getItemCount adds one to the list size, and getItemViewType places the footer at the index equal
 * to the list size. Binding the footer while hasMore is true shows a load spinner and calls
 * onVisibleLastItem so the owner can fetch more. The owner can later call hideLoadProgress, which
 * reaches the footer through the holder saved at its last bind. Taps on a row's profile area and
 * cancel button pass the row position to two separate listeners.
 */
package com.callalin.nxplay.sbfriend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPFriendFriendRequestInfo;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.List;

public class NXPSentSBFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private List mList;
    /**
     * Read each time the footer is bound: true shows the spinner and fires onVisibleLastItem,
     * false shows the bottom view.
     */
    public boolean hasMore = false;
    /**
     * This listener and the two below are called without null checks, so each must be set before
     * rows are bound or tapped.
     */
    private NXPSentSBFriendRequestOnClickListener mNXPSentSBFriendRequestOnClickListener;
    private NXPSentSBFriendRequestItemViewVisibleListener mNXPSentSBFriendRequestItemViewVisibleListener;
    private NXPSentSBFriendRequestProfileOnClickListener mNXPSentSBFriendRequestProfileOnClickListener;

    /**
     * Row view types; any value other than TYPE_ITEM inflates the footer layout.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;

    public NXPSentSBFriendAdapter(Activity context, List list){
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if(viewType == TYPE_ITEM){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sent_sbfriend_request, parent, false);
            vh = new SentSFriendRequestViewHolder(v);
        }else{
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sbfriend_manage_friend_common_footer, parent, false);
            vh = new FooterViewHolder(v2);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof FooterViewHolder){
            // Kept so hideLoadProgress can change this footer later without a rebind.
            footerViewHolder = (FooterViewHolder) holder;
            if(hasMore){
                footerViewHolder.feedContentLoadProgress.setVisibility(View.VISIBLE);
                footerViewHolder.viewBottom.setVisibility(View.GONE);
                // Fires on every footer bind while hasMore is true, so a footer that scrolls back
                // into view can request the next page again.
                mNXPSentSBFriendRequestItemViewVisibleListener.onVisibleLastItem();
            }else{
                footerViewHolder.feedContentLoadProgress.setVisibility(View.GONE);
                footerViewHolder.viewBottom.setVisibility(View.VISIBLE);
            }
        }else if(holder instanceof SentSFriendRequestViewHolder){

            final SentSFriendRequestViewHolder viewHolder = (SentSFriendRequestViewHolder)holder;

            // Only item positions reach this branch, so position is always below mList.size().
            NXPFriendFriendRequestInfo info = (NXPFriendFriendRequestInfo)mList.get(position);
            viewHolder.sentSBFriendRequestProfileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNXPSentSBFriendRequestProfileOnClickListener.itemClick(position);
                }
            });
            viewHolder.txtSentSfriendRequestNickName.setText(info.nickname);
            viewHolder.txtSentSFriendRequestMessage.setText(info.ready_msg);

            // The thumbnail URL comes from NXPUtil.getProfileThumUrl. If loading fails, the
            // placeholder image is shown; returning false leaves Glide's normal handling in place.
            if(!TextUtils.isEmpty(info.profile_url))
                NXPImageUtils.displayCircleImageFromUrl(mContext, NXPUtil.getProfileThumUrl(info.profile_url), viewHolder.imgSentSFriendRequestThumbnail, new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        viewHolder.imgSentSFriendRequestThumbnail.setImageResource(R.drawable.img_profile_none);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
            });
            else
                viewHolder.imgSentSFriendRequestThumbnail.setImageResource(R.drawable.img_profile_none);

            // The cancel tap forwards only the position bound for this row.
            viewHolder.btnCancelSFriendRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNXPSentSBFriendRequestOnClickListener.itemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows and no footer; otherwise three requests give four rows, with
        // the footer at position 3.
        return mList != null ? mList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For a list of three requests, positions 0 to 2 are items and position 3 is the footer.
        if(position == mList.size())
            return TYPE_FOOTER;
        else
            return TYPE_ITEM;
    }


    public class SentSFriendRequestViewHolder extends RecyclerView.ViewHolder{
        NXPTextView txtSentSfriendRequestNickName;
        NXPTextView txtSentSFriendRequestMessage;
        ImageView imgSentSFriendRequestThumbnail;
        ImageButton btnCancelSFriendRequest;
        LinearLayout sentSBFriendRequestProfileLayout;
        public SentSFriendRequestViewHolder(View itemView) {
            super(itemView);

            txtSentSfriendRequestNickName = itemView.findViewById(R.id.txtSentSBFriendRequestNickName);
            txtSentSFriendRequestMessage = itemView.findViewById(R.id.txtSentSBFriendRequestMessage);
            imgSentSFriendRequestThumbnail = itemView.findViewById(R.id.imgSentSBFriendRequestThumbnail);
            btnCancelSFriendRequest = itemView.findViewById(R.id.btnCancelSBFriendRequest);
            sentSBFriendRequestProfileLayout = itemView.findViewById(R.id.sentSBFriendRequestProfileLayout);
        }
    }

    /**
     * The footer holder from the most recent footer bind; null until the footer has been bound
     * once.
     */
    private FooterViewHolder footerViewHolder;
    class FooterViewHolder extends RecyclerView.ViewHolder{
        LinearLayout feedContentLoadProgress;
        View viewBottom;
        public FooterViewHolder(View itemView){
            super(itemView);
            feedContentLoadProgress = itemView.findViewById(R.id.feedContentLoadProgress);
            viewBottom = itemView.findViewById(R.id.viewBottom);
        }
    }

    /**
     * Does nothing before the footer is first bound. It does not reset hasMore, so a later footer
     * bind with hasMore still true shows the spinner again.
     */
    public void hideLoadProgress(){
        if(null != footerViewHolder){
            footerViewHolder.feedContentLoadProgress.setVisibility(View.GONE);
            footerViewHolder.viewBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives taps on a row's cancel button.
     */
    void setItemViewOnClickListener(NXPSentSBFriendRequestOnClickListener listener){
        this.mNXPSentSBFriendRequestOnClickListener = listener;
    }

    public interface NXPSentSBFriendRequestOnClickListener{
        void itemClick(int position);
    }

    /**
     * Receives the footer-bound signal raised while hasMore is true.
     */
    void setItemViewVisibleListener(NXPSentSBFriendRequestItemViewVisibleListener listener){
        this.mNXPSentSBFriendRequestItemViewVisibleListener = listener;

    }
    public interface NXPSentSBFriendRequestItemViewVisibleListener{
        void onVisibleLastItem();
    }

    /**
     * Receives taps on a row's profile area; this is separate from the cancel listener, though
     * both use the same item-click signature.
     */
    void setSentSBFriendProfileOnClickListener(NXPSentSBFriendRequestProfileOnClickListener listener){
        this.mNXPSentSBFriendRequestProfileOnClickListener = listener;

    }
    public interface NXPSentSBFriendRequestProfileOnClickListener{
        void itemClick(int position);
    }
}
