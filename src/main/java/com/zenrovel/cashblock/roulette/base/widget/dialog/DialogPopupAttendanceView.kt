package com.zenrovel.cashblock.roulette.base.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.cashblock.domain.basement.dialog.IComponentDialog
import com.zenrovel.cashblock.domain.model.mission.entity.MissionStateData
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteItemAttendanceRewardBinding
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteWidgetDialogPopupAttendanceBinding
import com.zenvitec.CompatDialog

/**
 * The attendance popup: one row a mission step (its day and reward, checked when done), closed
 * with its close button.
 */
class DialogPopupAttendanceView private constructor(
    private val activity: Activity,
    private val missionList: List<MissionStateData>
) : IComponentDialog {

    private val vb: AcbRouletteWidgetDialogPopupAttendanceBinding by lazy {
        AcbRouletteWidgetDialogPopupAttendanceBinding.inflate(LayoutInflater.from(activity))
    }

    private val dialog: Dialog by lazy {
        CompatDialog(activity).apply {
            setContentView(vb.root)
            setOwnerActivity(activity)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            vb.attendanceClose.setOnClickListener { dismiss() }
            vb.attendanceList.layoutManager = LinearLayoutManager(activity)
            vb.attendanceList.adapter = RewardAdapter(missionList)
        }
    }

    companion object {
        fun create(ownerActivity: Activity, missionList: List<MissionStateData>) =
            DialogPopupAttendanceView(ownerActivity, missionList)
    }

    override fun show(canceledOnTouchOutside: Boolean) {
        if (activity.isFinishing) return
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun isAppeared(): Boolean = dialog.isShowing

    private class RewardAdapter(private val items: List<MissionStateData>) : RecyclerView.Adapter<RewardAdapter.Holder>() {
        class Holder(val itemVB: AcbRouletteItemAttendanceRewardBinding) : RecyclerView.ViewHolder(itemVB.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(AcbRouletteItemAttendanceRewardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.itemVB.listItemAttendanceItemDay.text = item.sequence.toString()
            holder.itemVB.listItemAttendanceItemReward.text = item.rewardText
            holder.itemVB.listItemAttendanceItemCheck.visibility = if (item.isComplete) View.VISIBLE else View.INVISIBLE
            holder.itemVB.listItemAttendanceItemDivider.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
        }

        override fun getItemCount(): Int = items.size
    }
}
