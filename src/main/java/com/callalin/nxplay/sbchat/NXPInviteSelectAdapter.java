/*
 * Shows the friends already picked for an invitation as circular thumbnails with shortened
 * nicknames and a delete button. The adapter holds the caller's list itself, not a copy.
 * setInviteSelectData swaps that reference and calls no notify method, so the caller must redraw
 * the list. Delete taps pass the position and entry to an ItemViewOnClickListener, and the adapter
 * removes nothing itself. ItemDecoration adds left space before the first item only.
 */
package com.callalin.nxplay.sbchat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPFriendFriendStatusWithGameTagsInfo;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.List;

public class NXPInviteSelectAdapter extends RecyclerView.Adapter {

    public static class InviteSelectViewHolder extends RecyclerView.ViewHolder {

        private ImageView friendImage;
        private TextView nickName;
        private View deleteBtn;

        private InviteSelectViewHolder(View itemView) {
            super(itemView);
            friendImage = itemView.findViewById(R.id.friendImage);
            nickName = itemView.findViewById(R.id.nickName);
            deleteBtn = itemView.findViewById(R.id.deleteBtn);
        }
    }

    /**
     * Can be created only from this package or a subclass, because its constructor is protected.
     */
    public static class ItemDecoration extends RecyclerView.ItemDecoration {

        private Context mContext;
        private int mItemCount;

        protected ItemDecoration(Context context, int itemCount) {
            this.mContext = context;
            this.mItemCount = itemCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // A view being removed gets NO_POSITION (-1) here and no offset. Only position 0 gets
            // the px_30 left inset, which indents the start of the row, and the other items get no
            // offset from this class.
            final int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition == 0) {
                outRect.left = mContext.getResources().getDimensionPixelSize(R.dimen.px_30);
            }
        }
    }

    private Activity mActivity;
    private List mEntities;
    private ItemViewOnClickListener mItemViewOnClickListener;

    public NXPInviteSelectAdapter(Activity activity, List entities) {
        this.mActivity = activity;
        this.mEntities = entities;
    }

    /**
     * Only swaps the list reference; the rows change once the caller notifies the adapter.
     */
    public void setInviteSelectData(List list) {
        this.mEntities = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mEntities != null ? mEntities.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the activity rather than the parent's context.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.listitem_invite_select_layout, parent, false);
        return new InviteSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final NXPFriendFriendStatusWithGameTagsInfo entity = (NXPFriendFriendStatusWithGameTagsInfo) mEntities.get(position);
        InviteSelectViewHolder inviteSelectViewHolder = (InviteSelectViewHolder) holder;
        // A null entry is skipped, so the holder keeps the views and delete listener from its last
        // bind.
        if (entity != null) {
            String nick = entity.nickname;
            // Nicknames over 8 characters keep their first 8 plus "...": "ABCDEFGHIJ" (10
            // characters) becomes "ABCDEFGH...". Names of 8 or fewer characters are shown whole.
            if (nick != null && nick.length() > 8) {
                nick = nick.substring(0, 8) + "...";
            }

            inviteSelectViewHolder.nickName.setText(nick);

            // A non-empty URL is turned into a thumbnail URL; a null or empty one shows the
            // placeholder drawable.
            if (!TextUtils.isEmpty(entity.profile_url)) {
                NXPImageUtils.displayCircleImageFromUrl(mActivity, NXPUtil.getProfileThumUrl(entity.profile_url), inviteSelectViewHolder.friendImage);
            } else {
                inviteSelectViewHolder.friendImage.setImageResource(R.drawable.img_profile_none);
            }

            // The listener holds the position from this bind, and it reads the adapter's click
            // listener only at tap time.
            inviteSelectViewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemViewOnClickListener != null) {
                        mItemViewOnClickListener.deleteItem(position, entity);
                    }
                }
            });
        }

    }

    public void setItemViewOnClickListener(ItemViewOnClickListener onClickListener) {
        mItemViewOnClickListener = onClickListener;
    }

    /**
     * Called on a delete tap. Removing the entry and redrawing is left to the implementer.
     */
    public interface ItemViewOnClickListener {
        void deleteItem(int position, NXPFriendFriendStatusWithGameTagsInfo info);
    }
}
