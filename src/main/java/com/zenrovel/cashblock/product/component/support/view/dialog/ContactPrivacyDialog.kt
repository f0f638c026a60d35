/*
 * Presents a consent dialog whose view binding is inflated and whose listeners are attached when
 * the instance is constructed. show() later wraps that view in a fresh AlertDialog. The check box
 * tint and the confirm button background are chosen by BlockServiceType. Checking the agreement
 * box enables confirm, and confirming while it is checked records contactAllowProvidePrivacy =
 * true in PreferenceData and then runs actionConfirm. The close button and an unchecked confirm
 * both end in actionDeny. The terms text is underlined and opens the privacy view for the same
 * service type.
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
import com.zenrovel.cashblock.product.component.support.databinding.AcbComponentSupportDialogContactPrivacyViewBinding
import androidx.core.widget.CompoundButtonCompat
import androidx.core.content.ContextCompat

class ContactPrivacyDialog private constructor(
    private val ownerActivity: Activity,
    private val blockServiceType: BlockServiceType,
    private val actionConfirm: () -> Unit,
    private val actionDeny: () -> Unit
) : IComponentDialog {
    companion object {
        /**
         * The only way to build an instance, because the constructor is private. All four
         * arguments are required.
         */
        fun create(ownerActivity: Activity, blockServiceType: BlockServiceType, actionConfirm: () -> Unit, actionDeny: () -> Unit): ContactPrivacyDialog {
            return ContactPrivacyDialog(ownerActivity, blockServiceType, actionConfirm, actionDeny)
        }
    }

    private val sourceName: String = "ContactPrivacyDialog"
    /**
     * Null until show succeeds once, then holds the most recently created AlertDialog.
     */
    private var dialog: AlertDialog? = null

    private val preferences: PreferenceData by lazy {
        PreferenceData.instance(ownerActivity)
    }

    /**
     * Built without a parent and first touched by init, so it exists from construction on and is
     * shared by every AlertDialog that show creates.
     */
    private val vb: AcbComponentSupportDialogContactPrivacyViewBinding by lazy {
        AcbComponentSupportDialogContactPrivacyViewBinding.inflate(LayoutInflater.from(ownerActivity), null, false)
    }

    /**
     * Holds vb.root as its view. Calling create again on each show yields a new dialog around the
     * same views.
     */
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
            // Enables confirm only while the box is checked, re-evaluated on every change.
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
            // Dismissing first means the callback runs with this dialog already closing.
            setOnClickListener {
                dialog?.dismiss()
                if (vb.dialogCheckAgree.isChecked) {
                    preferences.update(contactAllowProvidePrivacy = true)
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
        // This is the only path to actionDeny besides an unchecked confirm. A cancelable dialog
        // closed by back or an outside touch calls neither callback.
        vb.buttonClose.setOnClickListener {
            dialog?.dismiss()
            actionDeny()
        }
    }

    override fun show(cancelable: Boolean) {
        // A finishing activity is skipped, so no dialog is created for it.
        if (ownerActivity.isFinishing) {
            return
        }

        (vb.root.parent as? ViewGroup)?.removeView(vb.root)
        // The shared root was removed from any previous parent just before this, because Android
        // rejects adding a view that already has a parent.
        dialog = builder.create()
        dialog?.setCancelable(cancelable)
        dialog?.show()

        // Runs after show so the window attributes exist. The width becomes 90% of the display
        // width, so a 720 px display gives 648. A null window or null attributes makes the cast
        // throw, which is caught and only logged.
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

    /**
     * Before any show, dialog is null and this yields false.
     */
    override fun isAppeared(): Boolean {
        return (dialog?.isShowing ?: false)
    }
}
