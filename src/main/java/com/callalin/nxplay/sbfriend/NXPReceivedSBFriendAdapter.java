/*
 * Displays received friend requests in a RecyclerView, followed by one extra footer row. Each
 * request row shows a nickname, a message and a circular profile thumbnail, and passes taps on the
 * row, the accept button and the disregard button to callbacks as the bound position. The footer
 * shows a progress indicator while the public hasMore flag is true and asks the owner to load more
 * when it is bound; hideLoadProgress later switches it back to the bottom view. The callbacks must
 * be registered through the setters at the end before rows are bound or tapped.
 */
package com.callalin.nxplay.sbfriend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPFriendFriendRequestInfo;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.List;

public class NXPReceivedSBFriendAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Raw list whose elements are cast to NXPFriendFriendRequestInfo when bound; the adapter keeps
     * the caller's reference rather than its own list, so changes show after the caller notifies
     * the adapter.
     */
    private List mList;

    /**
     * Accept and disregard taps share one callback type; which field gets which depends on the
     * argument order of setItemViewOnClickListener.
     */
    private NXPReceivedSBFriendRequestOnClickListener mNXPAcceptReceivedSBFriendRequestOnClickListener;
    private NXPReceivedSBFriendRequestOnClickListener mNXPDisregardReceivedSBFriendRequestOnClickListener;
    private NXPReceivedSBFriendRequestItemViewVisibleListener mNXPReceivedSBFriendRequestItemViewVisibleListener;
    private NXPReceivedSBFriendProfileOnClickListener mNXPReceivedSBFriendProfileOnClickListener;

    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    /**
     * Most recently bound footer, kept so hideLoadProgress can reach it; null until the footer is
     * first bound.
     */
    private FooterViewHolder footerViewHolder;
    /**
     * Read each time the footer is bound: true shows the spinner and requests more data, false
     * shows the bottom view instead.
     */
    public boolean hasMore = false;

    public NXPReceivedSBFriendAdapter(Context context, List list) {
        this.mList = list;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any view type other than TYPE_ITEM gets the footer layout.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_received_sfriend_request, parent, false);

            vh = new ReceivedSFriendRequestViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_sbfriend_manage_friend_common_footer, parent, false);
            vh = new FooterViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            this.footerViewHolder = footerViewHolder;
            if (hasMore) {
                // 아직 로딩중이고 더 읽을 내용이 남은 경우
                footerViewHolder.feedContentLoadProgress.setVisibility(View.VISIBLE);
                footerViewHolder.viewBottom.setVisibility(View.GONE);
                // Binding the footer is the load-more trigger, and it fires again on every rebind
                // of the footer until hasMore is cleared.
                mNXPReceivedSBFriendRequestItemViewVisibleListener.onVisibleLastItem();
            } else {
                footerViewHolder.feedContentLoadProgress.setVisibility(View.GONE);
                footerViewHolder.viewBottom.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ReceivedSFriendRequestViewHolder) {
            ReceivedSFriendRequestViewHolder itemViewHolder = (ReceivedSFriendRequestViewHolder) holder;
            // Only positions below the list size reach this branch, because the position equal to
            // the size is always the footer, so get(position) stays in range.
            NXPFriendFriendRequestInfo friendFriendRequestInfo = (NXPFriendFriendRequestInfo) mList.get(position);

            // Each listener captures the position from this bind, and the same index is handed to
            // the profile, accept and disregard callbacks.
            itemViewHolder.receivedSBFriendProfileListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mNXPReceivedSBFriendProfileOnClickListener.itemClick(position);
                }
            });

            itemViewHolder.txtReceivedSfriendRequestNickName.setText(friendFriendRequestInfo.nickname);
            itemViewHolder.txtReceivedSFriendRequestMessage.setText(friendFriendRequestInfo.ready_msg);
            // Clearing the drawable when there is no URL stops a recycled row from keeping the
            // previous request's photo.
            if (!TextUtils.isEmpty(friendFriendRequestInfo.profile_url)) {
                NXPImageUtils.displayCircleImageFromUrl(mContext, NXPUtil.getProfileThumUrl(friendFriendRequestInfo.profile_url), itemViewHolder.imgReceivedSFriendRequestThumbnail);
            } else {
                itemViewHolder.imgReceivedSFriendRequestThumbnail.setImageDrawable(null);
            }
            itemViewHolder.btnReceivedSfriendRequestRequestAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mNXPAcceptReceivedSBFriendRequestOnClickListener.itemClick(position);
                }
            });
            itemViewHolder.btnReceivedSfriendRequestFriendRequestDisregard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mNXPDisregardReceivedSBFriendRequestOnClickListener.itemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the footer: three requests give a count of 4, with the footer
        // at position 3. A null list gives 0, so no footer appears and getItemViewType is never
        // reached.
        return mList != null ? mList.size()+1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the row whose position equals the list size, just past the last request.
        if (position == mList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 로딩중이라는 표시를 안보이게
     */
    public void hideLoadProgress() {
        // Does nothing until a footer has been bound; it leaves hasMore unchanged, so a later
        // rebind with hasMore still true shows the spinner again.
        if (footerViewHolder != null) {
            footerViewHolder.feedContentLoadProgress.setVisibility(View.GONE);
            footerViewHolder.viewBottom.setVisibility(View.VISIBLE);
        }
    }

    public interface NXPReceivedSBFriendRequestOnClickListener {
        void itemClick(int position);
    }

    public interface NXPReceivedSBFriendRequestItemViewVisibleListener {
        void onVisibleLastItem();
    }

    public interface NXPReceivedSBFriendProfileOnClickListener {
        void itemClick(int position);
    }

    /**
     * Looks up the request row's views once, so binding only sets data and listeners.
     */
    public class ReceivedSFriendRequestViewHolder extends RecyclerView.ViewHolder {
        LinearLayout receivedSBFriendProfileListLayout;

        NXPTextView txtReceivedSfriendRequestNickName;
        NXPTextView txtReceivedSFriendRequestMessage;
        ImageView imgReceivedSFriendRequestThumbnail;
        ImageButton btnReceivedSfriendRequestRequestAccept;
        ImageButton btnReceivedSfriendRequestFriendRequestDisregard;

        public ReceivedSFriendRequestViewHolder(View itemView) {
            super(itemView);
            txtReceivedSfriendRequestNickName = (NXPTextView) itemView.findViewById(R.id.txtReceivedSfriendRequestNickName);
            txtReceivedSFriendRequestMessage = (NXPTextView) itemView.findViewById(R.id.txtReceivedSBFriendRequestMessage);
            imgReceivedSFriendRequestThumbnail = (ImageView) itemView.findViewById(R.id.imgReceivedSBFriendRequestThumbnail);
            btnReceivedSfriendRequestRequestAccept = (ImageButton) itemView.findViewById(R.id.btnReceivedSBfriendRequestRequestAccept);
            btnReceivedSfriendRequestFriendRequestDisregard = (ImageButton) itemView.findViewById(R.id.btnReceivedSBfriendRequestFriendRequestDisregard);
            receivedSBFriendProfileListLayout = (LinearLayout) itemView.findViewById(R.id.receivedSBFriendProfileListLayout);
        }
    }

    /**
     * Holds the footer's two alternating views: the progress layout shown while more may load, and
     * the bottom view shown otherwise.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout feedContentLoadProgress;
        View viewBottom;

        public FooterViewHolder(View itemView) {
            super(itemView);
            feedContentLoadProgress = (LinearLayout) itemView.findViewById(R.id.feedContentLoadProgress);
            viewBottom = itemView.findViewById(R.id.viewBottom);
        }
    }

    /**
     * The first argument handles accept taps and the second handles disregard taps; both receive
     * the row position.
     */
    public void setItemViewOnClickListener(NXPReceivedSBFriendRequestOnClickListener nxpAcceptReceivedSBFriendRequestOnClickListener,
                                           NXPReceivedSBFriendRequestOnClickListener nxpDisregardReceivedSBFriendRequestOnClickListener) {
        this.mNXPAcceptReceivedSBFriendRequestOnClickListener = nxpAcceptReceivedSBFriendRequestOnClickListener;
        this.mNXPDisregardReceivedSBFriendRequestOnClickListener = nxpDisregardReceivedSBFriendRequestOnClickListener;
    }

    /**
     * Invoked from footer binding while hasMore is true.
     */
    public void setItemViewVisibleListener(NXPReceivedSBFriendRequestItemViewVisibleListener nxpReceivedSBFriendRequestItemViewVisibleListener) {
        this.mNXPReceivedSBFriendRequestItemViewVisibleListener = nxpReceivedSBFriendRequestItemViewVisibleListener;
    }

    /**
     * Receives taps on the body of a request row, not on its buttons.
     */
    public void setReceivedSBFriendProfileOnClickListener(NXPReceivedSBFriendProfileOnClickListener nxpReceivedSBFriendProfileOnClickListener) {
        this.mNXPReceivedSBFriendProfileOnClickListener = nxpReceivedSBFriendProfileOnClickListener;
    }
}
