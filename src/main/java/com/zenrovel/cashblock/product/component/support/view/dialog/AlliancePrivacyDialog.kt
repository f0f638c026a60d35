/*
 * Builds a consent dialog whose views are inflated and wired in the init block at construction,
 * then shown on demand by show(). The check box tint and the confirm button background follow the
 * given BlockServiceType. The confirm button's enabled state follows the agreement check box.
 * Pressing confirm dismisses the dialog and, if the box is checked, stores
 * allianceAllowProvidePrivacy = true through PreferenceData before calling actionConfirm. The
 * close button dismisses and calls actionDeny, and the terms link opens the privacy view through
 * SupportComponent.
 */
package com.zenrovel.cashblock.product.component.support.view.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.basement.dialog.IComponentDialog
import com.zenrovel.cashblock.product.component.support.R
import com.zenrovel.cashblock.product.component.support.SupportComponent
import com.zenrovel.cashblock.product.component.support.SupportSettings
import com.zenrovel.cashblock.product.component.support.base.data.PreferenceData
import com.zenrovel.cashblock.product.component.support.databinding.AcbComponentSupportDialogAlliancePrivacyViewBinding
import androidx.core.widget.CompoundButtonCompat
import androidx.core.content.ContextCompat

class AlliancePrivacyDialog private constructor(
    private val ownerActivity: Activity,
    private val blockServiceType: BlockServiceType,
    private val actionConfirm: () -> Unit,
    private val actionDeny: () -> Unit = {}
) : IComponentDialog {
    companion object {
        /**
         * Both callbacks are required here, so the constructor's empty default for actionDeny is
         * not used through this path.
         */
        fun create(ownerActivity: Activity, blockServiceType: BlockServiceType, actionConfirm: () -> Unit, actionDeny: () -> Unit): AlliancePrivacyDialog {
            return AlliancePrivacyDialog(ownerActivity, blockServiceType, actionConfirm, actionDeny)
        }
    }

    private val sourceName: String = "AlliancePrivacyDialog"
    // Stays null until the first show, and each show replaces it with a new AlertDialog, so
    // dismiss and isAppeared act on the latest one.
    private var dialog: AlertDialog? = null

    private val preferences: PreferenceData by lazy {
        PreferenceData.instance(ownerActivity)
    }

    // Inflated with no parent. The init block reads it, so inflation happens at construction, and
    // every dialog that show creates reuses this same view tree.
    private val vb: AcbComponentSupportDialogAlliancePrivacyViewBinding by lazy {
        AcbComponentSupportDialogAlliancePrivacyViewBinding.inflate(LayoutInflater.from(ownerActivity), null, false)
    }

    // Created once around vb.root, and each show calls create on it again.
    private val builder: AlertDialog.Builder by lazy {
        AlertDialog.Builder(ownerActivity, R.style.CashBlock_Widget_Dialog)
            .setView(vb.root)
    }

    init {
        vb.dialogCheckAgree.apply {
            val color = when (blockServiceType) {
                BlockServiceType.ROULETTE -> R.color.acb_component_support_color_theme_roulette_major
                BlockServiceType.OFFERWALL -> R.color.acb_component_support_color_theme_ofw_major
            }
            // tint the check box with the service's theme color
            CompoundButtonCompat.setButtonTintList(this, ContextCompat.getColorStateList(ownerActivity!!, color))
            // Keeps the confirm button's enabled state equal to the check state after every
            // toggle.
            setOnCheckedChangeListener { _, isChecked ->
                vb.buttonConfirm.isEnabled = isChecked
            }
        }
        vb.buttonConfirm.apply {
            val drawable = when (blockServiceType) {
                BlockServiceType.ROULETTE -> R.drawable.acb_component_support_dr_roulette_selector_major
                BlockServiceType.OFFERWALL -> R.drawable.acb_component_support_dr_ofw_selector_major
            }
            setBackgroundResource(drawable)
            // The dialog is dismissed before either callback runs, so a callback that opens
            // another dialog does not overlap this one.
            setOnClickListener {
                dialog?.dismiss()
                if (vb.dialogCheckAgree.isChecked) {
                    preferences.update(allianceAllowProvidePrivacy = true)
                    actionConfirm()
                } else {
                    actionDeny()
                }
            }
        }
        vb.dialogViewTerms.apply {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                SupportComponent.openPrivacyView(
                    activity = ownerActivity,
                    blockServiceType = blockServiceType
                )
            }
        }
        // No cancel listener is set, so when the dialog is cancelable, a back press or outside
        // touch dismisses it without calling either callback.
        vb.buttonClose.setOnClickListener {
            dialog?.dismiss()
            actionDeny()
        }
    }

    override fun show(cancelable: Boolean) {
        // Nothing is shown over a finishing activity, and dialog keeps its previous value.
        if (ownerActivity.isFinishing) {
            return
        }

        (vb.root.parent as? ViewGroup)?.removeView(vb.root)
        // vb.root was just detached from any earlier dialog's window, because a view that still
        // has a parent cannot become the content of a new one.
        dialog = builder.create()
        dialog?.setCancelable(cancelable)
        dialog?.show()

        // Width is set after show so the window already exists. For example, on a 1080 px wide
        // display 1080 * 0.90 = 972.0 gives 972. If the window or its attributes are null, the
        // cast throws and the failure is only logged, leaving the default width.
        runCatching {
            val attributes = dialog?.window?.attributes
            attributes?.apply {
                val displayMetrics = ownerActivity.resources.displayMetrics
                val width = (displayMetrics.widthPixels * 0.90).toInt()
                this.width = width
            }
            dialog?.window?.attributes = attributes as WindowManager.LayoutParams
        }.onFailure {
            SupportSettings.pixel.info(source = sourceName) {
                "show(cancelable: $cancelable)::exception"
            }
        }
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

    // Returns false before the first show and after dismissal.
    override fun isAppeared(): Boolean {
        return (dialog?.isShowing ?: false)
    }
}
