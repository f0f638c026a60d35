/*
 * Shows the saved (cached) accounts inside the in-app account dialog and lets the user switch to
 * an account, delete it, or add a new one. On view creation it builds the list adapter and opens a
 * main-thread coroutine scope tied to the view. It then collects the view model's account-list and
 * change-state flows and asks the view model to load accounts. List states drive the progress
 * indicator, the navigation title and the adapter rows. Change states either finish with a success
 * result or show an error popup and reset the change state. The session picked for a switch is
 * kept in a field until the change ends, so an expired-token error can still remove that account.
 */
package com.callalin.platform.ui.auth.inappaccount.presentation.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXToySession
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.settings.NXPOptionManager
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.NUIAuth
import com.callalin.platform.ui.auth.inappaccount.di.InAppAccountDependencies
import com.callalin.platform.ui.auth.inappaccount.domain.usecase.CachedAccountsResult
import com.callalin.platform.ui.auth.inappaccount.presentation.adapter.NUIAccountListAdapter
import com.callalin.platform.ui.auth.inappaccount.presentation.adapter.NUIAccountListItem
import com.callalin.platform.ui.auth.inappaccount.presentation.dialog.NUIInAppAccountDialog
import com.callalin.platform.ui.auth.inappaccount.presentation.model.NUIAccountState
import com.callalin.platform.ui.auth.inappaccount.presentation.viewmodel.NUIInAppAccountViewModel
import com.callalin.platform.ui.auth.selector.login.NUILoginSelectDialog
import com.callalin.platform.ui.base.NUIFragment
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.databinding.NuiInappAccountListFragmentBinding
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.util.getAttributeData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class NUIInAppAccountFragment : NUIFragment() {
    private val dependencies: InAppAccountDependencies by lazy { InAppAccountDependencies.getInstance() }
    /**
     * Created lazily from the shared dependencies, so each fragment instance gets one view model
     * that lives until onDestroy clears it.
     */
    private val viewModel: NUIInAppAccountViewModel by lazy { dependencies.createViewModel() }

    /**
     * Assigned in setupRecyclerView, which onViewCreated runs before the flows are observed, so
     * the state handlers can call submitList on it.
     */
    private lateinit var adapter: NUIAccountListAdapter

    /**
     * Cleared in onDestroyView so the fragment holds no views after its view is gone; every use
     * goes through a null-safe call.
     */
    private var binding: NuiInappAccountListFragmentBinding? = null
    /**
     * Lives only from onViewCreated to onDestroyView, so flow collection stops whenever the view
     * is torn down.
     */
    private var viewObservationScope: CoroutineScope? = null

    /**
     * Set when a switch is requested and cleared on success or failure; handleInvalidAuthError
     * reads it to know which account expired.
     */
    private var selectedSessionForChange: NXToySession? = null

    @Deprecated("")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = NuiInappAccountListFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    @Deprecated("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureNavigation()
        setupRecyclerView()

        // Cancels any scope left from an earlier view, so collectors from an old view never run
        // next to the new ones.
        viewObservationScope?.cancel()
        // SupervisorJob keeps one failing collector from cancelling the other. Main.immediate runs
        // UI updates at once when already on the main thread.
        viewObservationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        observeViewModel()
        // Loading starts only after both collectors are launched, so the states it produces reach
        // the handlers.
        viewModel.loadAccounts()
    }

    @Deprecated("")
    override fun onDestroyView() {
        super.onDestroyView()

        viewObservationScope?.cancel()
        viewObservationScope = null
        binding = null
    }

    @Deprecated("")
    override fun onDestroy() {
        super.onDestroy()
        // The view model is cleared only when the fragment itself is destroyed, not on each view
        // teardown.
        viewModel.clear()
    }

    private fun configureNavigation() {
        // INVISIBLE hides the back button but keeps its layout space.
        getNavigationController()?.setBackButtonVisibility(View.INVISIBLE)
    }

    private fun setupRecyclerView() {
        // The three callbacks send row taps back into this fragment; the max cacheable count comes
        // from the view model when the adapter is built.
        adapter = NUIAccountListAdapter(
            onAccountClick = ::onAccountSelected,
            onDeleteAccountClick = ::onDeleteAccountSelected,
            onAddAccountClick = ::showAddAccountSelector,
            maxCacheableCount = viewModel.getMaxCacheableCount(),
        )

        binding?.rvAccountList?.apply {
            layoutManager = LinearLayoutManager(getApplicationContext())
            adapter = this@NUIInAppAccountFragment.adapter
        }
    }

    private fun observeViewModel() {
        // Without a live scope nothing is observed; onViewCreated always creates one just before
        // this call.
        val scope = viewObservationScope ?: return
        viewModel.accountListState.onEach(::handleAccountListState).launchIn(scope)
        viewModel.changeState.onEach(::handleChangeState).launchIn(scope)
    }

    private fun handleAccountListState(
        state: NUIAccountState<CachedAccountsResult>
    ) {
        // Progress is hidden for every non-loading state, Idle included, so a finished or reset
        // load never leaves the spinner up.
        val isLoading = state is NUIAccountState.Loading
        if (!isLoading) {
            getProgressController()?.hideProgress()
        }

        when (state) {
            is NUIAccountState.Loading -> getProgressController()?.showProgress()
            is NUIAccountState.Success -> {
                updateNavigationTitle(accountCount = state.data.count)
                adapter.submitList(state.data.items)
            }

            is NUIAccountState.Error -> {
                // On a load error the list shows only an add-account row with adding allowed, so
                // the user can still sign in.
                adapter.submitList(listOf(NUIAccountListItem.AddAccount(canAddAccount = true)))
            }

            is NUIAccountState.Idle -> Unit
        }
    }

    private fun handleChangeState(
        state: NUIAccountState<NXToySession>,
    ) {
        val isLoading = state is NUIAccountState.Loading
        if (!isLoading) {
            getProgressController()?.hideProgress()
        }

        when (state) {
            is NUIAccountState.Loading -> getProgressController()?.showProgress()
            is NUIAccountState.Success -> {
                // The pending session is cleared before the success result is dispatched.
                selectedSessionForChange = null
                completeAccountChange(session = state.data)
            }

            is NUIAccountState.Error -> handleAccountChangeFailure(error = state.error)
            is NUIAccountState.Idle -> Unit
        }
    }

    private fun onAccountSelected(session: NXToySession) {
        val currentSession = viewModel.getCurrentSession()
        // Selecting the account that is already active does nothing; the match is by userId only.
        val isCurrentUser = session.userId == currentSession?.userId
        if (isCurrentUser) return

        // Without the parent dialog's login delegate or an activity, the tap is ignored and no
        // switch state is recorded.
        val loginViewDelegate = getParentDialog()?.getLoginViewDelegate() ?: return
        val activity = getActivity() ?: return
        ToyLog.dd("selectAccount:requested | userId=${session.userId}")
        // Remembered before the request, because a later invalid-auth failure needs this session
        // to offer its removal.
        selectedSessionForChange = session
        viewModel.changeAccount(
            session = session,
            loginViewDelegate = loginViewDelegate,
            currentActivity = activity,
        )
    }

    private fun onDeleteAccountSelected(session: NXToySession) {
        val isCurrentUser = session.userId == viewModel.getCurrentSession()?.userId

        ToyLog.dd("deleteAccount:requested | userId=${session.userId}, currentUser=$isCurrentUser")
        // Deleting the signed-in account means signing out, so it asks for logout confirmation
        // instead of deletion.
        if (isCurrentUser) {
            showSignOutConfirmationDialog {
                signOutCurrentUser()
            }
            return
        }

        showDeleteConfirmationDialog {
            viewModel.removeAccount(session = session)
        }
    }

    internal fun showAddAccountSelector() {
        val activity = getActivity() ?: return
        val loginViewDelegate = getParentDialog()?.getLoginViewDelegate()

        if (loginViewDelegate == null) {
            ToyLog.dd("showAddAccountSelector:failed | reason=missingLoginViewDelegate")
            return
        }

        val commonPreferenceController = NXToyCommonPreferenceController.getInstance()
        // Only entries of the default login type list that NXToyLoginType marks as main provider
        // types are offered in the selector.
        val configuredLoginTypeList = commonPreferenceController.getDefaultLoginTypeList()
            .filter { NXToyLoginType.isMainProviderType(it) }

        NUILoginSelectDialog.newInstance(
            activity = activity,
            useMembershipList = ArrayList(configuredLoginTypeList),
            formerLoginType = commonPreferenceController.getLastLoginType(),
            useNexonCI = NXPOptionManager.getInstance().getOptions().useNexonCI,
            loginViewDelegate = loginViewDelegate,
            { result: NXToyResult ->
                handleAddAccountResult(
                    errorCode = result.errorCode,
                    errorText = result.errorText,
                )
            },
            loginViewDelegate::signInWith,
        ).showDialog(activity, "NUILoginSelectDialog")
    }

    private fun handleAddAccountResult(errorCode: Int, errorText: String?) {
        // The common-block code is passed back to the caller as a failure, with a null error text
        // sent as an empty string. Any other non-success code is ignored and the fragment stays
        // open.
        if (errorCode == AuthErrorCode.NsrrsCommonBlock.value) {
            dispatchFailureResult(errorCode = errorCode, errorText = errorText.orEmpty())
            return
        }
        if (errorCode != AuthErrorCode.Success.value) return

        // After a successful login the newly current session is saved through the view model and
        // returned as the result.
        val currentSession = viewModel.getCurrentSession()
        if (currentSession == null) {
            ToyLog.dd("addAccount:failed | reason=missingCurrentSession")
            return
        }

        ToyLog.dd("addAccount:completed | userId=${currentSession.userId}")
        viewModel.saveValidSession()
        dispatchSuccessResult(session = currentSession)
    }

    private fun completeAccountChange(session: NXToySession) {
        dispatchSuccessResult(session = session)
    }

    private fun handleAccountChangeFailure(error: NUIError) {
        ToyLog.dd("changeAccount:failed | code=${error.code}, message=${error.message}")
        // The finally block resets the change state on every path, including the early return for
        // invalid auth.
        try {
            if (error.code == AuthErrorCode.InvalidAuth.value) {
                handleInvalidAuthError()
                return
            }

            val message =
                if (error.message.isBlank()) "(${error.code})" else "${error.message}(${error.code})"
            showAccountErrorPopup(message = message)
        } finally {
            // Cleared after handleInvalidAuthError has already copied the session, so the popup's
            // confirm action still has it.
            selectedSessionForChange = null
            viewModel.resetChangeState()
        }
    }

    private fun signOutCurrentUser() {
        getProgressController()?.showProgress()
        // Progress is shown before sign-out and hidden in its callback. Success is then dispatched
        // without a session.
        NUIAuth.internalSignOut {
            getProgressController()?.hideProgress()

            ToyLog.dd("signOutCurrentUser:completed")
            dispatchSuccessResult()
        }
    }

    private fun handleInvalidAuthError() {
        // Copied now because the caller's finally block clears the field before the user presses
        // confirm.
        val session = selectedSessionForChange
        showAccountErrorPopup(
            message = NUILocaleManager.localizedContext(getApplicationContext())
                .getString(R.string.npres_cached_account_token_expired),
            onConfirm = {
                session?.let {
                    ToyLog.dd("expiredAccount:removed | userId=${it.userId}")
                    // With switchToNext false, removing the expired account does not move on to
                    // another cached account.
                    viewModel.removeAccount(session = it, switchToNext = false)
                }
            },
        )
    }

    private fun updateNavigationTitle(accountCount: Int) {
        val activity = getActivity() ?: return
        val localizedContext = NUILocaleManager.localizedContext(getApplicationContext())
        // The count is searched for as plain digits in the formatted title. For example, count 3
        // in "Saved accounts: 3" gives start 16 and colors the range 16 to 17. indexOf takes the
        // first match of those digits.
        val countText = accountCount.toString()
        val title = localizedContext.getString(R.string.npres_inapp_account_cache_count)
            .format(accountCount)
        val highlightColor =
            getAttributeData(activity, R.attr.toyColorInAppAccountCountText)
        getNavigationController()?.setNavigationTitle(
            SpannableString(title).apply {
                // Highlight the account count within the title
                val start = title.indexOf(countText)
                // If the digits are not found, the title is shown without color.
                if (start >= 0) {
                    setSpan(
                        ForegroundColorSpan(highlightColor),
                        start,
                        start + countText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            },
        )
    }

    private fun showDeleteConfirmationDialog(onConfirm: () -> Unit) {
        val activity = getActivity() ?: return
        val localizedContext = NUILocaleManager.localizedContext(activity.applicationContext)
        NUIAlertDialog(activity).apply {
            setMessage(
                localizedContext.getString(R.string.npres_cached_account_deletion_alert)
            )
            // A null listener means Cancel only closes the dialog.
            setNegativeButton(localizedContext.getString(R.string.npres_cancel), null)
            setPositiveButton(
                localizedContext.getString(R.string.npres_delete),
                onClickListener = { onConfirm() },
            )
        }.show()
    }

    private fun showSignOutConfirmationDialog(onConfirm: () -> Unit) {
        val activity = getActivity() ?: return
        val localizedContext = NUILocaleManager.localizedContext(activity.applicationContext)
        NUIAlertDialog(activity).apply {
            setMessage(
                localizedContext.getString(R.string.npres_logout_question)
            )
            setNegativeButton(localizedContext.getString(R.string.npres_cancel), null)
            setPositiveButton(
                localizedContext.getString(R.string.npres_logout),
                onClickListener = { onConfirm() },
            )
        }.show()
    }

    private fun showAccountErrorPopup(
        message: String,
        onConfirm: (() -> Unit)? = null,
    ) {
        val activity = getActivity() ?: return
        val localizedContext = NUILocaleManager.localizedContext(activity.applicationContext)
        NUIAlertDialog(activity).apply {
            setMessage(message)
            // The error popup has a single confirm button. The optional action runs when it is
            // pressed.
            setPositiveButton(
                localizedContext.getString(R.string.confirm),
                onClickListener = { onConfirm?.invoke() },
            )
        }.show()
    }

    private fun getParentDialog(): NUIInAppAccountDialog? {
        // Returns null when this fragment is not hosted by that dialog; selecting or adding an
        // account then stops early.
        return parentFragment as? NUIInAppAccountDialog
    }

    companion object {
        fun newInstance(): NUIInAppAccountFragment = NUIInAppAccountFragment()
    }
}
