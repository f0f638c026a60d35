/*
 * Shows an account menu whose header and two buttons take localized text, and passes their clicks
 * to listeners supplied by the host. The bound layout reads a private view model. The host writes
 * loginType and the Beanfun-binding flag through this view, which touches the lazy binding first
 * so the layout is bound before the view model changes. initView registers change callbacks on
 * both observables and onDestroyView removes them, so the two are meant to be called as a pair.
 * All button clicks pass through one shared handler that picks a listener by view id.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.zenvitec.AccountMenuGamaniaBinding
import com.zenvitec.R
import kr.co.callalin.mdev.android.view.NXPLinearLayout
import kr.co.callalin.mdev.android.view.listener.NXClickListener
import kr.co.callalin.npaccount.NXToyLocaleManager
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuOnClickListener
import kr.co.callalin.toy.android.ui.auth.accountmenu.viewmodel.NUIAccountMenuGamaniaViewModel

class NUIAccountMenuGamaniaView : NXPLinearLayout, NXPAccountMenuOnClickListener {
    /**
     * Binds to children already inflated into this layout; it is first touched in initView or in
     * the loginType and setIsBindBeanfunAccount accessors.
     */
    private val binding by lazy {
        AccountMenuGamaniaBinding.bind(this)
    }

    private val accountMenuGamaniaViewModel: NUIAccountMenuGamaniaViewModel = NUIAccountMenuGamaniaViewModel()
    private var buttonClickListener: View.OnClickListener? = null
    private var closeButtonClickListener: View.OnClickListener? = null

    var loginType: Int
        get() {
            // Reading binding here creates it on first use; the returned value comes from the view
            // model, not from any view.
            return binding.let {
                accountMenuGamaniaViewModel.loginType.get()
            }
        }
        set(value) {
            binding.let {
                accountMenuGamaniaViewModel.loginType.set(value)
            }
        }

    /**
     * Both action buttons share buttonClickListener and the close button uses its own; other ids
     * and unset listeners are ignored.
     */
    private val clickHandler = object : NXClickListener() {
        override fun onSwallowClick(view: View) {
            when (view.id) {
                R.id.account_menu_link_beanfun_account_btn,
                R.id.account_menu_change_account_btn,
                -> buttonClickListener?.onClick(view)
                R.id.closeBtn -> closeButtonClickListener?.onClick(view)
            }
        }
    }

    private val propertyChangeObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
            when (observable) {
                accountMenuGamaniaViewModel.loginType -> {
                    val loginType = (observable as ObservableInt).get()
                    // Writes the value it just read back to the same observable; ObservableInt and
                    // ObservableBoolean notify only when the value changes, so this does not call
                    // the callback again.
                    accountMenuGamaniaViewModel.loginType.set(loginType)
                }
                accountMenuGamaniaViewModel.isBindBeanfunAccount -> {
                    val isBinding = (observable as ObservableBoolean).get()
                    accountMenuGamaniaViewModel.isBindBeanfunAccount.set(isBinding)
                }
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initView() {
        binding.let {
            accountMenuGamaniaViewModel.loginType.addOnPropertyChangedCallback(propertyChangeObserver)
            accountMenuGamaniaViewModel.isBindBeanfunAccount.addOnPropertyChangedCallback(propertyChangeObserver)

            // Gives the layout's binding expressions the view model, so later changes to loginType
            // or the flag reach the layout.
            it.viewModel = accountMenuGamaniaViewModel

            val localeManager = NXToyLocaleManager.getInstance(context)

            //Common Layout
            it.header.let { header ->
                header.findViewById<View>(R.id.backBtn).visibility = View.INVISIBLE
                header.findViewById<TextView>(R.id.title).text = localeManager.getString(R.string.npres_account_menu_title)
                header.findViewById<View>(R.id.closeBtn).setOnClickListener(clickHandler)
            }

            //Custom Layout
            it.linkButton.setOnClickListener(clickHandler)
            it.linkButton.text = localeManager.getString(R.string.npres_account_menu_link_to_other_account_btn)
            it.changeAccountButton.setOnClickListener(clickHandler)
            it.changeAccountButton.text = localeManager.getString(R.string.npres_account_menu_change_account_btn)
        }
    }

    /**
     * Undoes the registrations made in initView; without it the callbacks stay attached to the
     * view model.
     */
    fun onDestroyView() {
        accountMenuGamaniaViewModel.loginType.removeOnPropertyChangedCallback(propertyChangeObserver)
        accountMenuGamaniaViewModel.isBindBeanfunAccount.removeOnPropertyChangedCallback(propertyChangeObserver)
    }


    fun setIsBindBeanfunAccount(isBinding: Boolean) {
        binding.let {
            accountMenuGamaniaViewModel.isBindBeanfunAccount.set(isBinding)
        }
    }

    /**
     * Replaces View's own click setter: the listener is used by clickHandler for the two action
     * buttons, not set on this layout, and null leaves the previous listener in place.
     */
    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        clickListener?.let {
            this.buttonClickListener = it
        }
    }

    /**
     * A null listener is ignored, so the close listener cannot be cleared this way.
     */
    override fun setCloseButtonClickListener(clickListener: View.OnClickListener?) {
        clickListener?.let {
            this.closeButtonClickListener = it
        }
    }
}
