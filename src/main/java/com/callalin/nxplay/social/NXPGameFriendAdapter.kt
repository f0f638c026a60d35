package com.callalin.nxplay.social

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callalin.nxplay.R
import com.callalin.nxplay.entity.NXPFriendFriendStatusWithGameTagsInfo
import com.callalin.nxplay.util.NXPImageUtils
import com.callalin.nxplay.util.NXPUtil

/**
 * The game friend list of NXPGameFriendFragment: the favorite copies (list_type 1) first, then
 * every friend. The first row of each section (isListFirst) shows the section title; the friend
 * section's title carries the friend count. A tap reports the row's friend through onItemClick,
 * a long press through onItemLongClick.
 */
class NXPGameFriendAdapter(
    private var mFriendList: List<NXPFriendFriendStatusWithGameTagsInfo>,
    private var mFriendCount: Int
) : RecyclerView.Adapter<NXPGameFriendAdapter.FriendViewHolder>() {

    private var mItemViewOnClickListener: ItemViewOnClickListener? = null

    interface ItemViewOnClickListener {
        fun onItemClick(entitiy: NXPFriendFriendStatusWithGameTagsInfo)
        fun onItemLongClick(entitiy: NXPFriendFriendStatusWithGameTagsInfo)
    }

    /**
     * Replaces the list without notifying; the caller calls notifyDataSetChanged.
     */
    fun setFriendList(friendList: List<NXPFriendFriendStatusWithGameTagsInfo>, friendCount: Int) {
        mFriendList = friendList
        mFriendCount = friendCount
    }

    fun setItemViewOnClickListener(listener: ItemViewOnClickListener?) {
        mItemViewOnClickListener = listener
    }

    override fun getItemCount(): Int = mFriendList.size

    override fun getItemViewType(position: Int): Int = mFriendList[position].list_type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        return FriendViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listitem_game_friend, parent, false))
    }

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val friendInfo = mFriendList[position]
        val context = holder.itemView.context
        if (friendInfo.isListFirst) {
            holder.groupLayout.visibility = View.VISIBLE
            if (friendInfo.list_type == 1) {
                holder.groupName.text = context.getString(R.string.friend_group_favorite)
            } else if (mFriendCount > 0) {
                holder.groupName.text = context.getString(R.string.friend_group_sbfriend) + " (" + mFriendCount + ")"
            } else {
                holder.groupName.text = context.getString(R.string.friend_group_sbfriend)
            }
        } else {
            holder.groupLayout.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(friendInfo.profile_url)) {
            NXPImageUtils.displayCircleImageFromUrl(context, NXPUtil.getProfileThumUrl(friendInfo.profile_url), holder.friendImage)
        } else {
            holder.friendImage.setImageResource(R.drawable.img_profile_none)
        }
        holder.nickName.text = friendInfo.nickname

        if (!TextUtils.isEmpty(friendInfo.game_name)) {
            holder.gameplayIcon.visibility = View.VISIBLE
            holder.gameplayIcon.text = friendInfo.game_name
        } else {
            holder.gameplayIcon.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(friendInfo.characterName)) {
            holder.characterName.visibility = View.VISIBLE
            holder.characterName.text = friendInfo.characterName
        } else {
            holder.characterName.visibility = View.GONE
        }

        holder.friendLayout.setOnClickListener { mItemViewOnClickListener?.onItemClick(friendInfo) }
        holder.friendLayout.setOnLongClickListener {
            mItemViewOnClickListener?.onItemLongClick(friendInfo)
            true
        }
    }

    class FriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val groupLayout: View = itemView.findViewById(R.id.groupLayout)
        val groupName: TextView = itemView.findViewById(R.id.groupName)
        val friendLayout: View = itemView.findViewById(R.id.friendLayout)
        val friendImage: ImageView = itemView.findViewById(R.id.friendImage)
        val nickName: TextView = itemView.findViewById(R.id.nickName)
        val gameplayIcon: TextView = itemView.findViewById(R.id.gameplayIcon)
        val characterName: TextView = itemView.findViewById(R.id.characterName)
    }
}
