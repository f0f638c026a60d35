package com.callalin.nxplay.ar

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent

/**
 * "Shoot again" of the AR map's already-completed dialog: opens the detection screen for target
 * index, as entering its area does.
 */
class ArEventReshoot(
    private val activity: NXArMapActivity,
    private val dialog: Dialog,
    private val index: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.dismiss()
        val info = activity.arQuestInfo
        val target = info.targetLocationList[index]
        activity.isUserAlreadyInsideMarkerArea = true
        val intent = Intent(activity, NXArDetectObjectActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("contractNo", activity.mContractNo)
        intent.putExtra("execNo", target.execNo)
        intent.putExtra("targetUrl", target.targetUrl)
        intent.putExtra("targetDetectMsg", info.targetDetectMsg)
        intent.putExtra("photoTopMsg", info.photoTopMsg)
        intent.putExtra("photoBottomMsg", info.photoBottomMsg)
        intent.putExtra("shareMsg", info.shareMsg)
        intent.putExtra("eventIndex", target.index)
        activity.startActivityForResult(intent, DETECT_REQUEST_CODE)
        activity.overridePendingTransition(0, 0)
    }

    companion object {
        /** The map's request code for the detection screen. */
        const val DETECT_REQUEST_CODE = 103
    }
}
