package com.callalin.nxplay.inventory.coupon

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callalin.nxplay.R
import com.callalin.nxplay.databinding.ListItemInventoryCouponExpireBinding
import com.callalin.nxplay.entity.NXPInventoryListInfo
import com.callalin.nxplay.util.NXPImageUtils
import com.callalin.nxplay.util.NXPPrefCtl
import com.callalin.nxplay.util.NXPUtil

/**
 * The expired (or used) coupons of NXPInventoryCouponExpireFragment, one row each: image, name,
 * expiry date and state. Tapping a row hands its coupon to onDelete (the fragment asks before
 * deleting it).
 */
class NXPInventoryCouponExpireAdapter(
    val mContext: Context,
    val mArrCouponList: ArrayList<Any>,
    val onDelete: (NXPInventoryListInfo) -> Unit
) : RecyclerView.Adapter<NXPInventoryCouponExpireAdapter.ExpireViewHolder>() {

    class ExpireViewHolder(val binding: ListItemInventoryCouponExpireBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpireViewHolder {
        val binding = ListItemInventoryCouponExpireBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.setOnClickListener { view ->
            (view.tag as? NXPInventoryListInfo)?.let { onDelete(it) }
        }
        return ExpireViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ExpireViewHolder, position: Int) {
        val info = mArrCouponList[position] as NXPInventoryListInfo
        val binding = holder.binding
        binding.ivLotteryItem.setImageResource(R.drawable.box_inventorylist_default)
        val resourceUrl = NXPPrefCtl.getInstance(mContext).metaInfoResourceUrl
        if (!resourceUrl.isNullOrEmpty()) {
            NXPImageUtils.displayImageFromUrl(mContext, "$resourceUrl${info.resourceID}_inventorylist.png", binding.ivLotteryItem, R.drawable.shoplist_default)
        }
        binding.tvLotteryItemtitle.text = info.productName
        binding.tvExpiredDate.text = String.format(mContext.getString(R.string.inventory_list_expire_date), NXPUtil.changeDateStringFormat(info.expireDate, "yyyy.MM.dd"))
        binding.tvResult.setText(if (info.isUsed) R.string.playlock_already_used else R.string.nxp_transaction_ticket_title_expired)
        binding.root.tag = info
    }

    override fun getItemCount(): Int = mArrCouponList.size
}
