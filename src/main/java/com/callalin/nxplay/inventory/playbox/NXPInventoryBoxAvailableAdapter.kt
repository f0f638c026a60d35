/*
 * Shows a list of box lottery entries in a RecyclerView. Each row is inflated from a layout, and
 * its child views are collected into a BDAdProxy inside a NXPInventoryBoxAvailableViewHolder.
 * Binding sets a default thumbnail, then loads a remote one, and fills in the name, count and
 * formatted expiry date. The entity is then stored as the row root's tag, and every row gets the
 * same click listener, so the listener can read the clicked entry from that tag.
 */
package com.callalin.nxplay.inventory.playbox

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.fsn.cauly.BDAdProxy
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPLv2TextView
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.entity.NXPShopLotteryEntity
import com.callalin.nxplay.util.NXPImageUtils
import com.callalin.nxplay.util.NXPUtil

/**
 * The list is typed Any, but binding casts every item to NXPShopLotteryEntity.
 */
class NXPInventoryBoxAvailableAdapter(
    val mArrBoxList: ArrayList<Any>,
    val mMetaResourceUrl: String?,
    val mOnClickListener: View.OnClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_inventory_box_available, parent, false)
        // Bind the item views; the first missing one is reported below
        var missingId = R.id.iv_lottery_item
        val thumbnail = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_lottery_item)
        if (thumbnail != null) {
            // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            val rootView = view as ConstraintLayout
            missingId = R.id.tvExpiredDate
            val expireView = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.tvExpiredDate)
            if (expireView != null) {
                missingId = R.id.tv_lottery_count
                val countView = ViewBindings.findChildViewById<NXPTextView>(view, R.id.tv_lottery_count)
                if (countView != null) {
                    missingId = R.id.tv_lottery_itemtitle
                    val titleView = ViewBindings.findChildViewById<NXPTextView>(view, R.id.tv_lottery_itemtitle)
                    if (titleView != null) {
                        val binding = BDAdProxy(rootView, thumbnail, expireView, countView, titleView, 6)
                        rootView.setOnClickListener(mOnClickListener)
                        return NXPInventoryBoxAvailableViewHolder(binding, mMetaResourceUrl)
                    }
                }
            }
        }
        // missingId always holds the ID of the lookup that failed. For example, if
        // tv_lottery_count is absent, it was set to that ID just before the failed search.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun getItemCount(): Int {
        return mArrBoxList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are only ever created by this adapter, so the cast assumes that type.
        holder as NXPInventoryBoxAvailableViewHolder
        val boxEntity = mArrBoxList.get(position) as NXPShopLotteryEntity
        val mBinding = holder.mBinding
        val mContext = (mBinding.a as ConstraintLayout).context
        val thumbnail = mBinding.c as ImageView

        // Rows are recycled, so this reset stops a previous entry's image from showing while the
        // URL loads or when no URL is given.
        thumbnail.setImageResource(R.drawable.box_inventorylist_default)

        val resourceUrl = holder.mMetaInfoResourceUrl
        if (!TextUtils.isEmpty(resourceUrl)) {
            // No separator is added, so with resourceID 12 the path is the URL followed directly
            // by "12_inventorylist.png".
            NXPImageUtils.displayImageFromUrl(
                mContext,
                resourceUrl + boxEntity.resourceID + "_inventorylist.png",
                thumbnail,
                R.drawable.shoplist_default
            )
        }


        (mBinding.f as NXPTextView).text = boxEntity.lotteryName
        (mBinding.e as NXPTextView).text =
            mContext.getString(R.string.playlock_lottery_count).format(boxEntity.lotteryQuantity)

        (mBinding.d as NXPLv2TextView).text = mContext.getString(R.string.inventory_list_box_expire_date)
            .format(
                NXPUtil.changeDateStringFormat(
                    boxEntity.expireDate,
                    "yyyy.MM.dd"
                )
            )
        (mBinding.a as ConstraintLayout).tag = boxEntity
    }

}
