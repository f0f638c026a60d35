/*
 * Shows an account menu as a dialog whose content comes from a swappable NUIAccountMenuState
 * object. newInstance picks the starting state from the current login type and authentication
 * environment, stores the arguments in a Bundle, and sets the state, delegate and listener
 * directly on the instance. activityCreated then asks the state for its view. changeState swaps
 * states, moving the shared progress bar to the new view and wiring the close button again. Back
 * presses and configuration changes go to the current state, and closing reports a user-cancel
 * result to the legacy listener before dismissing.
 */
package com.callalin.platform.ui.auth.accountmenu

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.NUIAuthLoginTypeHelper
import com.callalin.platform.ui.auth.accountmenu.implement.NUIAccountMenuChangeState
import com.callalin.platform.ui.auth.accountmenu.implement.NUIAccountMenuGamaniaState
import com.callalin.platform.ui.auth.accountmenu.implement.NUIAccountMenuInitialState
import com.callalin.platform.ui.auth.accountmenu.implement.NUIAccountMenuPlayNowState
import com.callalin.platform.ui.auth.accountmenu.interfaces.NUIAccountMenuState
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener
import com.callalin.platform.ui.util.NUILocaleManager

internal class NUIAccountMenuDialog: NUIDialogBase(), NUIProgressView<NUIProgressBar> {

    /**
     * The view now set as dialog content; changeState needs it to detach the progress bar from the
     * old view.
     */
    private var currentView: View? = null

    /**
     * Set in newInstance and replaced by changeState; it must be set before activityCreated or any
     * forwarded event, or the lateinit access throws.
     */
    private lateinit var accountMenuState: NUIAccountMenuState
    internal lateinit var loginViewDelegate: NUILoginViewDelegate
    /**
     * Receives the cancel result from dismissDialog and is exposed as toyResultListener.
     */
    private lateinit var listener: NUILegacyListener

    companion object {
        const val KEY_MEMBERSHIP = "membershipList"
        const val KEY_USE_NEXON_CI = "useNexonCI"
        const val KEY_INITIAL_STATE = "initialState"
        const val KEY_FORMER_LOGIN_TYPE = "loginType"

        const val TAG = "NUIAccountMenuDialog"

        fun newInstance(
            activity: Activity,
            useMembershipList: List<Int>,
            formerLoginType: Int,
            useNexonCI: Boolean = true,
            loginViewDelegate: NUILoginViewDelegate,
            resultListener: NUILegacyListener
        ): NUIAccountMenuDialog {

            // PlayNow is checked first, so a PlayNow user in the GAMANIA environment still gets
            // PLAYNOW_STATE.
            val initialState = when {
                NXToyLoginType.LoginTypePlayNow.value == NUIAuthLoginTypeHelper.currentLoginType() -> AccountMenuInitialState.PLAYNOW_STATE
                NXPAuthenticationEnvironment.GAMANIA == NXPService.getAuthenticationEnvironment() -> AccountMenuInitialState.GAMANIA_STATE
                else -> AccountMenuInitialState.GENERAL_STATE
            }

            // Copied into an ArrayList because putIntegerArrayList takes an ArrayList<Int>.
            val membershipList = ArrayList<Int>(useMembershipList)

            val bundle = Bundle().apply {
                putInt("android:theme", getToyDefaultTheme(activity))
                putIntegerArrayList(KEY_MEMBERSHIP, membershipList)
                putBoolean(KEY_USE_NEXON_CI, useNexonCI)
                // The state is stored by its string value, which
                // AccountMenuInitialState.fromString can turn back into the enum.
                putString(KEY_INITIAL_STATE, initialState.value)
                putInt(KEY_FORMER_LOGIN_TYPE, formerLoginType)
            }

            val dialog = NUIAccountMenuDialog().apply {
                arguments = bundle
            }

            // The state object is chosen from the same enum value that went into the Bundle, so
            // the two agree.
            dialog.accountMenuState = when (initialState) {
                AccountMenuInitialState.GENERAL_STATE -> NUIAccountMenuInitialState()
                AccountMenuInitialState.PLAYNOW_STATE -> NUIAccountMenuPlayNowState()
                AccountMenuInitialState.GAMANIA_STATE -> NUIAccountMenuGamaniaState()
            }

            dialog.loginViewDelegate = loginViewDelegate
            dialog.listener = resultListener

            return dialog
        }
    }

