/*
 * Shows a full-screen dialog with a QR code image and an optional title. Both values come from the
 * fragment arguments that newInstance fills in. The view binding exists only between createView
 * and onDestroyView, and onDestroyView also clears the close callback. When the close button or
 * back is pressed, the callback from setCloseListener runs first and then the dialog is dismissed.
 * If either argument is missing, the dialog logs an error and dismisses itself without drawing
 * anything.
 */
package com.callalin.platform.ui.promotion

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.callalin.core_ktx.core.extensions.truncateByBytes
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Promotion
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.databinding.NuiQrCodeDialogBinding

internal class NUIQRCodeDialog : NUIDialogBase() {
    private var _binding: NuiQrCodeDialogBinding? = null
    /**
     * Throws if read outside the createView-to-onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    /**
     * Lazy, so the bundle is read only on first use. A missing value or one of the wrong type
     * gives null here.
     */
    private val qrInfo by lazy { arguments?.getSerializable(KEY_QR_INFO) as? NUIQRCodeInfo }
    private val qrImage by lazy { arguments?.getParcelable<Bitmap>(KEY_QR_IMAGE) }

    private var callback: (() -> Unit)? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = NuiQrCodeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onBackPressed() {
        super.onBackPressed()
        callback?.invoke()
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.callback = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (qrInfo == null || qrImage == null) {
            ToyLog.e(
                Promotion.QR_CODE,
                "QR code info or image is missing, cannot display dialog"
            )
            dismiss()
            return
        }

        binding.apply {
            if (!qrInfo?.title.isNullOrEmpty()) {
                // Titles longer than 80 bytes are cut with truncateByBytes before display.
                tvTitle.text = qrInfo?.title.orEmpty().truncateByBytes(80)
            } else {
                tvTitle.visibility = View.GONE
            }

            ivQRCode.setImageBitmap(qrImage)
            val layoutParam = ivQRCode.layoutParams as ConstraintLayout.LayoutParams
            // This test matches the one above. The image is anchored below the title when there is
            // one, and otherwise to the parent top, since the title is then GONE.
            if (qrInfo?.title?.isNotEmpty() == true) {
                layoutParam.topToTop = ConstraintLayout.LayoutParams.UNSET
                layoutParam.topToBottom = R.id.tvTitle
            } else {
                layoutParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParam.topToBottom = ConstraintLayout.LayoutParams.UNSET
            }
            // Assigning the params back makes the view apply the changed constraints.
            ivQRCode.layoutParams = layoutParam

            btnClose.setOnClickListener {
                callback?.invoke()
                dismiss()
            }
        }
    }

    fun setCloseListener(listener: () -> Unit) {
        this.callback = listener
    }

    companion object {
        fun newInstance(qrInfo: NUIQRCodeInfo, qrImage: Bitmap): NUIQRCodeDialog {
            return NUIQRCodeDialog().apply {
                arguments = Bundle().apply {
                    // The full-screen dialog theme goes into the same arguments bundle as the QR
                    // data.
                    putInt("android:theme", R.style.ToyDialogThemeFullScreen)
                    putSerializable(KEY_QR_INFO, qrInfo)
                    putParcelable(KEY_QR_IMAGE, qrImage)
                }
            }
        }

        private const val KEY_QR_INFO = "key_qr_info"
        private const val KEY_QR_IMAGE = "key_qr_image"
    }
}
