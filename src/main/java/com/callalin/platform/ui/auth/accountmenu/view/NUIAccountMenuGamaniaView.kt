/*
 * Shows an account menu inside a data-bound linear layout. initView binds the layout to this
 * view's own view model, hides the back button, sets localized title and button texts, and routes
 * three buttons through one click handler. Callers push a login type and a bound-account flag into
 * the view model through the setters, and can read the login type back. The click handler forwards
 * each press to one of the listeners stored by the two listener setters. initView registers
 * property callbacks on the view model, and onDestroyView must remove them.
 */
package com.callalin.platform.ui.auth.accountmenu.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.accountmenu.interfaces.NUIAccountMenuOnClickListener
import com.callalin.platform.ui.auth.accountmenu.viewmodel.NUIAccountMenuGamaniaViewModel
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUILinearLayout
import com.callalin.platform.ui.databinding.NuiAccountMenuGamaniaBinding
import com.callalin.platform.ui.util.NUILocaleManager

class NUIAccountMenuGamaniaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NUILinearLayout(context, attrs, defStyleAttr), NUIAccountMenuOnClickListener {

    /**
     * Binds to this layout's existing children on first use, so the children must already be
     * inflated. Every setter and getter below goes through with(binding), which forces this
     * binding into existence.
     */
    private val binding by lazy { NuiAccountMenuGamaniaBinding.bind(this) }
    /**
     * Owned by this view alone. The layout reads it through the viewModel variable set in
     * initView, so changes made through the setters reach the bound layout.
     */
    private val accountMenuGamaniaViewModel = NUIAccountMenuGamaniaViewModel()
    /**
     * Receives presses on both menu buttons. It is set through the overridden setOnClickListener,
     * not on this layout itself.
     */
    private var buttonClickListener: OnClickListener? = null
    private var closeButtonClickListener: OnClickListener? = null

    /**
     * Shared by the close button and both menu buttons. It picks the stored listener by view id
     * and ignores any other id. A press is dropped if its listener was never set.
     */
    private val clickHandler = object : NUIClickListener() {
        override fun onSwallowClick(v: View) {
            when (v.id) {
                R.id.closeBtn ->
                    closeButtonClickListener?.onClick(v)
                R.id.account_menu_link_beanfun_account_btn,
                R.id.account_menu_change_account_btn ->
                    buttonClickListener?.onClick(v)
            }
        }
    }

    /**
     * Registered on both observable fields in initView and removed in onDestroyView. It tells the
     * two fields apart by comparing the sender with each field instance.
     */
    private val propertyChangeObserver =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                when (sender) {
                    accountMenuGamaniaViewModel.loginType -> {
                        val loginType = (sender as ObservableInt).get()
                        accountMenuGamaniaViewModel.loginType.set(loginType)
                    }

                    accountMenuGamaniaViewModel.isBindBeanfunAccount -> {
                        val isBindBeanfunAccount = (sender as ObservableBoolean).get()
                        accountMenuGamaniaViewModel.isBindBeanfunAccount.set(isBindBeanfunAccount)
                    }
                }
            }
        }

    override fun initView() {
        with(binding) {
            // These two registrations must be paired with the two removals in onDestroyView.
            accountMenuGamaniaViewModel.loginType.addOnPropertyChangedCallback(propertyChangeObserver)
            accountMenuGamaniaViewModel.isBindBeanfunAccount.addOnPropertyChangedCallback(
                propertyChangeObserver
            )

            viewModel = accountMenuGamaniaViewModel

            // Strings come from a context resolved by NUILocaleManager rather than from the view's
            // own context, so the texts follow that manager's locale.
            val localizedContext = NUILocaleManager.localizedContext(context)
            // INVISIBLE rather than GONE keeps the back button's space in the layout.
            findViewById<View>(R.id.backBtn).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.title).text =
                localizedContext.getString(R.string.npres_account_menu_title)
            findViewById<View>(R.id.closeBtn).setOnClickListener(clickHandler)
            accountMenuLinkBeanfunAccountBtn.setOnClickListener(clickHandler)
            accountMenuLinkBeanfunAccountBtn.text =
                localizedContext.getString(R.string.npres_account_menu_link_to_other_account_btn)
            accountMenuChangeAccountBtn.setOnClickListener(clickHandler)
            accountMenuChangeAccountBtn.text =
                localizedContext.getString(R.string.npres_account_menu_change_account_btn)
        }
    }

    fun onDestroyView() {
        accountMenuGamaniaViewModel.loginType.removeOnPropertyChangedCallback(
            propertyChangeObserver
        )
        accountMenuGamaniaViewModel.isBindBeanfunAccount.removeOnPropertyChangedCallback(
            propertyChangeObserver
        )
    }

    /**
     * A null listener is ignored, so an earlier listener cannot be cleared this way.
     */
    override fun setCloseButtonClickListener(listener: OnClickListener?) {
        listener?.let {
            closeButtonClickListener = listener
        }
    }

    /**
     * The bound layout sees the new flag through the view model assigned in initView.
     */
    fun setIsBindBeanfunAccount(isBindBeanfun: Boolean) {
        with(binding) {
            accountMenuGamaniaViewModel.isBindBeanfunAccount.set(isBindBeanfun)
        }
    }

    fun getLoginType(): Int {
        return with(binding) {
            accountMenuGamaniaViewModel.loginType.get()
        }
    }

    fun setLoginType(loginType: Int) {
        with(binding) {
            accountMenuGamaniaViewModel.loginType.set(loginType)
        }
    }

    /**
     * Overrides the layout's own listener: the listener is kept only for the two menu buttons, and
     * this layout itself gets no listener. As in setCloseButtonClickListener, null is ignored.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        listener?.let {
            buttonClickListener = listener
        }
    }
}
