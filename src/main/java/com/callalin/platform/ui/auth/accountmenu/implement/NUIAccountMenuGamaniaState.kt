/*
 * Builds the account-menu page for this account type and reacts to sign-in progress. createView
 * binds one data-binding model to the dialog, and a single callback watches both the model's
 * loading flag and its login result. The callback shows or hides the dialog's progress indicator,
 * and once a result arrives it passes it to the legacy listener and closes the dialog. Clicks
 * either start a Beanfun sign-in through the model or switch the dialog to the change-account
 * state. createView must run first, because setCloseButtonClickListener and onDestroyView use the
 * lateinit fields it sets.
 */
package com.callalin.platform.ui.auth.accountmenu.implement

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalin.core.requestpostman.constants.NXToyLoginType.LoginTypeBeanfun
import com.callalin.core.requestpostman.constants.NXToyLoginType.LoginTypeGuest
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXToySessionManager
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.accountmenu.NUIAccountMenuDialog
import com.callalin.platform.ui.auth.accountmenu.interfaces.NUIAccountMenuState
import com.callalin.platform.ui.auth.accountmenu.util.NUIAccountMenuDialogModel
import com.callalin.platform.ui.auth.accountmenu.view.NUIAccountMenuGamaniaView
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult

internal class NUIAccountMenuGamaniaState : NUIAccountMenuState {

    private lateinit var accountMenuDialog: NUIAccountMenuDialog
    private lateinit var gamaniaView: NUIAccountMenuGamaniaView
    private var listener: NUILegacyListener? = null

    private val dialogModel: NUIAccountMenuDialogModel = NUIAccountMenuDialogModel()
    /**
     * One callback serves both observables, so it tells them apart by comparing sender with each
     * model field.
     */
    private val propertyChangeObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            when (sender) {
                dialogModel.isLoading -> {
                    if ((sender as ObservableBoolean).get()) {
                        accountMenuDialog.showProgress()
                    } else {
                        accountMenuDialog.hideProgress()
                    }
                }
                dialogModel.loginResult -> {
                    // A null result is ignored, so clearing the field neither notifies the
                    // listener nor closes the dialog.
                    val result = (sender as ObservableField<ToyLoginResult>).get()
                    result?.let {
                        dispatchResult(it)
                    }
                }
            }
        }
    }

    override fun createView(dialog: NUIAccountMenuDialog): View {
        this.accountMenuDialog = dialog
        // Each createView call adds these callbacks and onDestroyView removes them, so the two
        // calls must be paired or every change is handled twice.
        dialogModel.isLoading.addOnPropertyChangedCallback(propertyChangeObserver)
        dialogModel.loginResult.addOnPropertyChangedCallback(propertyChangeObserver)
        // The model needs the dialog's login delegate before any requestSignIn call.
        dialogModel.loginViewDelegate = accountMenuDialog.loginViewDelegate

        listener = accountMenuDialog.toyResultListener

        gamaniaView = dialog.supportLayoutInflater.inflate(
            R.layout.nui_account_menu_gamania,
            null
        ) as NUIAccountMenuGamaniaView
        gamaniaView.setOnClickListener {
            when {
                it.id == R.id.account_menu_link_beanfun_account_btn -> {
                    dialogModel.requestSignIn(accountMenuDialog.activity, LoginTypeBeanfun)

                }

                it.id == R.id.account_menu_change_account_btn -> {
                    accountMenuDialog.changeState(NUIAccountMenuChangeState())
                }
            }
        }


        val session = NXToySessionManager.getInstance().session
        // Maps the session to the type the view shows. For example, a guest session with
        // isBindBeanfun true is shown as LoginTypeBeanfun.value, while any non-guest type is
        // passed through unchanged.
        val sessionType = session.let {
            when {
                // 현재 게스트 로그인이고, 빈펀계정 연동한 계정일 경우
                it.type == LoginTypeGuest.value && it.isBindBeanfun -> {
                    LoginTypeBeanfun.value
                }
                // 현재 게스트 로그인인 경우
                it.type == LoginTypeGuest.value -> {
                    LoginTypeGuest.value
                }
                // 그 외 로그인인 경우
                else -> {
                    it.type
                }
            }
        }


        gamaniaView.setLoginType(sessionType)
        // The raw bind flag goes to the view separately, so a guest session that is not bound
        // still tells the view no Beanfun account is linked.
        gamaniaView.setIsBindBeanfunAccount(session.isBindBeanfun)
        return gamaniaView
    }


    override fun onBackPressed(dialog: NUIAccountMenuDialog) {
        dialog.dismissDialog()
    }

    override fun setCloseButtonClickListener(listener: View.OnClickListener) {
        gamaniaView.setCloseButtonClickListener(listener)
    }


    /**
     * The state interface does not include this method, so the owner must call it, and only after
     * createView, because gamaniaView is lateinit and would throw.
     */
    fun onDestroyView() {
        dialogModel.isLoading.removeOnPropertyChangedCallback(propertyChangeObserver)
        dialogModel.loginResult.removeOnPropertyChangedCallback(propertyChangeObserver)
        gamaniaView.onDestroyView()
    }

    /**
     * Uses the listener captured in createView, if there is one, and closes the dialog even when
     * no listener is set.
     */
    fun dispatchResult(result: NXToyResult) {
        listener?.onResult(result)
        accountMenuDialog.dismiss()
    }
}
