/*
 * Turns a shared list of official-friend entries into three kinds of RecyclerView rows: group
 * titles, an empty-list message, and friend rows. Each entry's list type picks the row kind.
 * onCreateViewHolder inflates the matching layout and checks its required child views, and
 * onBindViewHolder fills each holder according to its class. Friend rows read bits 0, 1 and 2 of
 * the entry's config to choose the action picture and the favourite mark. They also set the entry
 * as the tag of the row and of the action picture, so the shared click listener can read it back.
 * The adapter keeps a reference to the list rather than a copy, so changes its owner makes show up
 * after a notify call.
 */
package com.callalin.nxplay.social

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fsn.cauly.Y.m
import com.iab.omid.library.covi.adsession.AdSessionContext
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPLv2TextView
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.entity.NXPOfficialFriendInfo
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil

import kr.co.dorlaro.coviad.VastParser

/**
 * mAllOfficialFriendList is read on every count, type and bind call, so its owner must notify the
 * adapter after changing it; mItemViewOnClickListener is handed to every friend-row holder.
 */
class NXPOfficialFriendAdapter(private val mAllOfficialFriendList: MutableList<NXPOfficialFriendInfo>, private val mItemViewOnClickListener: ItemViewOnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return mAllOfficialFriendList.size
    }

    /**
     * The entry's own list type is the view type: onCreateViewHolder maps 2 and 3 to the empty
     * row, 1 and 4 to the group title, and every other value to a friend row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = mAllOfficialFriendList.get(position)
        return item.getListType()
    }

    /**
     * Dispatches on the holder's class rather than on the view type, so the layout chosen in
     * onCreateViewHolder decides which fields are set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val officialFriend = mAllOfficialFriendList.get(position)
        if (holder is NXPOfficialFriendGroupTitleViewHolder) {
            (holder.mBinding.b as NXPTextView).setText(officialFriend.getGroupTitle())
        } else if (holder is NXPOfficialFriendEmptyViewHolder) {
            val binding = holder.mBinding
            // Type 2 shows the message for an empty own list; type 3, or any other type reaching
            // this holder, shows the general empty message. Both strings are HTML parsed in
            // compact mode.
            if (officialFriend.getListType() == 2) {
                (binding.vastAd as NXPLv2TextView).setText(HtmlCompat.fromHtml((binding.xmlText as LinearLayout).getContext().getString(R.string.friendtab_empty_my_official_friend_desc), HtmlCompat.FROM_HTML_MODE_COMPACT))
            } else {
                (binding.vastAd as NXPLv2TextView).setText(HtmlCompat.fromHtml((binding.xmlText as LinearLayout).getContext().getString(R.string.friendtab_empty_official_friend_desc), HtmlCompat.FROM_HTML_MODE_COMPACT))
            }
        } else if (holder is NXPOfficialFriendViewHolder) {
            val binding = holder.mBinding
            // Bits 0 and 1 together pick the action picture and bit 2 shows the status mark; e.g.
            // bit 0 set with bit 1 clear gives the dialogue picture, while bit 0 clear gives the
            // add picture.
            val isViewAddButton = NXPOfficialFriendUtil.checkConfigValue(officialFriend.getConfig(), 0)
            val isHide = NXPOfficialFriendUtil.checkConfigValue(officialFriend.getConfig(), 1)
            val isFavorites = NXPOfficialFriendUtil.checkConfigValue(officialFriend.getConfig(), 2)
            // Each bind sets one of the two backgrounds, so a recycled row never keeps the
            // highlight of a previous entry.
            if (officialFriend.getIsViewAddFriendColor()) {
                (binding.partner as ConstraintLayout).setBackgroundResource(R.drawable.listitem_friendtab_new_list_selector)
            } else {
                (binding.partner as ConstraintLayout).setBackgroundResource(R.drawable.listitem_friendtab_list_selector)
            }
            // With no URL, the default profile picture is set directly, without Glide.
            if (!TextUtils.isEmpty(officialFriend.getProfileImageURL())) {
                val context = (binding.partner as ConstraintLayout).getContext()
                val profileImageURL = officialFriend.getProfileImageURL()
                val friendProfileImage = binding.omidJsScriptContent as ImageView

                try {
                    // The cast assumes the row's context is an Activity. A finishing activity gets
                    // no load, and any exception here, including a failed cast, is printed and the
                    // bind continues.
                    if (!(context as Activity).isFinishing()) {
                        // Crops to a circle, skips animation and uses automatic disk caching; the
                        // default picture shows while the image loads.
                        val glideOpts = RequestOptions.circleCropTransform()
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        Glide.with(context).load(profileImageURL).apply(glideOpts).placeholder(R.drawable.profile94_de).into(friendProfileImage)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                (binding.omidJsScriptContent as ImageView).setImageResource(R.drawable.profile94_de)
            }
            val ivStatus = binding.verificationScriptResources as ImageView
            val friendStatusMsg = binding.customReferenceData as NXPLv2TextView
            val friendAddImage = binding.adSessionContextType as ImageView
            // Visibility is set in both branches because holders are recycled, and a mark left
            // visible from an earlier favourite would otherwise stay.
            if (isFavorites) {
                ivStatus.visibility = View.VISIBLE
            } else {
                ivStatus.visibility = View.GONE
            }
            // The fragment's click listener tests the same two bits to choose between opening the
            // chat and asking to add.
            if (isViewAddButton && !isHide) {
                friendAddImage.setImageResource(R.drawable.btn_friendtab_dialogue_selector)
            } else {
                friendAddImage.setImageResource(R.drawable.btn_friendtab_add_friend_selector)
            }
            (binding.injectedResourcesMap as NXPLv2TextView).setText(officialFriend.getNickName())
            // A null or empty status message hides the line instead of leaving blank space.
            if (!TextUtils.isEmpty(officialFriend.getStatusMsg())) {
                friendStatusMsg.visibility = View.VISIBLE
                friendStatusMsg.setText(officialFriend.getStatusMsg())
            } else {
                friendStatusMsg.visibility = View.GONE
            }
            (binding.partner as ConstraintLayout).setTag(officialFriend)
            // Both tags hold the same entry, because the fragment's listener casts the clicked
            // view's tag back to NXPOfficialFriendInfo.
            friendAddImage.setTag(officialFriend)
        }
    }

    /**
     * Inflates without attaching to parent, as RecyclerView requires, then looks up each required
     * child and throws with the name of the first one that is missing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2 || viewType == 3) {
            val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_official_friend_empty, parent, false)
            val lyEmptyDesc = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.lyEmptyDesc)
            if (lyEmptyDesc == null) {
                throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.lyEmptyDesc))
            }
            val vewHolder = NXPOfficialFriendEmptyViewHolder(VastParser(15, view as LinearLayout, false, lyEmptyDesc))
            return vewHolder
        } else if (viewType != 1 && viewType != 4) {
            val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_official_friend, parent, false)
            // id reported when a required child view is missing
            var missingId = R.id.friendEventImage
            // missingId moves to the next id just before each lookup, so a failed lookup is the
            // one named; e.g. a layout without friendStatusMsg ends with missingId set to
            // friendStatusMsg.
            val friendEventImage = ViewBindings.findChildViewById<ImageView>(view, R.id.friendEventImage)
            if (friendEventImage != null) {
                missingId = R.id.friendNickname
                val friendNickname = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.friendNickname)
                if (friendNickname != null) {
                    missingId = R.id.friendProfileImage
                    val friendProfileImage = ViewBindings.findChildViewById<ImageView>(view, R.id.friendProfileImage)
                    if (friendProfileImage != null) {
                        missingId = R.id.friendStatusMsg
                        val friendStatusMsg = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.friendStatusMsg)
                        if (friendStatusMsg != null) {
                            missingId = R.id.ivStatus
                            val ivStatus = ViewBindings.findChildViewById<ImageView>(view, R.id.ivStatus)
                            if (ivStatus != null) {
                                missingId = R.id.lyFriendStatus
                                // lyFriendStatus must exist in the layout, but it is not passed to
                                // the binding.
                                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.lyFriendStatus) != null) {
                                    val binding = AdSessionContext(view as ConstraintLayout, friendEventImage, friendNickname, friendProfileImage, friendStatusMsg, ivStatus, 6)
                                    val vewHolder = NXPOfficialFriendViewHolder(binding, mItemViewOnClickListener)
                                    return vewHolder
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
        }
        // Reached only for view types 1 and 4.
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_official_friend_group_title, parent, false)
        val lyGroupTitle = ViewBindings.findChildViewById<NXPTextView>(view, R.id.lyGroupTitle)
        if (lyGroupTitle == null) {
            throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.lyGroupTitle))
        }
        val vewHolder = NXPOfficialFriendGroupTitleViewHolder(m(15, view as LinearLayout, false, lyGroupTitle))
        return vewHolder
    }

    /**
     * Adds no members; it only types the listener that the adapter passes to friend-row holders.
     */
    interface ItemViewOnClickListener : View.OnClickListener
}
