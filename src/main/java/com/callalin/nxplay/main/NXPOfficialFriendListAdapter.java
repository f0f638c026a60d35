/*
 * Binds a flat list of official-friend entries to list rows, where each entry's list type picks
 * the kind of row: a group title (types 1 and 4, with type 4 also showing a top divider), one of
 * two empty-state messages (types 2 and 3), or a full friend row (5, 0 and any other value). A row
 * view is inflated once, its child views are cached in a ViewHolder stored as the view's tag, and
 * recycled views reuse that holder. Friend rows read several flags from the entry's config to
 * choose icons and visibilities. Taps are forwarded to an ItemViewOnClickListener and also logged
 * through PlayLog.
 */
package com.callalin.nxplay.main;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NXPOfficialFriendListAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to read the string resources shown in the empty-state rows.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call, so it only holds the holder of the row most recently
     * bound.
     */
    private ViewHolder mViewHolder;

    /**
     * Raw list whose elements getItem casts to NXPOfficialFriendInfo; any other element type fails
     * with ClassCastException when its row is bound.
     */
    private List mAllOfficalFriendList;
    /**
     * Receives the row actions. It is only read while a friend row is bound, so it must be set
     * before rows are shown for them to get click handlers.
     */
    private ItemViewOnClickListener mItemViewOnClickListener;

    /**
     * The list is kept as given, not copied, so later changes to it show up on the next rebind.
     */
    public NXPOfficialFriendListAdapter(Context context, List list) {
        mContext = context;
        mAllOfficalFriendList = list;
    }

    /**
     * Swaps in a new list and asks the attached list view to rebind all visible rows.
     */
    public void setItemDataChange(List list) {
        if (mAllOfficalFriendList == null) {
            mAllOfficalFriendList = new ArrayList();
        }
        mAllOfficalFriendList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because its size is read directly.
        return mAllOfficalFriendList.size();
    }

    @Override
    public NXPOfficialFriendInfo getItem(int position) {
        // The position is passed straight to List.get, so an index outside the list throws rather
        // than returning null.
        return (NXPOfficialFriendInfo) mAllOfficalFriendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView means the list has no recycled row to offer, so a new one is inflated
        // and its children are looked up once.
        if (convertView == null) {

            mViewHolder = new ViewHolder();

            mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(R.layout.listitem_official_friend_list_layout, null);

            mViewHolder.itemProfileImage = ((ImageView) convertView.findViewById(R.id.friendProfileImage));
            mViewHolder.itemEventImage = ((ImageView) convertView.findViewById(R.id.friendEventImage));
            mViewHolder.itemNickname = ((TextView) convertView.findViewById(R.id.friendNickname));
            mViewHolder.itemStatusMsg = ((TextView) convertView.findViewById(R.id.friendStatusMsg));
            mViewHolder.itemStatusIcon = ((Button) convertView.findViewById(R.id.btn_status));
            mViewHolder.itemLyTalkIcon = ((Button) convertView.findViewById(R.id.btn_talk));
            mViewHolder.itemLyTalkIconLayout = convertView.findViewById(R.id.btn_talk_layout);
            mViewHolder.itemStatusIconLayout = convertView.findViewById(R.id.btn_status_layout);
            mViewHolder.itemLyItem = convertView.findViewById(R.id.lyItem);
            mViewHolder.lyGroupTitle = (TextView) convertView.findViewById(R.id.lyGroupTitle);
            mViewHolder.lyGroupTitleDividerTop = convertView.findViewById(R.id.lyGroupTitleDividerTop);
            mViewHolder.lyEmptyDesc = (TextView) convertView.findViewById(R.id.lyEmptyDesc);
            mViewHolder.lyOfficialFriendEmptyFooter = convertView.findViewById(R.id.lyOfficialFriendEmptyFooter);
            mViewHolder.lyFooter = convertView.findViewById(R.id.lyFooter);



            // Storing the holder as the tag lets a recycled row skip the findViewById lookups on
            // later binds.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The null check below only matters if the list holds null elements. For such a position
        // the row is returned unchanged and keeps whatever a recycled view last showed.
        final NXPOfficialFriendInfo entity = getItem(position);

        if(entity != null) {
            int listType = entity.getListType();
            // Hidden first for every kind of row because recycled views keep their old state. Only
            // the friend-row branch may turn it back on.
            mViewHolder.lyFooter.setVisibility(View.GONE);

            // Each branch sets the visibility of every top-level section, so a recycled view never
            // keeps a section from the row kind it last showed.
            switch (listType) {
                // Group title row with no divider above it.
                case 1:
                    mViewHolder.itemLyItem.setVisibility(View.GONE);
                    mViewHolder.lyGroupTitle.setText(entity.getGroupTitle());
                    mViewHolder.lyGroupTitle.setVisibility(View.VISIBLE);
                    mViewHolder.lyEmptyDesc.setVisibility(View.GONE);
                    mViewHolder.lyOfficialFriendEmptyFooter.setVisibility(View.GONE);
                    mViewHolder.lyGroupTitleDividerTop.setVisibility(View.GONE);
                    break;
                // Empty-state row with no footer. The string resource is parsed as HTML, so markup
                // in it is rendered as styled text.
                case 2:
                    mViewHolder.itemLyItem.setVisibility(View.GONE);
                    mViewHolder.lyGroupTitle.setVisibility(View.GONE);
                    mViewHolder.lyEmptyDesc.setVisibility(View.VISIBLE);
                    mViewHolder.lyEmptyDesc.setText(Html.fromHtml(mContext.getString(R.string.friendtab_empty_my_official_friend_desc)));
                    mViewHolder.lyOfficialFriendEmptyFooter.setVisibility(View.GONE);
                    mViewHolder.lyGroupTitleDividerTop.setVisibility(View.GONE);
                    break;
                // Same as type 2 but with a different message, and it also shows the empty-state
                // footer below the text.
                case 3:
                    mViewHolder.itemLyItem.setVisibility(View.GONE);
                    mViewHolder.lyGroupTitle.setVisibility(View.GONE);
                    mViewHolder.lyEmptyDesc.setVisibility(View.VISIBLE);
                    mViewHolder.lyEmptyDesc.setText(Html.fromHtml(mContext.getString(R.string.friendtab_empty_official_friend_desc)));
                    mViewHolder.lyOfficialFriendEmptyFooter.setVisibility(View.VISIBLE);
                    mViewHolder.lyGroupTitleDividerTop.setVisibility(View.GONE);
                    break;
                // Group title row with the top divider, which sets it apart from the type 1 title.
                case 4:
                    mViewHolder.itemLyItem.setVisibility(View.GONE);
                    mViewHolder.lyGroupTitle.setText(entity.getGroupTitle());
                    mViewHolder.lyGroupTitle.setVisibility(View.VISIBLE);
                    mViewHolder.lyEmptyDesc.setVisibility(View.GONE);
                    mViewHolder.lyOfficialFriendEmptyFooter.setVisibility(View.GONE);
                    mViewHolder.lyGroupTitleDividerTop.setVisibility(View.VISIBLE);
                    break;
                // Unlisted list types fall through to here, so any unexpected value is drawn as a
                // full friend row.
                case 5:
                case 0:
                default:
                    mViewHolder.itemLyItem.setVisibility(View.VISIBLE);
                    mViewHolder.lyGroupTitle.setVisibility(View.GONE);
                    mViewHolder.lyEmptyDesc.setVisibility(View.GONE);
                    mViewHolder.lyOfficialFriendEmptyFooter.setVisibility(View.GONE);
                    mViewHolder.lyGroupTitleDividerTop.setVisibility(View.GONE);

                    // The footer sits only under the last entry. With five entries, only position
                    // 4 shows it, and only when that entry is a friend row.
                    if(position == mAllOfficalFriendList.size() - 1){
                        mViewHolder.lyFooter.setVisibility(View.VISIBLE);
                    }else{
                        mViewHolder.lyFooter.setVisibility(View.GONE);
                    }

                    // Each flag is checkConfigValue applied to the same config with a fixed index:
                    // 0 for friend, 1 for blocked, 3 and 4 for the admin and silent flags, 2 for
                    // the news badge and 8 for the talk button. They are final so the click
                    // handlers below can capture them.
                    final boolean isFriend = NXPOfficialFriendUtil.checkConfigValue(entity.getConfig(), 0);
                    final boolean isBlock = NXPOfficialFriendUtil.checkConfigValue(entity.getConfig(), 1);
                    final boolean isAdminMode = NXPOfficialFriendUtil.checkConfigValue(entity.getConfig(), 3);
                    final boolean isSilentMode = NXPOfficialFriendUtil.checkConfigValue(entity.getConfig(), 4);
                    boolean isProfileOnNews = NXPOfficialFriendUtil.checkConfigValue(entity.getConfig(), 2);
                    boolean isTalkOn = NXPOfficialFriendUtil.checkConfigValue(entity.getConfig(), 8);

                    // Entries flagged by getIsViewAddFriendColor get a different row background
                    // selector from the plain one.
                    if(entity.getIsViewAddFriendColor()){
                        mViewHolder.itemLyItem.setBackgroundResource(R.drawable.listitem_friendtab_new_list_selector);
                    }else{
                        mViewHolder.itemLyItem.setBackgroundResource(R.drawable.listitem_friendtab_list_selector);
                    }

                    // The default profile drawable is used both as the placeholder while the URL
                    // loads and as the image when there is no URL. Setting it explicitly also
                    // clears any picture left on a recycled row.
                    if (!TextUtils.isEmpty(entity.getProfileImageURL())) {
                        NXPImageUtils.displayCircleImageFromUrl(mContext, entity.getProfileImageURL(), mViewHolder.itemProfileImage, R.drawable.profile94_de);
                    } else {
                        mViewHolder.itemProfileImage.setImageResource(R.drawable.profile94_de);
                    }

                    // The event badge follows config index 2.
                    mViewHolder.itemEventImage.setVisibility(isProfileOnNews ? View.VISIBLE : View.GONE);

                    // The talk button and the layout around it are shown or hidden together, since
                    // the click handler is attached to the layout.
                    mViewHolder.itemLyTalkIcon.setVisibility(isTalkOn ? View.VISIBLE : View.GONE);
                    mViewHolder.itemLyTalkIconLayout.setVisibility(isTalkOn ? View.VISIBLE : View.GONE);

                    // Only a friend who is not blocked gets the dialogue icon. A non-friend or a
                    // blocked friend gets the add-friend icon, even though the status handler
                    // below treats those two cases differently.
                    if (isFriend && !isBlock) {
                        mViewHolder.itemStatusIcon.setBackgroundResource(R.drawable.btn_friendtab_dialogue_selector);
                    } else {
                        mViewHolder.itemStatusIcon.setBackgroundResource(R.drawable.btn_friendtab_add_friend_selector);
                    }

                    mViewHolder.itemNickname.setText(entity.getNickName());
                    
                    // The status line collapses when the message is null or empty, so the nickname
                    // is not followed by a blank line.
                    if(TextUtils.isEmpty(entity.getStatusMsg())){
                        mViewHolder.itemStatusMsg.setVisibility(View.GONE);
                    }else {
                        mViewHolder.itemStatusMsg.setVisibility(View.VISIBLE);
                        mViewHolder.itemStatusMsg.setText(entity.getStatusMsg());
                    }

                    // Click handlers are attached only when a listener is set. If it is null, a
                    // recycled row keeps the handlers from its previous binding.
                    if(mItemViewOnClickListener != null) {
                        // A tap on the profile picture opens the official friend and sends two
                        // click logs, one per log screen. The player ID is sent under
                        // Friend_PlayID for an unblocked friend and under Nonfriend_PlayID
                        // otherwise.
                        mViewHolder.itemProfileImage.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                mItemViewOnClickListener.moveToOfficialFriend(entity);

                                // The same two log events are sent in both branches. Only the map
                                // key naming the player ID changes with friend status.
                                if(isFriend && !isBlock) {
                                    HashMap hashMap = new HashMap<>();
                                    hashMap.put("Friend_PlayID", entity.getPlayID());
                                    PlayLog mplaylog = new PlayLog(mContext);
                                    mplaylog.SendA2SClickLog("MainFriend" , "Officialfriend_home" , hashMap);

                                    HashMap hashMap2 = new HashMap<>();
                                    hashMap2.put("Friend_PlayID", entity.getPlayID());
                                    PlayLog mplaylog2 = new PlayLog(mContext);
                                    mplaylog2.SendA2SClickLog("SocialOfficialFList" , "SocialOfficialFList_HOME" , hashMap2);
                                } else {

                                    HashMap hashMap = new HashMap<>();
                                    hashMap.put("Nonfriend_PlayID", entity.getPlayID());
                                    PlayLog mplaylog = new PlayLog(mContext);
                                    mplaylog.SendA2SClickLog("MainFriend" , "Officialfriend_home" , hashMap);

                                    HashMap hashMap2 = new HashMap<>();
                                    hashMap2.put("Nonfriend_PlayID", entity.getPlayID());
                                    PlayLog mplaylog2 = new PlayLog(mContext);
                                    mplaylog2.SendA2SClickLog("SocialOfficialFList" , "SocialOfficialFList_HOME" , hashMap2);
                                }

                            }
                        });

                        // A tap on the whole row behaves exactly like a tap on the profile
                        // picture, including the logging.
                        mViewHolder.itemLyItem.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                mItemViewOnClickListener.moveToOfficialFriend(entity);
                                if(isFriend && !isBlock) {
                                    HashMap hashMap = new HashMap<>();
                                    hashMap.put("Friend_PlayID", entity.getPlayID());
                                    PlayLog mplaylog = new PlayLog(mContext);
                                    mplaylog.SendA2SClickLog("MainFriend" , "Officialfriend_home" , hashMap);

                                    HashMap hashMap2 = new HashMap<>();
                                    hashMap2.put("Friend_PlayID", entity.getPlayID());
                                    PlayLog mplaylog2 = new PlayLog(mContext);
                                    mplaylog2.SendA2SClickLog("SocialOfficialFList" , "SocialOfficialFList_HOME" , hashMap2);
                                }else {
                                    HashMap hashMap = new HashMap<>();
                                    hashMap.put("Nonfriend_PlayID", entity.getPlayID());
                                    PlayLog mplaylog = new PlayLog(mContext);
                                    mplaylog.SendA2SClickLog("MainFriend" , "Officialfriend_home" , hashMap);

                                    HashMap hashMap2 = new HashMap<>();
                                    hashMap2.put("Nonfriend_PlayID", entity.getPlayID());
                                    PlayLog mplaylog2 = new PlayLog(mContext);
                                    mplaylog2.SendA2SClickLog("SocialOfficialFList" , "SocialOfficialFList_HOME" , hashMap2);
                                }
                            }
                        });

                        // The talk handler opens talk and logs two events without extra
                        // parameters. It is attached whether or not the talk button is currently
                        // visible.
                        mViewHolder.itemLyTalkIconLayout.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                mItemViewOnClickListener.moveToTalk(entity);

                                PlayLog mplaylog = new PlayLog(mContext);
                                mplaylog.SendA2SClickLog("MainFriend" , "Officialfriend_Talk" , null);

                                PlayLog mplaylog2 = new PlayLog(mContext);
                                mplaylog2.SendA2SClickLog("SocialOfficialFList" , "SocialOfficialFList_Talk" , null);
                            }
                        });

                        // The status button's action follows the captured flags: add when not a
                        // friend, unblock when a blocked friend, otherwise open chat.
                        mViewHolder.itemStatusIconLayout.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Only the add path logs the player ID, under the plain PlayID key
                                // and to the SocialOfficialFList screen only.
                                if (!isFriend) {
                                    mItemViewOnClickListener.addOfficialFriend(entity);

                                    HashMap hashMap = new HashMap<>();
                                    hashMap.put("PlayID", entity.getPlayID());
                                    PlayLog mplaylog = new PlayLog(mContext);
                                    mplaylog.SendA2SClickLog("SocialOfficialFList" , "SocialOfficialFList_Add" , hashMap);
                                } else if (isFriend && isBlock) {
                                    mItemViewOnClickListener.unblockOfficialFriend(entity);
                                } else {
                                    mItemViewOnClickListener.moveToChat(entity);
                                    PlayLog mplaylog = new PlayLog(mContext);
                                    mplaylog.SendA2SClickLog("MainFriend" , "Officialfriend_Chat" , null);
                                    PlayLog mplaylog2 = new PlayLog(mContext);
                                    mplaylog2.SendA2SClickLog("SocialOfficialFList" , "SocialOfficialFList_Chat" , null);
                                }
                            }
                        });
                    }

                    // A long press asks to block only an unblocked friend. It is attached even
                    // when no listener was set at bind time.
                    mViewHolder.itemLyItem.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if(isFriend && !isBlock) {
                                mItemViewOnClickListener.blockOfficialFriend(entity);
                            }
                            // Returning false tells Android the long press was not consumed, so
                            // releasing the press can still deliver the row's click.
                            return false;
                        }
                    });
                    break;
            }
        }
        return convertView;
    }

    /**
     * Rows already bound keep their old handlers until they are bound again.
     */
    public void setItemViewOnClickListener(ItemViewOnClickListener itemViewOnClickListener) {
        mItemViewOnClickListener = itemViewOnClickListener;
    }

    /**
     * Actions a row can request. Each receives the entry of the row that was tapped, as it was
     * when the row was bound.
     */
    public interface ItemViewOnClickListener {
        void moveToOfficialFriend(NXPOfficialFriendInfo entity);

        void moveToChat(NXPOfficialFriendInfo entity);

        void moveToTalk(NXPOfficialFriendInfo entity);

        void addOfficialFriend(NXPOfficialFriendInfo entity);

        void unblockOfficialFriend(NXPOfficialFriendInfo entity);

        void blockOfficialFriend(NXPOfficialFriendInfo entity);
    }

    /**
     * Child views of one inflated row, cached so that rebinding needs no lookups. Fields prefixed
     * "item" belong to the friend-row section, and the "ly" fields are the title, empty-state and
     * footer sections.
     */
    private class ViewHolder {

        public View itemLyItem;
        public ImageView itemProfileImage;
        public ImageView itemEventImage;
        public TextView itemNickname;
        public TextView itemStatusMsg;
        public Button itemStatusIcon;
        public Button itemLyTalkIcon;
        public View itemLyTalkIconLayout;
        public View itemStatusIconLayout;
        public TextView lyGroupTitle;
        public View lyGroupTitleDividerTop;
        public TextView lyEmptyDesc;
        public View lyOfficialFriendEmptyFooter;
        public View lyFooter;
    }
}
