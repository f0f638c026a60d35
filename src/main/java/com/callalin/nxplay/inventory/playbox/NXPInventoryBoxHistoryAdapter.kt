/*
 * Turns opened-box history entities into list rows. onCreateViewHolder inflates the row layout,
 * checks that every required child view exists and wraps them in a binding object held by the view
 * holder. onBindViewHolder reads the entity at each position and fills the image, title, open
 * date, result item and, for graded results, an expiry date. The optional base URL passed at
 * construction is handed to every view holder and is used to build the remote image address.
 */
package com.callalin.nxplay.inventory.playbox

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.iab.omid.library.covi.adsession.AdSessionContext
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPLv2TextView
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.entity.NXPInventoryOpenHistoryEntity
import com.callalin.nxplay.util.NXPImageUtils
import com.callalin.nxplay.util.NXPUtil

class NXPInventoryBoxHistoryAdapter(
    mArrBoxList: ArrayList<Any>,
    private val mMetaResourceUrl: String? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps a read-only view of the caller's list. The caller mutates the same instance and must
     * notify the adapter afterwards.
     */
    private val mArrBoxList: List<Any> = mArrBoxList

    override fun getItemCount(): Int = mArrBoxList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NXPInventoryBoxHistoryViewHolder
        // Every element must be an NXPInventoryOpenHistoryEntity. Any other type makes this cast
        // throw.
        val item = mArrBoxList[position] as NXPInventoryOpenHistoryEntity
        val mBinding = viewHolder.mBinding
        val mMetaInfoResourceUrl = viewHolder.mMetaInfoResourceUrl

        // The context is taken from the row's root view and is used for string resources and image
        // loading.
        val context = (mBinding.partner as ConstraintLayout).context

        (mBinding.verificationScriptResources as ImageView).setImageResource(R.drawable.box_inventorylist_default)
        // The default drawable is set first so that a recycled row never keeps the previous item's
        // image. A remote image is loaded only when the holder's base URL is non-empty, so a null
        // base leaves the default showing.
        if (TextUtils.isEmpty(mMetaInfoResourceUrl) == false) {
            // Example: a base ending in "/box/" with resourceID 12 gives
            // "/box/12_inventorylist.png" appended to that base.
            val imgeUrl = "$mMetaInfoResourceUrl${item.resourceID}_inventorylist.png"
            NXPImageUtils.displayImageFromUrl(
                context,
                imgeUrl,
                mBinding.verificationScriptResources as ImageView,
                R.drawable.shoplist_default
            )
        }
        (mBinding.omidJsScriptContent as NXPTextView).text = item.lotteryName

        (mBinding.customReferenceData as NXPLv2TextView).text = String.format(
            context.getString(R.string.inventory_list_box_open_date),
            NXPUtil.changeDateStringFormat(item.date, "yyyy.MM.dd HH:mm:ss")
        )

        (mBinding.adSessionContextType as NXPLv2TextView).text = item.itemName
        // Grade 0 shows the item name in grey and hides the expiry line. Any other grade shows the
        // name in red and fills the expiry line with the date in yyyy.MM.dd form.
        if (item.itemGrade == 0) {
            (mBinding.adSessionContextType as NXPLv2TextView).setTextColor(Color.parseColor("#9FA1A7"))
            (mBinding.injectedResourcesMap as NXPLv2TextView).visibility = View.GONE
        } else {
            (mBinding.adSessionContextType as NXPLv2TextView).setTextColor(Color.parseColor("#EF5D5D"))
            (mBinding.injectedResourcesMap as NXPLv2TextView).text = String.format(
                context.getString(R.string.inventory_list_product_expire_date),
                NXPUtil.changeDateStringFormat(item.expireDate, "yyyy.MM.dd")
            )
            (mBinding.injectedResourcesMap as NXPLv2TextView).visibility = View.VISIBLE
        }

        (mBinding.partner as ConstraintLayout).tag = item
    }

    /**
     * Inflates one row and collects its required views before building the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_inventory_box_history, parent, false)
        // Updated before each lookup, so the exception reports the first missing view.
        var id = R.id.iv_lottery_item
        val ivLotteryItem = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_lottery_item)
        if (ivLotteryItem != null) {
            val root = view as ConstraintLayout
            id = R.id.tvExpiredDate
            val tvExpiredDate = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.tvExpiredDate)
            if (tvExpiredDate != null) {
                id = R.id.tv_lottery_itemtitle
                val tvLotteryItemTitle = ViewBindings.findChildViewById<NXPTextView>(view, R.id.tv_lottery_itemtitle)
                if (tvLotteryItemTitle != null) {
                    id = R.id.tvOpenDate
                    val tvOpenDate = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.tvOpenDate)
                    if (tvOpenDate != null) {
                        id = R.id.tvResult
                        val tvResult = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.tvResult)
                        if (tvResult != null) {
                            id = R.id.tvResultTitle
                            // tvResultTitle must be present for the row to be accepted.
                            if (ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.tvResultTitle) != null) {
                                val binding = AdSessionContext(
                                    root,
                                    ivLotteryItem,
                                    tvExpiredDate,
                                    tvLotteryItemTitle,
                                    tvOpenDate,
                                    tvResult,
                                    5
                                )
                                // The holder receives the base URL here, and onBindViewHolder
                                // reads it back from the holder when binding.
                                return NXPInventoryBoxHistoryViewHolder(binding, mMetaResourceUrl)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is absent. The resource name appears in the exception
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
