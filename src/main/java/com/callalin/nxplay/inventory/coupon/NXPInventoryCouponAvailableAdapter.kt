/*
 * Adapts the fragment's coupon list to rows of list_item_inventory_coupon_available, each showing
 * an image, a product name and a formatted expiry date. Each row's child views are looked up and
 * null-checked one by one, then wrapped in an NXPModel. Every bound row stores its
 * NXPInventoryListInfo as the root view's tag. The click and long-click listeners are set once per
 * holder and read that tag back, so they act on the item currently bound. The list is shared with
 * the fragment, which changes it and calls notifyDataSetChanged.
 */
package com.callalin.nxplay.inventory.coupon

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.callalin.nxplay.NXPModel
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPLv2TextView
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.entity.NXPInventoryListInfo
import com.callalin.nxplay.util.NXPImageUtils
import com.callalin.nxplay.util.NXPUtil

class NXPInventoryCouponAvailableAdapter(
    val mArrBoxList: ArrayList<Any?>,
    val mMetaResourceUrl: String?,
    val mListener: ItemListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callbacks to the host: a tap selects an item and a long press asks to delete it.
     */
    interface ItemListener {
        fun selectInventory(info: NXPInventoryListInfo)
        fun deleteInventory(info: NXPInventoryListInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_inventory_coupon_available, parent, false)
        // missingId tracks the last view looked up, so a missing child is reported by its resource
        // name in the thrown exception.
        var missingId = R.id.iv_lottery_item
        val ivLotteryItem = ViewBindings.findChildViewById<ImageView>(v, R.id.iv_lottery_item)
        if (ivLotteryItem != null) {
            val root = v as ConstraintLayout
            missingId = R.id.tvExpiredDate
            val tvExpiredDate = ViewBindings.findChildViewById<NXPLv2TextView>(v, R.id.tvExpiredDate)
            if (tvExpiredDate != null) {
                missingId = R.id.tv_lottery_itemtitle
                val tvLotteryItemTitle = ViewBindings.findChildViewById<NXPTextView>(v, R.id.tv_lottery_itemtitle)
                if (tvLotteryItemTitle != null) {
                    val model = NXPModel(root, ivLotteryItem, tvExpiredDate, tvLotteryItemTitle, 6)
                    root.setOnClickListener { view -> mListener?.selectInventory(view.tag as NXPInventoryListInfo) }
                    root.setOnLongClickListener { view ->
                        mListener?.deleteInventory(view.tag as NXPInventoryListInfo)
                        true
                    }
                    return NXPInventoryCouponAvailableViewHolder(model, mMetaResourceUrl)
                }
            }
        }
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as NXPInventoryCouponAvailableViewHolder
        // Every element is cast to NXPInventoryListInfo, so the list must hold only such items.
        val info = mArrBoxList[position] as NXPInventoryListInfo
        val context = (holder.mBinding.mUnReadMessageLoader as ConstraintLayout).context
        val imageView = holder.mBinding.mRquestProcessReadMessageLoader as ImageView
        // The default drawable is set first so a recycled row drops the previous item's image, and
        // keeps the default when there is no base URL.
        imageView.setImageResource(R.drawable.box_inventorylist_default)
        val resourceUrl = holder.mMetaInfoResourceUrl
        if (!resourceUrl.isNullOrEmpty()) {
            // For example, a base of B and a resourceID of 12 give B12_inventorylist.png.
            val url = "$resourceUrl${info.resourceID}_inventorylist.png"
            NXPImageUtils.displayImageFromUrl(context, url, imageView, R.drawable.shoplist_default)
        }
        (holder.mBinding.mPlayLockImpressionLoader as NXPTextView).text = info.productName
        (holder.mBinding.mPlayLockInitLoader as NXPLv2TextView).text = String.format(context.getString(R.string.inventory_list_expire_date), NXPUtil.changeDateStringFormat(info.expireDate, "yyyy.MM.dd"))
        (holder.mBinding.mUnReadMessageLoader as ConstraintLayout).tag = info
    }

    override fun getItemCount(): Int {
        return mArrBoxList.size
    }
}
