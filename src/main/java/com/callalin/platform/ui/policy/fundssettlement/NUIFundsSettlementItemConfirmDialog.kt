/*
 * Shows the final purchase confirmation for a funds-settlement item and reports the user's choice
 * through one callback. newInstance packs the item name, detail lines and total price into
 * fragment arguments, and createView reads them back, fills the view, and wires the confirm
 * button, the close button and the term links. Confirm opens a Yes/No alert, and only Yes reports
 * success; close and back report a user-cancel code. Every outcome passes through handleResult,
 * which calls the listener and then dismisses. setResultListener and setPolicyTerms must therefore
 * be called before the dialog's view is created.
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
import com.callalin.platform.ui.auth.terms.NXPTermsManager
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.policy.fundssettlement.view.NUISettlementFundItemConfirmView
import com.callalin.platform.ui.util.NUILocaleManager

internal class NUIFundsSettlementItemConfirmDialog : NUIDialogBase(),
    NUIProgressView<NUIProgressBar> {

    companion object {
        internal const val TAG: String = "NUIFundsSettlementItemConfirmDialog"
        internal const val KEY_ITEM_NAME: String = "itemName"
        internal const val KEY_ITEM_DETAILS_LIST: String = "itemDetailsList"
        internal const val KEY_TOTAL_PRICE: String = "totalPrice"

        fun newInstance(
            activity: Activity,
            itemName: String,
            itemDetailsList: List<String>,
            totalPrice: String
        ): NUIFundsSettlementItemConfirmDialog {
            val fragment = NUIFundsSettlementItemConfirmDialog()
            val bundle = Bundle()
            // The theme resolved for the activity is stored under this key in the same arguments
            // bundle as the item data.
            bundle.putInt("android:theme", NUIDialogBase.getToyDefaultTheme(activity))
            bundle.putString(KEY_ITEM_NAME, itemName)
            // The list is copied into an ArrayList because putStringArrayList only accepts that
            // type.
            bundle.putStringArrayList(KEY_ITEM_DETAILS_LIST, ArrayList(itemDetailsList))
            bundle.putString(KEY_TOTAL_PRICE, totalPrice)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A full-size progress bar, built on first access from activity and kept hidden until
     * something shows it.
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
     * Holds a JA_JP-localized context that is set in createView; it must not be read before then,
     * and every string in this dialog is looked up through it.
     */
    private lateinit var context: Context

    private var itemName: String = ""
    private var itemDetailsList: List<String> = emptyList()
    /**
     * lazy caches the first result, so this must not be read before createView fills
     * itemDetailsList; for ["A", "B"] it yields "A\n\nB", with a blank line between entries.
     */
    private val itemsString: String by lazy { itemDetailsList.joinToString("\n\n") }
    private var totalPrice: String = ""
    private var policyTerms: List<NXToyTerm> = emptyList()

    private var resultListener: ((NXToyResult) -> Unit)? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(
            R.layout.nui_settlement_fund_item_confirm_view, container, false
        ) as NUISettlementFundItemConfirmView

        context = NUILocaleManager.localizedContext(
            applicationContext,
            NXPLocale.LOCALE.JA_JP,
        )

        // If an argument is missing, it falls back to an empty string or an empty list instead of
        // null.
        itemName = arguments.getString(KEY_ITEM_NAME) ?: ""
        itemDetailsList = arguments.getStringArrayList(KEY_ITEM_DETAILS_LIST) ?: emptyList()
        totalPrice = arguments.getString(KEY_TOTAL_PRICE) ?: ""

        view.setTitle(context.getString(R.string.npsettlementfund_item_confirm_title))
        view.setItemDetailText(itemsString)
        view.setItemPriceText(totalPrice)
        // Adds one row per term, each prefixed with a middle dot, and a tap opens that term's
        // detail by termID. Terms set after this loop has run are never shown.
        for (term in policyTerms) {
            view.addTerm("· ${term.title}", object : NUIClickListener() {
                override fun onSwallowClick(view: View) {
                    NXPTermsManager.getInstance().showTermsDetail(activity, term.termID)
                }
            })
        }
        view.setOnConfirmButton(
            context.getString(R.string.npsettlementfund_item_purchase),
            object : NUIClickListener() {
                override fun onSwallowClick(view: View) {
                    onConfirm()
                }
            })
        view.setOnCloseButtonClickListener(object : NUIClickListener() {
            override fun onSwallowClick(view: View) {
                handleResult(
                    NXToyResult(
                        NXToyErrorCode.SETTLEMENT_FUND_USER_CANCELED.code,
                        "user cancel", "user cancel"
                    )
                )

            }
        })
        return view
    }

    /**
     * The listener runs before dismiss, so the caller receives the result while the dialog still
     * exists; with no listener set, the dialog only dismisses.
     */
    private fun handleResult(result: NXToyResult) {
        resultListener?.invoke(result)
        dismiss()
    }

    private fun onConfirm() {
        val nuiAlerDialog = NUIAlertDialog(activity)

        // The alert lists the details one per line, unlike the blank-line spacing in the main
        // view, so ["A", "B"] becomes "A\nB"; totalPrice fills the template's second placeholder.
        nuiAlerDialog.setMessage(
            String.format(
                context.getString(R.string.npsettlementfund_item_confirm_desc),
                itemDetailsList.joinToString("\n"),
                totalPrice
            )
        )
        nuiAlerDialog.setPositiveButton(
            context.getString(R.string.yes),
            object : NUIClickListener() {
                override fun onSwallowClick(view: View) {
                    // Success is code 0 with empty messages, tagged with the GetPolicyList request
                    // tag.
                    val result = NXToyResult(
                        0,
                        "", ""
                    ).apply {
                        requestTag = NXToyRequestTag.GetPolicyList.value
                    }
                    handleResult(result)
                }
            })
        // No has no listener, so no result is reported and this confirm dialog stays open.
        nuiAlerDialog.setNegativeButton(context.getString(R.string.no), null)
        nuiAlerDialog.show()
    }

    /**
     * Back reports the same user-cancel result as the close button before the base back handling
     * runs.
     */
    override fun onBackPressed() {
        val result = NXToyResult(
            NXToyErrorCode.SETTLEMENT_FUND_USER_CANCELED.code,
            "user cancel", "user cancel"
        )
        handleResult(result)
        super.onBackPressed()
    }

    fun setPolicyTerms(policyTerms: List<NXToyTerm>) {
        this.policyTerms = policyTerms
    }

    fun setResultListener(listener: (NXToyResult) -> Unit) {
        resultListener = listener
    }
}
