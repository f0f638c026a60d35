/*
 * Feeds a RecyclerView with friend rows from a list in which each item carries a list_type. Type 2
 * items become an official-friend summary row. Every other type becomes a regular friend row, and
 * that row shows its group header only when it is the first row of its group. getItemViewType
 * passes list_type to onCreateViewHolder, which picks the layout, and onBindViewHolder then fills
 * the matching holder. Taps and the long-press menu are forwarded to one ItemViewOnClickListener
 * set by the host, and with none set they do nothing. The host swaps data through setFriendList.
 */
package com.callalin.nxplay.main;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.entity.NXPFriendFriendStatusWithGameTagsInfo;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.List;

public class NXPFriendListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Raw list whose elements are cast to NXPFriendFriendStatusWithGameTagsInfo on every read, so
     * an element of any other type throws ClassCastException when it is bound.
     */
    private List mFriendList;
    private ItemViewOnClickListener mItemViewOnClickListener;
    /**
     * Total appended to the service friend group title when it is above zero; setFriendList leaves
     * it unchanged when given -1 or less.
     */
    private int mFriendCount;

    /**
     * Keeps the given list itself rather than a copy; a null list is allowed because getItemCount
     * then reports 0 and no row is read.
     */
    public NXPFriendListAdapter(Context context, List friendList, int friendCount) {
        mContext = context;
        mFriendList = friendList;
        if (mFriendCount > -1) {
            mFriendCount = friendCount;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the item's list_type from getItemViewType, so only value 2 gets the
        // official-friend layout, and any other value, including unknown ones, gets the regular
        // friend layout.
        RecyclerView.ViewHolder itemView;
        // 2: 공식친구 항목
        if ( viewType == 2 ) {
            itemView = new OfficialFriendViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_officialfriendtab_list_layout, parent, false));
        } else {
            itemView = new SBFriendViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_friendtab_list_layout, parent, false));
        }

        return itemView;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned list_type drives both the layout choice in onCreateViewHolder and the
        // header switch in onBindViewHolder.
        NXPFriendFriendStatusWithGameTagsInfo friendInfo = (NXPFriendFriendStatusWithGameTagsInfo) mFriendList.get(position);
        return friendInfo.list_type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class rather than by view type, which agrees with the item
        // because onCreateViewHolder built them from the same list_type.
        if ( holder instanceof SBFriendViewHolder ) {
            SBFriendViewHolder sbHolder = (SBFriendViewHolder)holder;
            final NXPFriendFriendStatusWithGameTagsInfo friendInfo = (NXPFriendFriendStatusWithGameTagsInfo) mFriendList.get(position);

            // Type 0 always hides the group header. Types 1 and 3 show it only on the row flagged
            // isListFirst, so each group gets a single title above its first member. Any other
            // type hides it.
            switch ( friendInfo.list_type ) {
                case 0 :
                    sbHolder.nickName.setTypeface(NXPApplication.mInstance.getNexonLv1GothicBold(), Typeface.BOLD);
                    sbHolder.groupLayout.setVisibility(View.GONE);
                    sbHolder.groupName.setText("");
                    break;
                case 1 :
                    if ( friendInfo.isListFirst ) {
                        sbHolder.groupLayout.setVisibility(View.VISIBLE);
                    } else {
                        sbHolder.groupLayout.setVisibility(View.GONE);
                    }
                    sbHolder.groupName.setText(mContext.getString(R.string.friend_group_favorite));
                    break;
                case 3 :
                    if ( friendInfo.isListFirst ) {
                        sbHolder.groupLayout.setVisibility(View.VISIBLE);
                    } else {
                        sbHolder.groupLayout.setVisibility(View.GONE);
                    }

                    // 서비스비터 친구 타이틀 카운트 표시
                    if ( mFriendCount > 0 ) {
                        // For example, with mFriendCount 12 the title becomes the group label
                        // followed by " (12)"; at 0 only the label is shown.
                        sbHolder.groupName.setText(mContext.getString(R.string.friend_group_sbfriend) + " (" + mFriendCount + ")");
                    } else {
                        sbHolder.groupName.setText(mContext.getString(R.string.friend_group_sbfriend));
                    }
                    break;
                default :
                    sbHolder.groupLayout.setVisibility(View.GONE);
                    break;
            }

            // Rows without a profile URL get the bundled placeholder, which also replaces any
            // photo a recycled holder still shows.
            if ( !TextUtils.isEmpty(friendInfo.profile_url) ) {
                NXPImageUtils.displayCircleImageFromUrl(mContext, NXPUtil.getProfileThumUrl(friendInfo.profile_url), sbHolder.friendImage);
            } else {
                sbHolder.friendImage.setImageResource(R.drawable.img_profile_none);
            }

            sbHolder.nickName.setText(friendInfo.nickname);

            // A game name marks the friend as playing, so the badge shows it and the ring around
            // the photo switches to the in-game drawable. Otherwise both are reset, so a recycled
            // row keeps no stale badge.
            if ( !TextUtils.isEmpty(friendInfo.game_name) ) {
                sbHolder.gameplayIcon.setVisibility(View.VISIBLE);
                sbHolder.gameplayIcon.setText(friendInfo.game_name);
                sbHolder.imageLine.setBackgroundResource(R.drawable.oval_friend_gameplay);
            } else {
                sbHolder.gameplayIcon.setVisibility(View.GONE);
                sbHolder.imageLine.setBackgroundResource(R.drawable.oval_friend_default);
            }

            // A new listener is attached on each bind so that it captures this row's friendInfo;
            // the friend's nexonsn is passed along with the position.
            sbHolder.friendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemViewOnClickListener != null) {
                        mItemViewOnClickListener.onItemClick(position, friendInfo.nexonsn);
                    }
                }
            });

            String characterName = friendInfo.characterName;
            // Null and empty names both hide the view, so a missing character name takes no space
            // in the row.
            if (characterName != null && characterName.length() > 0) {
                sbHolder.characterName.setVisibility(View.VISIBLE);
                sbHolder.characterName.setText(friendInfo.characterName);
            } else {
                sbHolder.characterName.setVisibility(View.GONE);
            }

            // Only rows whose list_type is not 0 get the favorite, block and delete menu on long
            // press.
            if (friendInfo.list_type != 0) {
                sbHolder.friendLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showListDialog(friendInfo);
                        return true;
                    }
                });
            }
        } else {
            // 공식친구
            OfficialFriendViewHolder officialHolder = (OfficialFriendViewHolder)holder;
            // The count comes from NXPOfficialFriendUtil on every bind, not from the list, so it
            // changes only when this row is rebound. At zero a different title is used and the
            // number is hidden, though it is still written to the view.
            int myOfficialFriendCount = NXPOfficialFriendUtil.getMyOfficialFriendCount(mContext);
            if( myOfficialFriendCount == 0 ){
                officialHolder.officialFriendTitle.setText(mContext.getString(R.string.my_official_friend_zero));
                officialHolder.officialFriendCount.setVisibility(View.GONE);
            }else{
                officialHolder.officialFriendTitle.setText(mContext.getString(R.string.my_official_friend));
                officialHolder.officialFriendCount.setVisibility(View.VISIBLE);
            }

            officialHolder.officialFriendCount.setText(String.valueOf(myOfficialFriendCount));
            officialHolder.officialFriendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemViewOnClickListener != null) {
                        mItemViewOnClickListener.onOfficialFriendItemClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows and the list is never
        // read.
        if ( mFriendList != null ) {
            return mFriendList.size();
        }

        return 0;
    }

    /**
     * Views of the single official-friend row; the whole officialFriendLayout is the tap target.
     */
    static class OfficialFriendViewHolder extends RecyclerView.ViewHolder {
        View officialFriendLayout;
        TextView officialFriendTitle;
        TextView officialFriendCount;

        public OfficialFriendViewHolder(View itemView) {
            super(itemView);

            officialFriendLayout = itemView.findViewById(R.id.officialFriendLayout);
            officialFriendTitle = (TextView) itemView.findViewById(R.id.officialFriendTitle);
            officialFriendCount = (TextView) itemView.findViewById(R.id.officialFriendCount);
        }
    }

    /**
     * Views of one regular friend row; groupLayout is the group header inside the same item, not a
     * separate row.
     */
    static class SBFriendViewHolder extends RecyclerView.ViewHolder {
        View groupLayout;
        View friendLayout;
        TextView groupName;
        ImageView friendImage;
        ImageView imageLine;
        TextView nickName;
        TextView gameplayIcon;
        TextView characterName;

        public SBFriendViewHolder(View itemView) {
            super(itemView);

            groupLayout = itemView.findViewById(R.id.groupLayout);
            friendLayout = itemView.findViewById(R.id.friendLayout);
            groupName = (TextView) itemView.findViewById(R.id.groupName);
            friendImage = (ImageView) itemView.findViewById(R.id.friendImage);
            imageLine = (ImageView) itemView.findViewById(R.id.imageLine);
            nickName = (TextView) itemView.findViewById(R.id.nickName);
            gameplayIcon = (TextView) itemView.findViewById(R.id.gameplayIcon);
            characterName = (TextView) itemView.findViewById(R.id.characterName);
        }
    }

    /**
     * Callbacks the host implements. The four friend actions come from the long-press menu,
     * onItemClick from tapping a regular row, and onOfficialFriendItemClick from tapping the
     * official-friend row.
     */
    public interface ItemViewOnClickListener {
        void addFavoritesFriend(NXPFriendFriendStatusWithGameTagsInfo friendInfo);
        void deleteFavoritesFriend(NXPFriendFriendStatusWithGameTagsInfo friendInfo);
        void blockFriend(NXPFriendFriendStatusWithGameTagsInfo friendInfo);
        void deleteFriend(NXPFriendFriendStatusWithGameTagsInfo friendInfo);
        void onItemClick(int position, long nexonsn);
        void onOfficialFriendItemClick();
    }

    /**
     * Replaces the backing list but does not call notifyDataSetChanged, so the caller must notify
     * afterwards for the new rows to appear. A friendCount of -1 or less keeps the previous count.
     */
    public void setFriendList(List friendList, int friendCount) {
        mFriendList = friendList;
        if (friendCount > -1) {
            mFriendCount = friendCount;
        }
    }

    public void setItemViewOnClickListener(ItemViewOnClickListener listener) {
        mItemViewOnClickListener = listener;
    }

    /**
     * Builds the menu in a fixed order (favorite toggle, block, delete), and the click handler
     * maps positions 0, 1 and 2 back to that same order, so both must change together. The first
     * entry follows friendInfo.favorites: a favorite shows the remove label and calls
     * deleteFavoritesFriend, otherwise it shows the add label and calls addFavoritesFriend.
     */
    private void showListDialog(final NXPFriendFriendStatusWithGameTagsInfo friendInfo) {
        try {
            ArrayList<String> listArray = new ArrayList<String>();
            if ( friendInfo.favorites == true ) {
                listArray.add(mContext.getString(R.string.friend_popup_delete_favorite));
            } else {
                listArray.add(mContext.getString(R.string.friend_popup_add_favorite));
            }
            listArray.add(mContext.getString(R.string.friend_popup_block));
            listArray.add(mContext.getString(R.string.friend_popup_delete));

            NXPListAlertDialog listAlertDialog = new NXPListAlertDialog(mContext, listArray);
            listAlertDialog.setListener(new NXPListAlertDialog.NXPOnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    if ( mItemViewOnClickListener != null ) {
                        switch ( position ) {
                            case 0 :
                                if ( friendInfo.favorites ) {
                                    mItemViewOnClickListener.deleteFavoritesFriend(friendInfo);
                                } else {
                                    mItemViewOnClickListener.addFavoritesFriend(friendInfo);
                                }
                                break;
                            case 1 :
                                mItemViewOnClickListener.blockFriend(friendInfo);
                                break;
                            case 2 :
                                mItemViewOnClickListener.deleteFriend(friendInfo);
                                break;
                        }
                    }
                }
            });
            listAlertDialog.show();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