    enum class AccountMenuInitialState(val value: String) {
        GENERAL_STATE("general"),
        PLAYNOW_STATE("playnow"),
        GAMANIA_STATE("gamania");

        companion object {
            private val CACHE =
                AccountMenuInitialState.entries.associateBy(AccountMenuInitialState::value)

            /**
             * A null or unknown string falls back to GENERAL_STATE, e.g. fromString("other") gives
             * GENERAL_STATE.
             */
            fun fromString(value: String?) = CACHE[value] ?: GENERAL_STATE
        }
    }

    // The content is set on the dialog in activityCreated: no fragment view (null) until then.
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return view
    }

    override fun activityCreated() {
        val dialog = dialog

        // The progress bar is added only when the state's view is a ViewGroup; otherwise that view
        // has no progress overlay.
        val info = accountMenuState.createView(this)
        (info as? ViewGroup)?.addView(progressView)
        currentView = info
        dialog.setContentView(info)

        // Registered after createView so it applies to the view just built; changeState repeats
        // this for each new view.
        accountMenuState.setCloseButtonClickListener { onCloseButton(it) }
    }

    private fun onCloseButton(view: View) {
        // Only the close button's id dismisses; other views routed here are ignored.
        if (view.id == R.id.closeBtn) {
            dismissDialog()
        }
    }

    fun changeState(state: NUIAccountMenuState) {
        val oldState = accountMenuState
        accountMenuState = state

        val dialog = dialog
        val view = accountMenuState.createView(this)

        (currentView as? ViewGroup)?.removeView(progressView)
        (view as? ViewGroup)?.addView(progressView)
        currentView = view
        dialog.setContentView(view)

        // The listener is wired to the new view, and only a NUIAccountMenuGamaniaState that is
        // being left gets onDestroyView, after the new content is already in place.
        accountMenuState.setCloseButtonClickListener { onCloseButton(it) }

        (oldState as? NUIAccountMenuGamaniaState)?.onDestroyView()
    }

    fun dismissDialog() {
        val context = NUILocaleManager.localizedContext(getApplicationContext())
        // Reports USER_CANCEL with a localized cancel message and the ShowAccountMenu tag before
        // dismissing, so the caller hears that the menu closed without a result.
        listener.onResult(
            NXToyResult(
                NXToyErrorCode.USER_CANCEL.code,
                context.getString(R.string.npres_cancel),
                "",
                NXToyRequestTag.ShowAccountMenu.value
            )
        )
        this.dismiss()
    }

    val toyResultListener: NUILegacyListener
        get() = listener

    /** The signed-in account as the menu's screens describe it. */
    fun getMinifyAccount(): MinifyAccount = MinifyAccount(NUIAuthLoginTypeHelper.currentLoginType())

    /**
     * Inner so it can reach the dialog's application context; the login type is read once, when
     * getMinifyAccount creates it.
     */
    inner class MinifyAccount(private val loginType: Int) {
        /** What the change screen asks: a guest links an account, anyone else picks one to sign in with. */
        fun getAccountDescriptionForChangeView(): String =
            NUILocaleManager.localizedContext(getApplicationContext()).getString(
                if (loginType == NXToyLoginType.LoginTypeGuest.value) R.string.npres_account_menu_link_account_guest
                else R.string.npres_account_menu_link_account_common
            )
    }

    override fun onBackPressed() {
        // Back handling is left entirely to the current state; the dialog does not dismiss itself
        // here.
        accountMenuState.onBackPressed(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only the change and PlayNow states react to configuration changes; other states are left
        // as they are.
        super.onConfigurationChanged(newConfig)
        (accountMenuState as? NUIAccountMenuChangeState)?.onConfigurationChanged(activity)
        (accountMenuState as? NUIAccountMenuPlayNowState)?.onConfigurationChanged(activity)
    }

    // region progress
    override val progressView: NUIProgressBar by lazy {
        // Lazy, so one progress bar is built on first use and then moved between state views; it
        // fills its parent and starts hidden.
        NUIProgressBar(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            visibility = View.GONE
        }
    }
    /**
     * These three call the inherited implementations unchanged.
     */
    override fun showProgress() = super.showProgress()
    override fun hideProgress() = super.hideProgress()
    override fun isShowingProgress(): Boolean = super.isShowingProgress()
    // endregion progress
}
