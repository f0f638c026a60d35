/*
 * Collects a birth year and month from the user, asks them to confirm it, then passes it to an
 * externally supplied policy validation whose result picks the next dialog. createView reads the
 * item arguments and wires the date picker, the confirm button and the close button. The confirm
 * flow runs onConfirm, then a yes/no alert, then validate. The setters only store the listener,
 * the validation callback and the terms in fields, and those fields are read when the user
 * confirms. Every outcome, whether a cancel or a follow-up dialog's result, reaches the caller
 * through handleResult.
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
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.localization.NXPLocale
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.common.NUIDatePickerDialog
import com.callalin.platform.ui.common.NUIDatePickerView
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.policy.fundssettlement.view.NUISettlementFundAgeCheckView
import com.callalin.platform.ui.util.NUILocaleManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NUIFundsSettlementAgeCheckDialog : NUIDialogBase(),
    NUIProgressView<NUIProgressBar> {

    /**
     * 프로그래스바 뷰
     */
    override val progressView: NUIProgressBar by lazy {
        NUIProgressBar(activity).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            visibility = View.GONE
        }
    }

    /**
     * -1 means no date has been picked yet; onConfirm returns early until the picker listener sets
     * both values to at least 1.
     */
    private var currentYear: Int = -1
    private var currentMonth: Int = -1
    private var itemName: String = ""
    private var itemDetailsList: List<String> = emptyList()
    private var totalPrice: String = ""
    private var resultListener: ((NXToyResult) -> Unit)? = null
    /**
     * Takes the activity, the year-month string built in validate, and a callback of (code,
     * message, type); the type decides which confirm dialog opens.
     */
    private var policyValidation: ((Activity, String, ((Int, String, Int) -> Unit)) -> Unit)? = null
    private var policyTerms: List<NXToyTerm> = emptyList()
    /**
     * Assigned in createView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    companion object {
        const val TAG: String = "NUIFundsSettlementAgeCheckDialog"

        const val KEY_ITEM_NAME = "itemName"
        const val KEY_TOTAL_PRICE = "totalPrice"
        const val KEY_ITEM_DETAILS_LIST = "itemDetailsList"

        @JvmStatic
        fun newInstance(
            activity: Activity,
            itemName: String,
            itemDetailsList: List<String>,
            totalPrice: String
        ): NUIFundsSettlementAgeCheckDialog {
            return NUIFundsSettlementAgeCheckDialog().apply {
                arguments = Bundle().apply {
                    putInt("android:theme", getToyDefaultTheme(activity))
                    putString(KEY_ITEM_NAME, itemName)
                    // The list is copied into an ArrayList because Bundle.putStringArrayList
                    // accepts only ArrayList.
                    putStringArrayList(KEY_ITEM_DETAILS_LIST, ArrayList(itemDetailsList))
                    putString(KEY_TOTAL_PRICE, totalPrice)
                }
            }
        }
    }

    /**
     * Follow-up dialogs report through here too, so their result also closes this dialog. With no
     * listener set, the dialog is only dismissed.
     */
    private fun handleResult(result: NXToyResult) {
        resultListener?.invoke(result)
        dismiss()
    }

    private fun onConfirm() {
        if (currentYear < 1 || currentMonth < 1) return
        val format = context.getString(R.string.npsettlementfund_birthday_confirm_desc)
        // Both numbers are passed as strings; for example, 1990 and 5 become "1990" and "5".
        val message = format.format(currentYear.toString(), currentMonth.toString())
        NUIAlertDialog(activity).apply {
            setMessage(message)
            setPositiveButton(this@NUIFundsSettlementAgeCheckDialog.context.getString(R.string.yes), object : NUIClickListener() {
                override fun onSwallowClick(view: View) {
                    // Validation starts only from this positive button; the negative button just
                    // closes the alert and keeps the chosen date.
                    validate()
                }
            })
            setNegativeButton(this@NUIFundsSettlementAgeCheckDialog.context.getString(R.string.no), null)
            show()
        }
    }

    private fun showSettlementFundItemConfirm() {
        NUIFundsSettlementItemConfirmDialog.newInstance(
            activity, itemName, itemDetailsList, totalPrice
        ).apply {
            setResultListener { result ->
                handleResult(result)
            }
            setPolicyTerms(policyTerms)
            showDialog(
                this@NUIFundsSettlementAgeCheckDialog.activity,
                "NUIFundsSettlementItemConfirmDialog"
            )
        }
    }

    private fun validate() {
        // Concatenates without zero padding, so year 1990 and month 5 give "19905", while 1990 and
        // 12 give "199012".
        val ym = String.format("%s%s", currentYear, currentMonth)
        showProgress()
        // The progress bar is hidden in the callback before branching. If no validation was set,
        // the elvis branch hides it right away and nothing else happens.
        policyValidation?.invoke(activity, ym) { code, message, type ->
            hideProgress()
            // On success, type 1 opens the item confirm dialog and types 2 or 0 open the parent
            // confirm dialog. Any other type does nothing, which leaves this dialog open.
            when (code) {
                NXToyErrorCode.SUCCESS.code -> {
                    when (type) {
                        1 -> {
                            showSettlementFundItemConfirm()
                        }
                        2, 0 -> {
                            NUIFundsSettlementParentConfirmDialog.newInstance(
                                activity, itemName, itemDetailsList, totalPrice
                            ).apply {
                                setResultListener { result ->
                                    handleResult(result)
                                }
                                setPolicyTerms(policyTerms)
                                showDialog(
                                    this@NUIFundsSettlementAgeCheckDialog.activity,
                                    "NUIFundsSettlementParentConfirmDialog"
                                )
                            }

                        }
                        else -> {

                        }
                    }

                }

                else -> {
                    // Runs the error display on the main dispatcher, so the callback may arrive on
                    // any thread.
                    MainScope().launch {
                        showValidationError(this@NUIFundsSettlementAgeCheckDialog, message)
                    }
                }
            }
        } ?: run {
            hideProgress()
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(
            R.layout.nui_settlement_fund_age_check_view,
            container,
            false
        ) as NUISettlementFundAgeCheckView
        // Added last so the progress bar draws above the form's other children.
        view.addView(progressView)
        // All texts in this dialog come from a context localized to JA_JP, whatever the device
        // locale is.
        context = NUILocaleManager.localizedContext(applicationContext, NXPLocale.LOCALE.JA_JP)
        // Missing arguments fall back to an empty string or an empty list, so the rest of the code
        // never sees null.
        itemName = getArguments().getString(KEY_ITEM_NAME) ?: ""
        totalPrice = getArguments().getString(KEY_TOTAL_PRICE) ?: ""
        val detailsList = getArguments().getStringArrayList(KEY_ITEM_DETAILS_LIST)
        itemDetailsList = detailsList ?: emptyList()

        view.setTitle(context.getString(R.string.npsettlementfund_title))
        view.setDescriptionText(String.format(context.getString(R.string.npsettlementfund_desc), itemName))
        val datePickerListener: NUIDatePickerView.NXPDatePickerListener =
            object : NUIDatePickerView.NXPDatePickerListener {
                // Stores the picked values and enables the confirm button, which is how a user can
                // reach onConfirm at all.
                override fun onConfirm(year: Int, month: Int) {
                    currentYear = year
                    currentMonth = month
                    val message = String.format(
                        context.getString(R.string.npsettlementfund_birthday),
                        currentYear,
                        currentMonth
                    )
                    view.setBirthDay(message)
                    view.setConfirmButtonEnabled(
                        true
                    )
                }

                override fun onCancel() {
                    // NO ACTION
                }
            }

        view.setConfirmButton(
            context.getString(R.string.confirm),
            object :
                NUIClickListener() {
                override fun onSwallowClick(view: View) {
                    onConfirm()
                }
            })
        view.setOnBirthDayEditTextClickListener(object : NUIClickListener() {
            override fun onSwallowClick(view: View) {
                // Clicks made while the dialog is detached from an activity are ignored.
                val activity = activity ?: return
                NUIDatePickerDialog
                    .newInstance(activity)
                    .apply {
                        setDatePickerListener(datePickerListener)
                        showDialog(activity, "NUIDatePickerDialog")
                    }
            }
        })

        view.setOnCloseButtonClickListener(object : NUIClickListener() {
            override fun onSwallowClick(view: View) {
                // Routes the close button through onBackPressed so it reports the same cancel
                // result as the back key.
                onBackPressed()
            }
        })

        return view
    }

    /**
     * Sends SETTLEMENT_FUND_USER_CANCELED to the listener, which also dismisses, before the base
     * back handling runs.
     */
    override fun onBackPressed() {
        handleResult(
            NXToyResult(
                NXToyErrorCode.SETTLEMENT_FUND_USER_CANCELED.code,
                "user cancel",
                "user cancel"
            )
        )
        super.onBackPressed()
    }

    fun setResultListener(listener: (NXToyResult) -> Unit) {
        this.resultListener = listener
    }

    /**
     * Must be set before the user confirms, otherwise validate shows and hides the progress bar
     * and does nothing more.
     */
    fun setPolicyValidation(policyValidation: (Activity, String, ((Int, String, Int) -> Unit)) -> Unit) {
        this.policyValidation = policyValidation
    }

    /**
     * Passed on unchanged to whichever confirm dialog validate opens.
     */
    fun setPolicyTerms(policyTerms: List<NXToyTerm>) {
        this.policyTerms = policyTerms
    }
}
