/*
 * Shows the photo taken in an AR quest, tells the server that the quest step is done, and lets the
 * user share the picture or leave. onCreate reads the quest identifiers and messages from the
 * launching intent, shows a loading dialog and calls notifyComplete. The server's returnValue then
 * decides which dialog appears. On success the step is also written to a content provider and a
 * marker-refresh broadcast is sent. Sharing renders shareImageLayout to a bitmap, and on Android M
 * to 12 it asks for the storage write permission first. Every exit goes through finishARActivity,
 * which hands contractNo back to the caller with one of the two result codes.
 */
package com.callalin.nxplay.ar

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback
import com.callalin.nxplay.NXPActivity
import com.callalin.nxplay.NXPSettings
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.custom.NXPAlertDialog
import com.callalin.nxplay.custom.NXPArCompleteDialog
import com.callalin.nxplay.databinding.ActivityArPictureCompleteLayoutBinding
import com.callalin.nxplay.entity.NXPNotifyCompleteArQuestResult
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPUtil

import java.util.HashMap

class NXARPictureCompleteActivity: NXPActivity() {
    private val mBinding by lazy {
        ActivityArPictureCompleteLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Read from the launching intent in onCreate and returned unchanged in every result intent. It
     * is 0 when the extra is absent.
     */
    private var contractNo: Long = 0 //컨트랙트번호
    /**
     * Sent as the only request parameter to the completion endpoint, and stored with the local
     * completion record.
     */
    private var execNo = 0            //execno
    private var targetDetectMsg: String? = ""
    private var photoTopMsg: String? = ""             //사진에 들어갈 타이틀 내용
    private var photoBottomMsg: String? = ""          //사진에 들어갈 설명
    private var shareMsg: String? = ""                //공유할 메시지
    private var mARFileName: String? = ""

    /**
     * A URI string for the captured picture. When it is null or empty, no image is set and the
     * share button does nothing.
     */
    private var mPicturefilename: String? = ""
    /**
     * Stored with the local completion record when the server returns 1 or 6.
     */
    private var eventIndex = 0

    private var completeSaveImage  = false

    /**
     * Request code for the storage permission prompt. onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private val RESULT_EXTERNAL_STORAGE: Int = 1

    override fun getStatusBarStyle() = NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK

    override fun getNavigationBarStyle() = NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK

    /**
     * Back goes through the same confirmation dialog as the on-screen back button, instead of
     * closing at once.
     */
    override fun handleBackPress() {
        exitPictureComplete()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.rootView)

        // Missing extras fall back to 0 for the numbers and to null for the strings, which is why
        // the string fields are nullable.
        contractNo = intent.getLongExtra("contractNo",0)
        execNo = intent.getIntExtra("execNo", 0)
        targetDetectMsg = intent.getStringExtra("targetDetectMsg")
        photoTopMsg = intent.getStringExtra("photoTopMsg")
        photoBottomMsg = intent.getStringExtra("photoBottomMsg")
        shareMsg = intent.getStringExtra("shareMsg")
        mARFileName = intent.getStringExtra("mARFileName")
        mPicturefilename = intent.getStringExtra("mPicturefilename")
        eventIndex = intent.getIntExtra("eventIndex", 0)

        // The loading dialog stays up until the server answers in notifyComplete, or until the
        // camera button is pressed.
        showLoadingDialog()

        if(!TextUtils.isEmpty(mPicturefilename)) {
            mBinding.pictureCompleteImage.setImageURI(Uri.parse(mPicturefilename))
        }
        mBinding.pictureTitle.text = photoTopMsg
        // The format string takes the nickname first and the bottom message second.
        mBinding.pictureDesc.text = String.format(getString(R.string.picture_complete_bottom_msg), pref.getNexonComNickName(), photoBottomMsg)

        mBinding.backBtn.setOnClickListener { exitPictureComplete() }
        // Returns to the camera at once, without waiting for the server reply.
        mBinding.arCameraBtn.setOnClickListener {
            dismissLoadingDialog();
            finishARActivity(contractNo, RESULT_ARRESULT_FINISH_CAMERA); }
        mBinding.pictureShareBtn.setOnClickListener {
            if(!TextUtils.isEmpty(mPicturefilename)) {
                val externalStorageWritePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
                // Below Android M, permissions are granted at install time, and from Android 13 the
                // legacy write permission is never granted, so sharing goes ahead without a runtime
                // request.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pictureShare()
                } else if(this.checkSelfPermission(externalStorageWritePermission) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(arrayOf(externalStorageWritePermission), RESULT_EXTERNAL_STORAGE)
                } else {
                    pictureShare()
                }
            }
        }

