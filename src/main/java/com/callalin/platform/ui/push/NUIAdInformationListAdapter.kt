package com.callalin.platform.ui.push

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NUIAdInformationItem

/**
 * The push menu's rows: a switch for the ad push (1), night push (2), phone number (3) and e-mail
 * (4) collection; the exact-alarm guide (5) shows its state in its title instead.
 */
internal class NUIAdInformationListAdapter(
    var itemList: MutableList<NUIAdInformationItem>,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<NUIAdInformationListAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onClickItem(view: CompoundButton?, adInformationItem: NUIAdInformationItem)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.titleText)
        val subTitleText: TextView = view.findViewById(R.id.subTitleText)
        val switchView: CompoundButton = view.findViewById(R.id.switchView)
        val extraView: View = view.findViewById(R.id.extraView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nui_simple_recycler_item, parent, false))

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int = itemList[position].adInformationViewOrder

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.itemView.isEnabled = item.isEnabled
        holder.titleText.text = item.title
        holder.subTitleText.text = item.subTitle
        holder.subTitleText.visibility = if (item.subTitle.isNotEmpty()) View.VISIBLE else View.GONE
        holder.switchView.isChecked = item.isChecked
        holder.switchView.isEnabled = item.isEnabled
        holder.switchView.setOnClickListener(null)
        when (item.adInformationViewOrder) {
            1, 2, 3, 4 -> {
                holder.switchView.visibility = View.VISIBLE
                holder.extraView.visibility = View.INVISIBLE
                holder.switchView.setOnClickListener { itemClickListener.onClickItem(it as CompoundButton, item) }
            }
            5 -> {
                val state = if (item.isChecked) "ON" else "OFF"
                val target = NUILocaleManager.localizedContext(holder.itemView.context)
                    .getString(R.string.npres_exact_alarm_permission_desc_highlight)
                val subTitle = SpannableStringBuilder(item.subTitle)
                val lastIndex = if (target.isEmpty()) -1 else subTitle.lastIndexOf(target, ignoreCase = true)
                if (lastIndex >= 0) {
                    subTitle.setSpan(UnderlineSpan(), lastIndex, lastIndex + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    subTitle.setSpan(StyleSpan(Typeface.BOLD), lastIndex, lastIndex + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                holder.titleText.text = "${item.title} ($state)"
                holder.subTitleText.text = subTitle
                holder.switchView.visibility = View.GONE
                holder.extraView.visibility = View.GONE
            }
            else -> {
                holder.switchView.visibility = View.GONE
                holder.extraView.visibility = View.GONE
            }
        }
    }
}
