/*
 * Asks a parent to agree to a funds-settlement purchase, then hands off to the item confirmation
 * dialog. It takes the same item name, detail list and total price arguments as
 * NUIFundsSettlementItemConfirmDialog. When Yes is tapped, it forwards those arguments unchanged,
 * together with the policy terms. The child's result is routed back through this dialog's
 * handleResult, so the caller's single listener receives every outcome, and this dialog closes
 * when the child reports. No reports a disagree code, close reports a user-cancel code, and back
 * only runs the base dialog handling.
 */
package com.callalin.platform.ui.policy.fundssettlement

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.localization.NXPLocale
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.policy.fundssettlement.view.NUISettlementFundParentConfirmView
import com.callalin.platform.ui.util.NUILocaleManager

internal class NUIFundsSettlementParentConfirmDialog : NUIDialogBase(),
    NUIProgressView<NUIProgressBar> {

    companion object {
        internal const val TAG: String = "NUIFundsSettlementParentConfirmDialog"
        internal const val KEY_ITEM_NAME: String = "itemName"
        internal const val KEY_ITEM_DETAILS_LIST: String = "itemDetailsList"
        internal const val KEY_TOTAL_PRICE: String = "totalPrice"

        fun newInstance(
            activity: Activity,
            itemName: String,
            itemDetailsList: List<String>,
            totalPrice: String
        ): NUIFundsSettlementParentConfirmDialog {
            val fragment = NUIFundsSettlementParentConfirmDialog()
            val bundle = Bundle()
            // The theme resolved for the activity is stored under this key alongside the item
            // arguments.
            bundle.putInt("android:theme", NUIDialogBase.getToyDefaultTheme(activity))
            bundle.putString(KEY_ITEM_NAME, itemName)
            bundle.putStringArrayList(KEY_ITEM_DETAILS_LIST, ArrayList(itemDetailsList))
            bundle.putString(KEY_TOTAL_PRICE, totalPrice)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A full-size progress bar, created lazily from activity and hidden until shown.
     */
    override val progressView: NUIProgressBar by lazy {
        NUIProgressBar(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            visibility = View.GONE
        }
    }

    /**
     * Set in createView to a JA_JP-localized context; all of this dialog's strings come from it.
     */
    private lateinit var context: Context

    private var itemName: String = ""
    private var itemDetailsList: List<String> = emptyList()
    private var totalPrice: String = ""

    private var policyTerms: List<NXToyTerm> = emptyList()

    private var resultListener: ((NXToyResult) -> Unit)? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(
            R.layout.nui_settlement_fund_parent_confirm_view, container, false
        ) as NUISettlementFundParentConfirmView

        context = NUILocaleManager.localizedContext(
            applicationContext, NXPLocale.LOCALE.JA_JP,
        )

        // If an argument is missing, it becomes an empty string or an empty list, so the forwarded
        // values are never null.
        itemName = arguments.getString(KEY_ITEM_NAME) ?: ""
        itemDetailsList = arguments.getStringArrayList(KEY_ITEM_DETAILS_LIST) ?: emptyList()
        totalPrice = arguments.getString(KEY_TOTAL_PRICE) ?: ""

        view.setTitle(context.getString(R.string.npsettlementfund_minor_agree_title))
        // The template receives itemName for both of its placeholders, so an item named "Gem pack"
        // appears twice in the description.
        view.setDescriptionText(
            String.format(
                context.getString(R.string.npsettlementfund_minor_agree_desc), itemName, itemName
            )
        )
        view.setYesButton(context.getString(R.string.yes), object : NUIClickListener() {
            override fun onSwallowClick(view: View) {
                // This dialog stays open while the item dialog is shown and closes only when that
                // dialog reports a result.
                showSettlementFundItemConfirm()
            }
        })
        view.setNoButton(context.getString(R.string.no), object : NUIClickListener() {
            override fun onSwallowClick(view: View) {
                // Disagree carries the GetPolicyList request tag, like the item dialog's success
                // result, while the close-button cancel carries no tag.
                val result = NXToyResult(
                    NXToyErrorCode.SETTLEMENT_FUND_DISAGREE.code,
                    "Not agree", "Not agree"
                ).apply {
                    requestTag = NXToyRequestTag.GetPolicyList.value
                }
                handleResult(result)
                dismiss()
            }
        })
        view.setOnCloseButtonClickListener(object : NUIClickListener() {
            override fun onSwallowClick(view: View) {
                val result = NXToyResult(
                    NXToyErrorCode.SETTLEMENT_FUND_USER_CANCELED.code,
                    "user cancel", "user cancel"
                )
                handleResult(result)
            }
        })
        // The on-screen back button goes through onBackPressed, so it behaves the same as the
        // system back key.
        view.setOnBackButtonClickListener(object : NUIClickListener() {
            override fun onSwallowClick(view: View) {
                onBackPressed()
            }
        })
        return view
    }

    private fun handleResult(result: NXToyResult) {
        resultListener?.invoke(result)
        dismiss()
    }

    /**
     * Terms are set on the child before showDialog, so they are in place when its view builds its
     * term rows. Each child result goes through this dialog's handleResult, which invokes the
     * caller's listener and dismisses this dialog too.
     */
    private fun showSettlementFundItemConfirm() {
        val dialog = NUIFundsSettlementItemConfirmDialog.newInstance(
            activity, itemName, itemDetailsList, totalPrice,
        ).apply {
            setResultListener { result ->
                handleResult(result)
            }
            setPolicyTerms(policyTerms)
        }
        dialog.showDialog(activity, NUIFundsSettlementItemConfirmDialog.TAG)
    }

    /**
     * Unlike the item dialog, back here reports nothing to the listener; it only runs the base
     * handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Must be called before Yes is tapped, because the list is passed to the item dialog at that
     * moment.
     */
    fun setPolicyTerms(policyTerms: List<NXToyTerm>) {
        this.policyTerms = policyTerms
    }

    fun setResultListener(listener: (NXToyResult) -> Unit) {
        resultListener = listener
    }
}
