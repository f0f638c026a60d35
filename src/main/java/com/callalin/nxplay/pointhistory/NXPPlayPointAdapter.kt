/*
 * Turns point history entries into three kinds of rows: charges, uses and expirations.
 * getItemViewType picks the kind from each entry's type, and onCreateViewHolder inflates the
 * matching layout into its own holder. onBindViewHolder then fills that holder's binding from the
 * entry at the same position. arrData is the only data store; addAll replaces its contents and
 * redraws the whole list.
 */
package com.callalin.nxplay.pointhistory

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.callalin.nxplay.R
import com.callalin.nxplay.databinding.ListitemPointhistoryChargeLayoutBinding
import com.callalin.nxplay.databinding.ListitemPointhistoryExpirationLayoutBinding
import com.callalin.nxplay.databinding.ListitemPointhistoryUseLayoutBinding
import com.callalin.nxplay.entity.NXPNewPointHistoryInfo
import com.callalin.nxplay.util.NXPPrefCtl
import com.callalin.nxplay.util.NXPRockUtil

class NXPPlayPointAdapter(mActivity: FragmentActivity, pref: NXPPrefCtl) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val mActivity: Activity = mActivity
    val pref = pref

    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder.
     */
    val VIEW_CHARGE = 1
    val VIEW_USE = 2
    val VIEW_EXPIRATION = 3

    val arrData: ArrayList<NXPNewPointHistoryInfo?> = ArrayList()

    /**
     * Replaces rather than appends, because the old rows are cleared first. The list must not be
     * null, since !! throws on null.
     */
    fun addAll(list: List<NXPNewPointHistoryInfo?>?){
        arrData.clear()
        arrData.addAll(list!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    override fun getItemViewType(position: Int): Int {
        val pointHistoryInfo: NXPNewPointHistoryInfo? = arrData[position]
        // Type 1 maps to a charge row and type 2 to a use row. Any other value, such as 3 or 0,
        // and a null entry or null type all fall to the expiration row.
        return when (pointHistoryInfo?.type) {
            1 -> VIEW_CHARGE
            2 -> VIEW_USE
            else -> VIEW_EXPIRATION
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: RecyclerView.ViewHolder
        if (viewType == VIEW_CHARGE) {
            view = ChargeViewHolder(ListitemPointhistoryChargeLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else if(viewType == VIEW_USE) { // use
            view = UseViewHolder(ListitemPointhistoryUseLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            view = ExpirationViewHolder(ListitemPointhistoryExpirationLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        return view
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class, chosen in onCreateViewHolder from the view type, decides which
        // layout is filled. Entries must not be null here, because !! throws for a null entry even
        // though getItemViewType accepts one.
        if (holder is ChargeViewHolder) {
            val info: NXPNewPointHistoryInfo = arrData[position]!!
            holder.binding.run {
                chargeType.text = info.subTitle
                pointTitle.text = info.title
                pointChargeDate.text = String.format(
                    mActivity.getString(R.string.pointhistory_charge_date),
                    NXPRockUtil.printDateString(info.registerDate, "yyyy.MM.dd HH:mm:ss")
                )
                // Charge rows show both the registration time and the expiry date, the expiry date
                // without time.
                pointEffectiveDate.text = String.format(
                    mActivity.getString(R.string.pointhistory_effective_date),
                    NXPRockUtil.printDateString(info.expiryDate, "yyyy.MM.dd")
                )
                // %,d groups digits, so an amount of 12345 shows as +12,345P under an English
                // locale.
                textPoint.text = String.format("+%,dP", info.amount)
            }
        } else if (holder is UseViewHolder) { // use
            val info: NXPNewPointHistoryInfo = arrData[position]!!
            holder.binding.run {
                chargeType.text = info.subTitle
                pointTitle.text = info.title
                pointUseDate.text = String.format(
                    mActivity.getString(R.string.pointhistory_use_date),
                    NXPRockUtil.printDateString(info.registerDate, "yyyy.MM.dd HH:mm:ss")
                )
                // Use and expiration rows both put a minus sign before the amount.
                textPoint.text = String.format("-%,dP", info.amount)
            }
        } else if (holder is ExpirationViewHolder) {
            val info: NXPNewPointHistoryInfo = arrData[position]!!
            holder.binding.run {
                chargeType.text = info.subTitle
                pointTitle.text = info.title
                // Expiration rows show the expiry date with time under the extinction label and no
                // registration date.
                pointEffectiveDate.text = String.format(
                    mActivity.getString(R.string.pointhistory_extinction_date),
                    NXPRockUtil.printDateString(info.expiryDate, "yyyy.MM.dd HH:mm:ss")
                )
                textPoint.text = String.format("-%,dP", info.amount)
            }
        }
    }

    /**
     * Each holder keeps its binding so onBindViewHolder can set the row's views directly.
     */
    class ChargeViewHolder(val binding: ListitemPointhistoryChargeLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    class ExpirationViewHolder(val binding: ListitemPointhistoryExpirationLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    class UseViewHolder(val binding: ListitemPointhistoryUseLayoutBinding) : RecyclerView.ViewHolder(binding.root)

}