        // Registered here and removed in onDestroy with the same instance, so the tree observer
        // does not keep calling into a finished activity.
        mBinding.rootView.viewTreeObserver.addOnDrawListener(onDrawListener)

        notifyComplete()
    }

    override fun onDestroy() {
        mBinding.rootView.viewTreeObserver.removeOnDrawListener(onDrawListener)
        super.onDestroy()
    }

    override fun onUpdateEdgeToEdgeInsets(top: Int, right: Int, bottom: Int, left: Int, isConsumed: Boolean): Boolean {
        // The insets arrive in left, top, right, bottom order (NXOnEdgeToEdgeSetting), whatever
        // the names here, so this pads each side by its own inset.
        mBinding.rootView.setPadding(top, right, bottom, left)
        return true
    }

    private val onDrawListener = ViewTreeObserver.OnDrawListener {
        if (!completeSaveImage) {
            completeSaveImage = true
        }
    }

    /**
     * Computed again on each read, so each share renders the current state of shareImageLayout.
     */
    private val shareImageBitmap: Bitmap
        get() {
            // 공유 버튼을 숨긴 상태로 화면을 캡처한다
            mBinding.shareBtnLayout.visibility = View.GONE
            // buildDrawingCache draws the layout right away while the buttons are still GONE. That
            // is why their visibility can be restored straight after.
            mBinding.shareImageLayout.isDrawingCacheEnabled = true
            mBinding.shareImageLayout.buildDrawingCache()
            val bitmap: Bitmap = mBinding.shareImageLayout.drawingCache
            mBinding.shareBtnLayout.visibility = View.VISIBLE
            return bitmap
        }

    private fun pictureShare() {
        try {
            // The file name is the current GMT time in milliseconds plus ".jpeg". For example, a
            // time of 1234 ms gives "1234.jpeg", so each share gets a new name.
            val moveImageName = NXPUtil.getGMTZeroDate().time.toString() + ".jpeg";
            val messageTitle = resources.getString(R.string.picture_complete_share_title)
            // The same failure message resource is passed for both failure arguments.
            NXPUtil.shareDataWithImage(
                this
                , messageTitle
                , shareMsg
                , shareImageBitmap
                , moveImageName
                , R.string.picture_complete_share_failed_msg
                , R.string.picture_complete_share_failed_msg
            )
        } catch (e: Exception) {
            // Any exception, including one thrown while building the bitmap, ends in the failure
            // toast instead of a crash.
            e.printStackTrace()
            Toast.makeText(this, R.string.picture_complete_share_failed_msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks before leaving. Confirming returns to the caller with RESULT_ARRESULT_FINISH_CAMERA;
     * cancelling keeps this screen open.
     */
    private fun exitPictureComplete() {
        try {
            val dialog = NXPAlertDialog(this)
            dialog.setMessage(getString(R.string.ar_camera_exit_dialog_msg))
            dialog.setPositiveButton(R.string.confirm_btn, DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
                dialog.dismiss()
                finishARActivity(contractNo, RESULT_ARRESULT_FINISH_CAMERA)
            })
            dialog.setNegativeButton(R.string.cancel_btn, DialogInterface.OnClickListener { _: DialogInterface, _: Int -> dialog.dismiss() })
            dialog.show()
        } catch (e: Exception) {
            // A failure to build or show the dialog is only logged, so back does nothing in that
            // case.
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == RESULT_EXTERNAL_STORAGE) {
            // An empty grant array, as when the request is interrupted, does not share; it falls
            // through to the rationale checks below.
            if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pictureShare()
            } else if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Reached when the system would still show a rationale, meaning the user refused
                // but further prompts are still possible, so a toast is enough.
                Toast.makeText(this, R.string.external_storage_rejection_cash_toast_message, Toast.LENGTH_SHORT).show()
            } else {
                // Reached when no rationale would be shown. After a refusal this means the system
                // no longer prompts, so the dialog sends the user to the settings page instead.
                val requestCodeMsg: String = getString(R.string.external_storage_rejection_dialog_message1)
                // A fixed range of the first message, characters 44 to 52, is coloured. This
                // assumes that string is at least 52 characters long.
                val firstPart: SpannableStringBuilder = SpannableStringBuilder(requestCodeMsg)
         
                // apply a ForegroundColorSpan to change the color of the specific text
                firstPart.setSpan(
                    ForegroundColorSpan(Color.parseColor("#1667E2")),
                    44 ,
                    52,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)       

                // The whole second message is sized at 14; the true flag makes the size
                // density-independent (dp).
                var secondPart : SpannableStringBuilder = SpannableStringBuilder(getString(R.string.external_storage_rejection_dialog_message2))

                secondPart.setSpan(
                    AbsoluteSizeSpan(14, true),
                    0 ,
                    getString(R.string.external_storage_rejection_dialog_message2).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val permissionGuideDialog = NXPAlertDialog(this)
                permissionGuideDialog.setSentenceTitle(firstPart)
                permissionGuideDialog.setMessage(secondPart)
                permissionGuideDialog.setPositiveButton(R.string.permission_setting, DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
                    permissionGuideDialog.dismiss()
                    // Opens the settings for the permission named in PERMISSION_EXTERNAL_STORAGE.
                    NXPUtil.openSetting(this, PERMISSION_EXTERNAL_STORAGE)
                })
                permissionGuideDialog.setNegativeButton(R.string.cancel_btn, DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
                    permissionGuideDialog.dismiss()
                })

                permissionGuideDialog.show()
            }
        }
    }

    /**
     * 사진 촬영 완료를 서버에 알리고 결과 값에 따라 처리한다
     */
    private fun notifyComplete() {
        // The request carries only execNo.
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        map["execNo"] = execNo
        val NetworkManagerComplete: NXRetrofitAPI<NXPNotifyCompleteArQuestResult> = NXRetrofitAPI(this, NXPNotifyCompleteArQuestResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
        NetworkManagerComplete.request("/playlock/notifyCompleteForArQuest.nx", map, object : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {
            override fun onComplete(result: NXPAPIResult?) {
                // A null result gives a null returnValue, which falls into the empty else branch.
                // The screen then stays as it is once the loading dialog closes.
                val res: NXPNotifyCompleteArQuestResult? = result as NXPNotifyCompleteArQuestResult?
                val context = this@NXARPictureCompleteActivity

                dismissLoadingDialog()

                val returnValue = res?.returnValue

                when (returnValue) {
                    // Return values 1 and 6 are handled the same way: record, broadcast, then the
                    // two-button dialog.
                    1, 6 -> {
                        // A serial of 0 skips the local record, but the broadcast and the dialog
                        // still follow.
                        val nexonSN = pref.getNexonSN().toLong()

                        // These local copies shadow the fields for the insert below.
                        val contractNo = this@NXARPictureCompleteActivity.contractNo
                        val execNo = this@NXARPictureCompleteActivity.execNo
                        val eventIndex = this@NXARPictureCompleteActivity.eventIndex

                        if (nexonSN != 0L) {
                            try {
                                val values = ContentValues(4)
                                values.put("nexon_sn", nexonSN)
                                values.put("contract_no", contractNo)
                                values.put("exec_no", execNo)
                                values.put("event_index", eventIndex)
                                // A failed insert is only logged; the flow still goes on to the
                                // broadcast and the dialog.
                                contentResolver.insert(NXPSettings.ArEventInfo.CONTENT_URI, values)
                            } catch (exp: Exception) {
                                exp.printStackTrace()
                            }
                        }

                        // Lets receivers of this action redraw their AR markers.
                        NXPUtil.sendNXPBroadCast(context, "com.callalin.nxplay.ar.ACTION_REFRESH_DRAW_MARKER")
                        try {
                            val dialog = NXPArCompleteDialog(this@NXARPictureCompleteActivity)

                            val btn1Text = context.getString(R.string.picture_complete_dlg_btn1)
                            // The negative button reports completion to the caller; the positive
                            // button below only closes the camera flow.
                            val btn1Listener = View.OnClickListener {
                                dialog.dismiss()
                                finishARActivity(this@NXARPictureCompleteActivity.contractNo, RESULT_ARRESULT_COMPLETE_FROM_CAMERA)
                            }
                            // Each button sets its own flag, then shows the divider if the other
                            // flag is already set. Because the negative flag is set first, the
                            // positive button's check below finds it true and shows the divider
                            // once both buttons exist.
                            dialog.hasNegativeButton = true
                            if (dialog.hasPositiveButton) {
                                dialog.verticalLine.visibility = View.VISIBLE
                            }
                            dialog.negativeButton.visibility = View.VISIBLE
                            dialog.negativeButton.text = btn1Text
                            dialog.negativeListener = btn1Listener

                            val btn2Text = context.getString(R.string.picture_complete_dlg_btn2)
                            val btn2Listener = View.OnClickListener {
                                dialog.dismiss()
                                finishARActivity(this@NXARPictureCompleteActivity.contractNo, RESULT_ARRESULT_FINISH_CAMERA)
                            }
                            dialog.hasPositiveButton = true
                            if (dialog.hasNegativeButton) {
                                dialog.verticalLine.visibility = View.VISIBLE
                            }
                            dialog.positiveButton.visibility = View.VISIBLE
                            dialog.positiveButton.text = btn2Text
                            dialog.positiveListener = btn2Listener
                            dialog.show()
                            // The view log is sent only after the dialog is shown; an exception
                            // earlier in this block skips it.
                            PlayLog(context).SendA2SViewLog("ARPlayCameraDone", null, null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Return value 2 shows a failure message, and dismissing it leaves the user on
                    // this screen.
                    2 -> {
                        try {
                            val dialog = NXPAlertDialog(this@NXARPictureCompleteActivity)
                            dialog.setMessage(getString(R.string.toastmsg_fail))
                            dialog.setPositiveButton(R.string.confirm_btn, { _: DialogInterface, _: Int -> dialog.dismiss() })
                            dialog.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // After the message, the caller receives the same completion code as the first
                    // button of the success dialog.
                    5 -> {
                        try {
                            val dialog = NXPAlertDialog(this@NXARPictureCompleteActivity)
                            dialog.setMessage(getString(R.string.ar_notifycomplete_return_5_msg))
                            dialog.setPositiveButton(R.string.confirm_btn, { _: DialogInterface, _: Int ->
                                dialog.dismiss()
                                // Here contractNo is the activity field, since the local copy
                                // exists only in the 1, 6 branch.
                                finishARActivity(contractNo, RESULT_ARRESULT_COMPLETE_FROM_CAMERA)
                            })
                            dialog.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                    }
                }
            }

            // Errors only close the loading dialog; no message is shown and the screen stays open.
            override fun onError(error: Int, errorMsg: String?, result: NXPAPIResult?, exp: Exception?) {
                dismissLoadingDialog()
            }

        })
    }

    /**
     * The caller receives contractNo under the same extra name used to launch this screen,
     * together with the result code.
     */
    private fun finishARActivity(contractNo: Long, result: Int) {
        val finishIntent = Intent()
        finishIntent.putExtra("contractNo", contractNo)
        setResult(result, finishIntent)
        finish()
    }

    companion object {
        /** Result codes to the AR screen: closed from the camera, or the event completed. */
        const val RESULT_ARRESULT_FINISH_CAMERA = Activity.RESULT_FIRST_USER + 1
        /**
         * RESULT_FIRST_USER is 1, so these codes are 2 and 3 and stay clear of RESULT_OK and
         * RESULT_CANCELED.
         */
        const val RESULT_ARRESULT_COMPLETE_FROM_CAMERA = Activity.RESULT_FIRST_USER + 2

        /** The permission whose settings page opens when saving the picture was refused. */
        const val PERMISSION_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
}
