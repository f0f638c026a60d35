/*
 * Shows a list of cash history entries in a RecyclerView, one row per element of datas.
 * onCreateViewHolder inflates the row layout, checks each required child view in a fixed order and
 * wraps them in a BDAdProxy held by ViewHolder. onBindViewHolder reads the entry at the row's
 * position and fills in its title, date, signed and colored amount, and status. The list is
 * swapped from outside by assigning datas; it is read only at bind time, so a caller must notify
 * the adapter after replacing it.
 */
package com.callalin.nxplay.nexoncash.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.fsn.cauly.BDAdProxy
import com.fsn.cauly.Y.n
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPTextView
import kotlin.math.abs

class NXPNexonCashHistoryAdapter(
    val context: Context,
    var datas: List<NXPNexonCashHistoryViewInfo>?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so the RecyclerView shows nothing rather than failing.
        return this.datas?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.listitem_nxcash_log, parent, false)
        // Look up the item views; the id of the first missing one is reported.
        var missingId = R.id.ly_right
        // Each step sets missingId before its own lookup, so the exception names the view that
        // failed. For example, if textDate is absent, the text and ly_right checks pass and
        // missingId is left at textDate.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ly_right) != null) {
            missingId = R.id.textAmount
            val textAmount = ViewBindings.findChildViewById<NXPTextView>(view, R.id.textAmount)
            if (textAmount != null) {
                missingId = R.id.textDate
                val textDate = ViewBindings.findChildViewById<NXPTextView>(view, R.id.textDate)
                if (textDate != null) {
                    missingId = R.id.textName
                    val textName = ViewBindings.findChildViewById<NXPTextView>(view, R.id.textName)
                    if (textName != null) {
                        missingId = R.id.textStatus
                        val textStatus = ViewBindings.findChildViewById<NXPTextView>(view, R.id.textStatus)
                        if (textStatus != null) {
                            // The cast assumes the inflated root is a ConstraintLayout; any other
                            // root type throws ClassCastException here.
                            val binding: BDAdProxy = BDAdProxy(
                                view as ConstraintLayout,
                                textAmount,
                                textDate,
                                textName,
                                textStatus,
                                7
                            )
                            return ViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }


    class ViewHolder(val binding: BDAdProxy) :
        RecyclerView.ViewHolder((binding.a as ConstraintLayout)) {

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is outside runCatching, so a holder not built by onCreateViewHolder throws
        // instead of being skipped.
        holder as ViewHolder

        val context = this.context
        // Any exception while filling the row is caught and dropped, so the row keeps whatever
        // text it showed from an earlier bind.
        kotlin.runCatching {
            this.datas?.let { datas ->
                val data: NXPNexonCashHistoryViewInfo? = datas.getOrNull(position)

                data?.let {
                    holder.binding.let { binding ->
                        val txtTitle = binding.e as NXPTextView
                        val txtStatus = binding.f as NXPTextView
                        val txtAmount = binding.c as NXPTextView

                        txtTitle.text = data.title()
                        (binding.d as NXPTextView).text = data.dateTime()

                        var sign = "+"
                        var color = ContextCompat.getColor(
                            context,
                            R.color.txt_color_charge
                        ) // 충전 기본 색상
                        // A negative amount switches the prefix to "-" and the color to the usage
                        // color. For example, -1500 shows "-" plus the formatted 1500, while 0
                        // counts as a charge and shows "+".
                        val num = data.amount()
                        if (num < 0) {
                            sign = "-"
                            // 차감되었으면 Sign 을 '-' 를 붙이고 색상을 변경.
                            color = ContextCompat.getColor(
                                context,
                                R.color.txt_color_usage
                            ) // 사용/차감 색상
                        }
                        txtAmount.setTextColor(color)

                        // The sign is already carried by the prefix, so only the magnitude goes
                        // into the currency string; this avoids printing two minus signs.
                        val absoluteValue = abs(num)
                        val format = context.getString(
                            R.string.display_currency,
                            n.getCommaValue(absoluteValue)
                        )

                        // The status text takes the same charge or usage color as the amount.
                        txtStatus.setTextColor(color)
                        txtAmount.text = "$sign$format"
                        txtStatus.text = data.status()
                    }
                }
            }
        }
    }

}
