/*
 * Binds Sendbird chat members to the rows of a participant list, each with a circular profile
 * image, a nickname and at most one status marker. getView reuses rows through a ViewHolder kept
 * in the row's tag and then picks the marker. The member whose user id equals the id stored in
 * preferences gets the me badge. A friend found in the local friend database gets nothing, a
 * member this user blocked gets the blocked label, and anyone else gets an add button. Row taps
 * and add-button taps go to the listener set by setItemViewOnClickListener, together with the
 * position and member.
 */
package com.callalin.nxplay.sbchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.sbutil.NXPSBFriendDBUtils;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.sendbird.android.Member;

import java.util.List;

public class NXPSBChatSettingsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This is a raw list, and getItem casts each entry to Member, so it must hold only Member
     * objects.
     */
    private List mMemberList;
    private LayoutInflater mInflater;

    private ItemViewOnClickListener mItemViewOnClickListener;
    /**
     * Holds the holder of whichever row getView handled last. It is replaced on every call, so it
     * is only meaningful inside getView.
     */
    private ViewHolder mViewHolder;
    private NXPPrefCtl mPref;

    public NXPSBChatSettingsAdapter(Context context, List memberList) {
        mContext = context;
        mMemberList = memberList;
        mPref = NXPPrefCtl.getInstance(context, "NXP_PREF");
    }

    @Override
    public int getCount() {
        return mMemberList.size();
    }

    @Override
    public Member getItem(int position) {
        return (Member)mMemberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell members apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if (view == null) {
            mViewHolder = new ViewHolder();
            mInflater = LayoutInflater.from(mContext);
            // Inflated with no parent, so the inflater does not apply the layout parameters of the
            // item layout's root.
            view = mInflater.inflate(R.layout.listitem_sbfriend_chat_participant, null);

            mViewHolder.friendLayout = view.findViewById(R.id.friendLayout);
            mViewHolder.friendImage = view.findViewById(R.id.imgChatParticipantThumbnail);
            mViewHolder.nickName = view.findViewById(R.id.txtChatParticipantNickname);
            mViewHolder.meImage = view.findViewById(R.id.imgChatParticipantMe);
            mViewHolder.addBtn = view.findViewById(R.id.btnAddFriendInChat);
            mViewHolder.userBlockedLayout = view.findViewById(R.id.userBlockedLayout);

            view.setTag(mViewHolder);
        } else mViewHolder = (ViewHolder)view.getTag();


        final Member member = getItem(position);

        if (member != null) {
            mViewHolder.friendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time, so a listener set after the rows are
                    // drawn still receives taps.
                    if (mItemViewOnClickListener != null) {
                        mItemViewOnClickListener.friendLayoutClick(position, member);
                    }
                }
            });
            if (!TextUtils.isEmpty(member.getProfileUrl())) {
                NXPImageUtils.displayCircleImageFromUrl(mContext, member.getProfileUrl(), mViewHolder.friendImage);
            } else {
                mViewHolder.friendImage.setImageResource(R.drawable.friend_thumbnail_basic_nor);
            }
            mViewHolder.nickName.setText(member.getNickname());
            // Each branch below sets all three marker views, because a recycled row may still show
            // the markers of the member it held before.
            if(member.getUserId().equals(mPref.getNexonSN())) {
                mViewHolder.meImage.setVisibility(View.VISIBLE);
                mViewHolder.addBtn.setVisibility(View.GONE);
                mViewHolder.userBlockedLayout.setVisibility(View.GONE);
            } else {
                // check Friend List
                if( NXPSBFriendDBUtils.isFriend(mContext, Long.parseLong(member.getUserId())) ) {
                    // A friend shows no marker at all. For the database lookup above, the member's
                    // user id is parsed as a long.
                    mViewHolder.userBlockedLayout.setVisibility(View.GONE);
                    mViewHolder.addBtn.setVisibility(View.GONE);
                    mViewHolder.meImage.setVisibility(View.GONE);
                } else {
                    // check blocked by me
                    if( member.isBlockedByMe() ) {
                        // Blocked is checked only for non-friends, because the friend check runs
                        // first. So a friend this user blocked still shows no marker.
                        mViewHolder.userBlockedLayout.setVisibility(View.VISIBLE);
                        mViewHolder.addBtn.setVisibility(View.GONE);
                        mViewHolder.meImage.setVisibility(View.GONE);
                    } else {
                        mViewHolder.userBlockedLayout.setVisibility(View.GONE);
                        mViewHolder.addBtn.setVisibility(View.VISIBLE);
                        mViewHolder.meImage.setVisibility(View.GONE);
                        // The add button gets a listener only here. In the other branches it is
                        // hidden, so a listener left over from a recycled row cannot be tapped.
                        mViewHolder.addBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mItemViewOnClickListener != null) {
                                    mItemViewOnClickListener.addItemClick(position, member, v);
                                }
                            }
                        });
                    }
                }
            }
        }
        return view;
    }

    public void setItemViewOnClickListener(ItemViewOnClickListener itemViewOnClickListener) {
        mItemViewOnClickListener = itemViewOnClickListener;
    }

    /**
     * Only swaps the reference; the list redraws once the caller calls notifyDataSetChanged.
     */
    public void setMemberList(List MemberList) { mMemberList = MemberList; }

    public interface ItemViewOnClickListener {
        void friendLayoutClick(int position, Member member);
        void addItemClick(int position, Member member, View view);
    }

    private class ViewHolder {
        private View friendLayout;
        private ImageView friendImage;
        private TextView nickName;
        private ImageView meImage;
        private View addBtn;
        private View userBlockedLayout;
    }
}
