/*
 * Account menu state for the Gamania layout. It inflates the view, routes its button clicks, and
 * watches the dialog model's loading flag and login result. createView must run first, because it
 * assigns every lateinit field and registers the observer; onDestroyView removes it again. A login
 * result that reaches the model is passed to the dialog's result listener, and then the dialog is
 * dismissed. The loading flag shows or hides a loading dialog.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.implement

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.zenvitec.d06
import com.zenvitec.ez5
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXToySessionManager

import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult
import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState
import kr.co.callalin.toy.android.ui.auth.accountmenu.util.NUIAccountMenuDialogModel
import kr.co.callalin.toy.android.ui.auth.accountmenu.view.NUIAccountMenuGamaniaView
import kr.co.callalin.toy.android.ui.dialog.NPLoadingDialog
import kr.co.callalin.toy.listener.NPListener

class NUIAccountMenuGamaniaState: NXPAccountMenuState {

    private lateinit var gamaniaView: NUIAccountMenuGamaniaView
    private lateinit var accountMenuDialog: NXPAccountMenuDialog
    private lateinit var listener: NPListener
    private val dialogModel = NUIAccountMenuDialogModel()
    private lateinit var loadingDialog: NPLoadingDialog

    /**
     * One callback serves both observables and tells them apart by the sender's identity.
     */
    private val propertyChangeObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (sender === dialogModel.isLoading()) {
                if ((sender as ObservableBoolean).get()) loadingDialog.show() else loadingDialog.dismiss()
            } else if (sender === dialogModel.getLoginResult()) {
                (sender as ObservableField<*>).get()?.also {
                    val toyResult = it as ToyLoginResult
                    dispatchResult(toyResult)
                }
            }
        }
    }
    override fun createView(dialog: NXPAccountMenuDialog): View {
        // Paired with the removals in onDestroyView; without them the model would keep calling
        // into this state.
        dialogModel.isLoading().addOnPropertyChangedCallback(propertyChangeObserver)
        dialogModel.getLoginResult().addOnPropertyChangedCallback(propertyChangeObserver)

        accountMenuDialog = dialog

        // Stored so dispatchResult can report a login outcome after the model sets it.
        listener = accountMenuDialog.getToyResultListener()

        // Inflated with no parent and then cast, so the layout's root must be a
        // NUIAccountMenuGamaniaView.
        gamaniaView = (dialog.activity.applicationContext.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(
            d06.nui_account_menu_gamania,
            null,
        ) as NUIAccountMenuGamaniaView

        loadingDialog = NPLoadingDialog(accountMenuDialog.activity)

        // Dispatches by the clicked view's id: link starts a Beanfun sign-in through the model,
        // and change moves the dialog to the change-account state.
        gamaniaView.setOnClickListener {
            if (it.id == ez5.account_menu_link_beanfun_account_btn) {
                dialogModel.requestSignIn(accountMenuDialog.activity, NXToyLoginType.LoginTypeBeanfun)
            } else if (it.id == ez5.account_menu_change_account_btn) {
                accountMenuDialog.changeState(NXPAccountMenuChangeState())
            }
        }

        val session = NXToySessionManager.getInstance().getSession()
        val type = NXToyLoginType.LoginTypeGuest
        // A guest bound to Beanfun is shown as a Beanfun login
        val loginType = if (type.value == session.type && session.isBindBeanfun) {
            NXToyLoginType.LoginTypeBeanfun.value
        } else if (type.value == session.type) {
            type.value
        } else session.type
        gamaniaView.setLoginType(loginType)
        gamaniaView.setIsBindBeanfunAccount(session.isBindBeanfun)

        return gamaniaView
    }

    /**
     * The listener hears the result before the dialog is dismissed.
     */
    fun dispatchResult(result: NXToyResult) {
        listener.onResult(result)
        accountMenuDialog.dismiss()
    }

    override fun onBackPressed(dialog: NXPAccountMenuDialog) {
        // Back closes the dialog without sending a result to the listener.
        dialog.dismissDialog()
    }

    fun onDestroyView() {
        dialogModel.isLoading().removeOnPropertyChangedCallback(propertyChangeObserver)
        dialogModel.getLoginResult().removeOnPropertyChangedCallback(propertyChangeObserver)

        // Lets the view release its own resources once the observers are detached.
        gamaniaView.onDestroyView()
    }

    override fun setCloseButtonClickListener(listener: View.OnClickListener) {
        gamaniaView.setCloseButtonClickListener(listener)
    }
}
