/*
 * Fills a single-view-type RecyclerView list of chat rooms, each row built from a ChatRoomInfo.
 * onCreateViewHolder inflates the row layout, checks that each required child view exists, wraps
 * them in a binding object for NXPOfficialChatViewHolder, and attaches the shared click listener
 * to the row root. onBindViewHolder casts the element at the position to ChatRoomInfo and stores
 * it as the root's tag, where the listener, which receives only the view, can reach it. It then
 * sets the name, alarm icon, last message, unread count, time label and thumbnail. Every one of
 * these is assigned on every branch, so nothing from a recycled row's earlier bind stays visible.
 */
package com.callalin.nxplay.social

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.fsn.cauly.Y.a0
import com.fsn.cauly.Y.n
import com.fsn.cauly.Y.y0
import com.iab.omid.library.covi.adsession.AdSessionContext
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPLv2TextView
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.entity.ChatRoomInfo
import com.callalin.nxplay.util.NXPImageUtils
import com.callalin.nxplay.util.NXPUtil
import com.callalin.nxplay.util.RoundedDrawable

import java.util.ArrayList

/**
 * Elements are untyped here and cast to ChatRoomInfo in onBindViewHolder, so an element of any
 * other type throws ClassCastException at bind time.
 */
class NXPOfficialChatAdapter(
    private val mChatRoomList: ArrayList<*>,
    private val mOnItemClickListener: View.OnClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = mChatRoomList.size
    /**
     * Always 0, so every row is created by the same onCreateViewHolder path.
     */
    override fun getItemViewType(position: Int): Int = 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other class is left unbound.
        if (holder is NXPOfficialChatViewHolder) {
            val item = mChatRoomList[position] as ChatRoomInfo
            val h = holder as NXPOfficialChatViewHolder
            // The casts give each binding field the widget type it is used as below.
            val rootLayout = h.mBinding.partner as RelativeLayout
            val tvChatMsg = h.mBinding.omidJsScriptContent as NXPLv2TextView
            val tvChatTime = h.mBinding.adSessionContextType as NXPLv2TextView
            val tvChatName = h.mBinding.customReferenceData as NXPLv2TextView
            val tvChatCnt = h.mBinding.injectedResourcesMap as NXPTextView
            val ivThumbnail = h.mBinding.verificationScriptResources as ImageView
            rootLayout.tag = item
            val context: Context = rootLayout.context
            // Visibility is reset on each bind because a recycled holder may carry a state set by
            // an earlier bind.
            tvChatMsg.visibility = View.VISIBLE
            tvChatCnt.visibility = View.VISIBLE
            tvChatTime.visibility = View.VISIBLE
            // Only the value 1 clears the end drawable; any other value shows notice_off_list_icon
            // to the right of the name.
            if (item.isSetAlarmOn == 1) {
                tvChatName.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            } else {
                tvChatName.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.notice_off_list_icon,
                        null
                    ),
                    null
                )
            }
            if (n.isNotNull(item.name)) {
                tvChatName.text = item.name
            } else {
                tvChatName.setText(R.string.loading)
            }
            // An empty or null result becomes "", otherwise carriage returns are dropped and
            // newlines become spaces, e.g. "hi\r\nthere" becomes "hi there".
            var msg = y0.getTextByMessageType(context, item.messageType, item.message)
            msg = if (TextUtils.isEmpty(msg)) {
                ""
            } else {
                msg!!.replace("\\r".toRegex(), "").replace("\\n".toRegex(), " ")
            }
            tvChatMsg.text = msg
            val unReadCnt = item.unReadCount
            // Zero hides the badge with INVISIBLE, which keeps its space in the layout; any other
            // count, negative included, is shown as text.
            if (unReadCnt == 0) {
                tvChatCnt.visibility = View.INVISIBLE
            } else {
                tvChatCnt.text = "" + unReadCnt
                tvChatCnt.visibility = View.VISIBLE
            }
            // item.time is parsed with the pattern yyyyMMddHHmmssSSS, and the result of
            // a0.diffOfDate is compared with the holder's TODAY, YESTERDAY and ETC; when none
            // match, the label stays empty.
            if (n.isNotNull(item.time)) {
                val date = NXPUtil.DateStringToDateFormat(item.time, "yyyyMMddHHmmssSSS")
                val dateNum = a0.diffOfDate(date)
                var dateStr = ""
                if (dateNum == holder.TODAY) {
                    // The pattern "aa h:mm" puts the AM/PM marker before a 12-hour time, so hour
                    // 14 and minute 5 read as "PM 2:05".
                    dateStr = a0.formattedDate(date, "aa h:mm")
                } else if (dateNum == holder.YESTERDAY) {
                    dateStr = context.getString(R.string.chatroom_yesterday)
                } else if (dateNum == holder.ETC) {
                    dateStr = a0.formattedDate(date, "yy.MM.dd")
                }
                tvChatTime.text = dateStr
            } else {
                tvChatTime.text = ""
            }
            // roomType 2 uses the bundled message94_icon wrapped in RoundedDrawable; if that
            // drawable comes back null, the default profile image is used.
            if (item.roomType == 2) {
                val mBitmapOfficial = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.message94_icon,
                    null
                ) as BitmapDrawable?
                if (mBitmapOfficial != null) {
                    ivThumbnail.setImageDrawable(
                        RoundedDrawable(
                            mBitmapOfficial.bitmap
                        )
                    )
                } else {
                    ivThumbnail.setImageResource(R.drawable.profile94_de)
                }
            } else {
                if (n.isNotNull(item.thumbnail)) {
                    // One specific room id gets a bundled, rounded drawable in place of its URL
                    // thumbnail.
                    if (item.roomId == "6b94b4e1f9b1f291edca19a81977cbc9") {
                        val bitmap = BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.nexonplay
                        )
                        ivThumbnail.setImageDrawable(
                            RoundedDrawable(
                                bitmap
                            )
                        )
                    } else {
                        // The default image is set first and then replaced by the image loaded
                        // from item.thumbnail.
                        ivThumbnail.setImageResource(R.drawable.profile94_de)
                        NXPImageUtils.displayCircleImageFromUrl(
                            context,
                            item.thumbnail,
                            ivThumbnail
                        )
                    }
                } else {
                    ivThumbnail.setImageResource(R.drawable.profile94_de)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_chat_list_layout, parent, false)
        // Required child views are looked up in order; the first missing one is reported
        var missingId = R.id.friend_thum_imageview_layout
        // missingId is moved to each view before it is looked up, so when a check fails it already
        // names that view; e.g. if tvChatMsg is absent, the chain falls through with missingId
        // equal to R.id.tvChatMsg.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.friend_thum_imageview_layout) != null) {
            missingId = R.id.ivThumbnail
            val ivThumbnail = ViewBindings.findChildViewById<ImageView>(view, R.id.ivThumbnail)
            if (ivThumbnail != null) {
                missingId = R.id.right_layout
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.right_layout) != null) {
                    missingId = R.id.tvChatCnt
                    val tvChatCnt = ViewBindings.findChildViewById<NXPTextView>(view, R.id.tvChatCnt)
                    if (tvChatCnt != null) {
                        missingId = R.id.tvChatMsg
                        val tvChatMsg = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.tvChatMsg)
                        if (tvChatMsg != null) {
                            missingId = R.id.tvChatName
                            val tvChatName = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.tvChatName)
                            if (tvChatName != null) {
                                missingId = R.id.tvChatTime
                                val tvChatTime = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.tvChatTime)
                                if (tvChatTime != null) {
                                    val layout = view as RelativeLayout
                                    val binding = AdSessionContext(
                                        layout,
                                        ivThumbnail,
                                        tvChatCnt,
                                        tvChatMsg,
                                        tvChatName,
                                        tvChatTime,
                                        4
                                    )
                                    // The listener is attached once per created holder, not on
                                    // each bind; with a null listener, rows get no click handler
                                    // from this adapter.
                                    if (mOnItemClickListener != null) {
                                        layout.setOnClickListener(mOnItemClickListener)
                                    }
                                    return NXPOfficialChatViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the id into its full resource
        // name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
