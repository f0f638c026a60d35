/*
 * Routes a click on a base plate menu entry to the screen or action that the entry's recipe
 * describes, and turns what those screens report back into results for an optional plate listener.
 * onClick first refuses the click with a toast when the network is down, logs it through the
 * logger, then dispatches on the recipe subtype to a private handler. Handlers that end the
 * plate's purpose dismiss the plate dialog before reporting, while the rest open their screen on
 * top and leave the plate up. Results reach the listener through notifyResult, notifyMeta,
 * notifyError or onClose. These differ in the request tag they stamp: PlateButtonClick for meta
 * strings, PlateClosed for closes and errors, and notifyResult keeps whatever tag the result
 * already carries.
 */
package kr.co.callalin.npaccount.plate

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.android.NXPDevice
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Operate
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.account.view.NXPNexonUnregisterDialog
import com.callalin.platform.ui.auth.terms.NXPTermsManager
import com.callalin.platform.ui.board.NUIOperate
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.community.NUICommunity
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.plate.model.NUIRecipe
import com.callalin.platform.ui.plate.view.NUIBasePlateDialog
import com.callalin.platform.ui.policy.NXPPolicyManager
import com.callalin.platform.ui.policy.nexonopenapi.NUINexonOpenApiPolicy
import com.callalin.platform.ui.push.NUIPush
import com.callalin.platform.ui.push.NUIPushMenuOption
import com.callalin.platform.ui.service.NUIService
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.util.toCurrentColorSystemUri
import com.callalin.platform.ui.util.NUIToastUtil

import kr.co.callalin.mdev.android.web.NXPWebInfo
import kr.co.callalin.npaccount.NPAccount
import kr.co.callalin.npaccount.auth.NXToyAuthManager
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult
import kr.co.callalin.npaccount.board.NXBoardManager
import kr.co.callalin.npaccount.community.NPCommunity
import kr.co.callalin.npaccount.listener.NPPlateListener
import kr.co.callalin.npaccount.listener.NPTodayListener
import kr.co.callalin.npaccount.plate.result.NXToyPlateActionPerformedResult
import kr.co.callalin.npaccount.sns.NXPKakaoSocialManager
import kr.co.callalin.npaccount.urlcallsettings.NXPUrlCallSettingsManager
import kr.co.callalin.toy.android.ui.baseplate.NXPGameInfoDialog

/**
 * Passes the recipe title through as the screen title; this path gives no callback, so the
 * listener hears nothing from it.
 */
private fun handleAccount(activity: Activity, recipe: NUIRecipe.Account) {
    NPAccount.getInstance(activity).showMyAccount(activity, recipe.title)
}

private fun handleBatchNotice(activity: Activity, recipe: NUIRecipe.BatchNotice) {
    // Asks the board manager for the batch notice list address with a null second argument, then
    // rewrites it for the activity's current color system before opening it in the in-app web view
    // under the recipe title.
    val uri = NXBoardManager.getInstance().getBatchNoticeUri("list", null)
    val colorizedUri = uri.toCurrentColorSystemUri(activity).toString()

    ToyLog.dd("<Base Plate> Handle Batch Notice, url: $colorizedUri")

    val webInfo = NXPWebInfo(colorizedUri).apply {
        title = recipe.title
    }
    NPAccount.getInstance(activity).showWeb(activity, webInfo, null)
}

/**
 * Logs the params and hands them unchanged to the help center; the recipe itself is not read here.
 */
private fun handleCustomerCenter(activity: Activity, params: Map<String, Any>) {
    ToyLog.dd("<Base Plate> Handle Customer Center, parmas: $params")

    NPAccount.getInstance(activity).showHelpCenter(activity, params)
}

private fun handleFAQ(activity: Activity) {
    NPAccount.getInstance(activity).showFAQ(activity)
}

private fun handleGameInfo(activity: Activity, recipe: NUIRecipe.GameInfo) {
    val gameInfoDialog = NXPGameInfoDialog.newInstance(activity, recipe.title, recipe.jsonString)
    gameInfoDialog.showDialog(activity, "NXPGameInfoDialog")
}

private fun handleGameDataBackUp(
    activity: Activity,
    recipe: NUIRecipe.GameDataBackUp,
    listener: NPPlateListener?,
) {
    // The listener gets every backup outcome, and the result is unwrapped as non-null only when a
    // listener is present; the plate stays open whatever happens.
    NPAccount.getInstance(activity).showDataBackup(activity, recipe.title) { result ->
        listener?.let { notifyResult(it, result!!) }
    }
}

private fun handleGameDataRestore(
    activity: Activity,
    dialog: NUIBasePlateDialog,
    recipe: NUIRecipe.GameDataRestore,
    listener: NPPlateListener?,
) {
    NPAccount.getInstance(activity).showDataRestore(activity, recipe.title) { result ->
        if (result.errorCode == NXToyErrorCode.SUCCESS.code) {
            dialog.dismiss()
        }

        listener?.let { notifyResult(it, result) }
    }
}

private fun handleTerms(activity: Activity, recipe: NUIRecipe.Terms) {
    NPAccount.getInstance(activity).showTermsList(activity, recipe.title)
}

private fun handleUrl(activity: Activity, recipe: NUIRecipe.Url) {
    // Opens the recipe URL in the in-app web view with no callback, so nothing reaches the
    // listener.
    val info = NXPWebInfo(recipe.url).apply {
        this.title = recipe.title
    }

    NPAccount.getInstance(activity).showWeb(activity, info, null)
}

private fun handleUrlBypass(activity: Activity, recipe: NUIRecipe.UrlBypass) {
    // Opens the address in a custom tab through the URL call settings manager instead of the
    // in-app web view that handleUrl uses.
    NXPUrlCallSettingsManager.getInstance().showCustomTab(activity, recipe.url, null)
}

private fun handleUrlExternal(activity: Activity, recipe: NUIRecipe.UrlExternal) {
    try {
        // NEW_TASK lets the view intent start outside the plate's task. Any failure, such as no
        // installed app handling the address, is only logged, and the click then does nothing.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(recipe.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    } catch (th: Throwable) {
        ToyLog.d(Operate.BASE_PLATE, "Exception while handling external URL:\n" + th)
    }
}

private fun handleMeta(
    dialog: NUIBasePlateDialog,
    recipe: NUIRecipe.Meta,
    listener: NPPlateListener?,
) {
    ToyLog.d(Operate.BASE_PLATE, "Meta: ${recipe.jsonString}")
    // Dismisses before notifying, so the listener receives the meta JSON, tagged as a button
    // click, after the plate is already closed.
    dialog.dismiss()
    listener?.let { notifyMeta(it, recipe.jsonString) }
}

private fun handleKakaoAccount(activity: Activity) {
    NXPKakaoSocialManager.getInstance().showKakaoMessageSettings(activity, null)
}

private fun handleNexonCustomerCenter(
    activity: Activity,
    recipe: NUIRecipe.NexonCustomerCenter,
    params: Map<String, Any>,
) {
    ToyLog.dd("<Base Plate> Handle Nexon Customer Center, parmas: $params")

    // Unlike handleCustomerCenter, this path also passes the recipe title and goes through the
    // board manager with no callback.
    NXBoardManager.getInstance().showNexonCustomerCenter(activity, params, recipe.title, null)
}

private fun handlePushSetting(
    activity: Activity,
    recipe: NUIRecipe.PushSetting,
    listener: NPPlateListener?,
) {
    NUIPush.getInstance().showPushSettingDialog(
        activity,
        NXPPolicyManager.getInstance(),
        NXPTermsManager.getInstance(),
        NUIService.getInstance().getAuthenticationEnvironment(),
        NUIPushMenuOption(
            title = recipe.title,
            pushLabel = recipe.pushLabel,
            smsLabel = recipe.smsLabel,
            nightPushLabel = recipe.nightPushLabel,
            emailLabel = recipe.emailLabel,
        )
    ) { error ->
        val result = error?.let {
            // A non-null error becomes a result carrying its code, message and detail. A null
            // error yields a default result. Both carry the ShowPushMenu tag rather than a plate
            // tag.
            NXToyResult(it.code, it.message, it.detail, NXToyRequestTag.ShowPushMenu.value)
        } ?: NXToyResult().apply {
            requestTag = NXToyRequestTag.ShowPushMenu.value
        }
        listener?.let { notifyResult(it, result) }
    }
}

private fun handleToday(
    activity: Activity,
    dialog: NUIBasePlateDialog,
    group: Int,
    listener: NPPlateListener?,
) {
    ToyLog.dd("<Base Plate> Handle Today, group: $group")

    // Clicking a today item closes the plate, reports the item's meta tagged PlateButtonClick,
    // then sends a PlateClosed result.
    NPAccount.getInstance(activity).showToday(activity, group, false, object : NPTodayListener {
        override fun onClick(meta: String) {
            dialog.dismiss()
            listener?.let { notifyMeta(it, meta) }
            // Resolves to the file-level onClose taking an NPPlateListener, not the today
            // listener's own onClose, because the argument's type matches only the former.
            listener?.let { onClose(it) }
        }

        // Left empty, so closing the today screen without clicking an item leaves the plate open
        // and sends no event.
        override fun onClose(result: NXToyCloseResult?) {
        }
    })
}

private fun handleProbability(activity: Activity) {
    NPAccount.getInstance(activity).showItemProbability(activity)
}

private fun handleCommunity(
    activity: Activity,
    dialog: NUIBasePlateDialog,
    recipe: NUIRecipe.Community,
    listener: NPPlateListener?,
) {
    // The plate is dismissed before the community opens, so every later callback ends the flow by
    // reporting to the listener instead of returning to the plate.
    dialog.dismiss()

    // The close callback forwards the community's result with its tag overwritten to PlateClosed,
    // and expects that result to be non-null whenever a listener is set.
    NPCommunity.showCommunity(
        activity,
        recipe.meta,
        { meta -> listener?.let { notifyMeta(it, meta) } },
        { result -> listener?.let { onClose(it, result!!) } },
        {
            // A restricted country closes straight away with no popup. An invalid parameter shows
            // the coming-soon popup, and any other code shows the unavailable popup; each of these
            // sends PlateClosed from its popup's callback.
            when (it.errorCode) {
                NXToyErrorCode.COMMUNITY_RESTRICT_COUNTRY.code -> listener?.let { onClose(it) }

                NXToyErrorCode.COMMUNITY_INVALID_PARAMETER.code -> {
                    NUICommunity.showComingSoonPopup(activity, {
                        listener?.let { onClose(it) }
                    })
                }

                else -> {
                    NUICommunity.showUnavailablePopup(activity, {
                        listener?.let { onClose(it) }
                    })
                }
            }
        }
    )
}

private fun handleKRPCAccountDeletion(
    activity: Activity,
    dialog: NUIBasePlateDialog,
    recipe: NUIRecipe.KRPCAccountDeletion,
    listener: NPPlateListener?,
) {
    // Reads session rather than validSession, as the open API policy handler does, and passes its
    // type and masked email id into the unregister dialog.
    val session = NXToySessionManager.getInstance().session
    val krpcDialog = NXPNexonUnregisterDialog.newInstance(
        activity, recipe.title, session.type, session.maskedEmailId
    )

    // A null result leaves the plate and listener untouched; any non-null result, success or not,
    // dismisses the plate and is forwarded as is.
    krpcDialog.setResultListener { result ->
        if (result != null) {
            dialog.dismiss()
            listener?.let { notifyResult(it, result) }
        }
    }

    krpcDialog.showDialog(activity, "NPUserInfoDialog")
}

private fun handleGlobalAccountDeletion(
    activity: Activity,
    dialog: NUIBasePlateDialog,
    listener: NPPlateListener?,
) {
    // Blocks plate input while the deletion request runs; the CS page close and generic failure
    // branches turn input back on.
    dialog.ignoreUserInteractions = true
    // Success closes the plate and forwards the result. The CS page close code ends silently.
    // Every other code shows errorText in an alert. Neither of the last two sends anything to the
    // listener.
    NXToyAuthManager.getInstance().deleteAccount(activity) { result ->
        when (result.errorCode) {
            AuthErrorCode.Success.value -> {
                dialog.dismiss()
                listener?.let { notifyResult(it, result) }
            }
            AuthErrorCode.ArenaCSPageClosed.value -> {
                // no error popup
                dialog.ignoreUserInteractions = false
            }
            else -> {
                dialog.ignoreUserInteractions = false
                val errorDialog = NUIAlertDialog(activity).apply {
                    setMessage(result.errorText)
                    // The button label comes from NUILocaleManager's localized context, the same
                    // source the offline toast uses.
                    setPositiveButton(NUILocaleManager.localizedContext(activity).getString(R.string.confirm), null)
                }
                errorDialog.show()
            }
        }
    }
}

private fun handleNotice(activity: Activity) {
    NPAccount.getInstance(activity).showNotice(activity)
}

private fun handleNexonOpenApiPolicy(
    activity: Activity,
    recipe: NUIRecipe.NexonOpenAPIPolicy,
    listener: NPPlateListener?,
) {
    // With no valid session, the listener gets TOYSERVER_AUTH_NOT_VALID with an empty detail and
    // no tag set by this code, and no dialog opens.
    val session = NXToySessionManager.getInstance().validSession
    if (session == null) {
        listener?.let {
            notifyResult(
                it,
                NXToyResult(
                    NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.code,
                    "not logged in user",
                    "",
                )
            )
        }
        return
    }

    val nexonOpenApiPolicy = NUINexonOpenApiPolicy()
    // When logged in, the policy dialog opens on top of the plate and nothing is reported to the
    // listener from here.
    nexonOpenApiPolicy.showPolicyDialog(
        activity,
        recipe.title,
        recipe.openApiLabel,
        NXPPolicyManager.getInstance(),
    )
}

/**
 * Public click entry point. group is read only by the Today entry, and params only by the two
 * customer center entries. With a null listener, handlers still open their screens but report
 * nothing.
 */
fun onClick(
    activity: Activity,
    dialog: NUIBasePlateDialog,
    recipe: NUIRecipe,
    group: Int,
    params: Map<String, Any>,
    listener: NPPlateListener?,
    logger: NPBasePlateLogger,
) {
    ToyLog.dd("<Base Plate> Click: $recipe")

    // The network check runs before logging, so an offline click is neither logged by the logger
    // nor dispatched, and the plate stays as it was.
    if (!NXPDevice.isAvailableNetwork(activity)) {
        ToyLog.dd("<Base Plate> Ignore click, Network is not connected.")
        NUIToastUtil.show(
            activity,
            NUILocaleManager.localizedContext(activity).getString(R.string.npres_check_network),
            Toast.LENGTH_SHORT,
        )
        return
    }

    logger.onRecipeClick(recipe)

    // NotImplemented entries pass the network check and are logged as clicks, then do nothing.
    when (recipe) {
        is NUIRecipe.Account -> handleAccount(activity, recipe)
        is NUIRecipe.BatchNotice -> handleBatchNotice(activity, recipe)
        is NUIRecipe.Community -> handleCommunity(activity, dialog, recipe, listener)
        is NUIRecipe.CustomerCenter -> handleCustomerCenter(activity, params)
        is NUIRecipe.Faq -> handleFAQ(activity)
        is NUIRecipe.GameInfo -> handleGameInfo(activity, recipe)
        is NUIRecipe.GameDataBackUp -> handleGameDataBackUp(activity, recipe, listener)
        is NUIRecipe.GameDataRestore -> handleGameDataRestore(activity, dialog, recipe, listener)
        is NUIRecipe.Meta -> handleMeta(dialog, recipe, listener)
        is NUIRecipe.KRPCAccountDeletion -> handleKRPCAccountDeletion(activity, dialog, recipe, listener)
        is NUIRecipe.GlobalAccountDeletion -> handleGlobalAccountDeletion(activity, dialog, listener)
        is NUIRecipe.NexonCustomerCenter -> handleNexonCustomerCenter(activity, recipe, params)
        is NUIRecipe.PushSetting -> handlePushSetting(activity, recipe, listener)
        is NUIRecipe.Today -> handleToday(activity, dialog, group, listener)
        is NUIRecipe.Notice -> handleNotice(activity)
        is NUIRecipe.Probability -> handleProbability(activity)
        is NUIRecipe.Terms -> handleTerms(activity, recipe)
        is NUIRecipe.KakaoAccount -> handleKakaoAccount(activity)
        is NUIRecipe.Url -> handleUrl(activity, recipe)
        is NUIRecipe.UrlBypass -> handleUrlBypass(activity, recipe)
        is NUIRecipe.UrlExternal -> handleUrlExternal(activity, recipe)
        is NUIRecipe.UserConsentList -> handleUserConsentList(activity, recipe)
        is NUIRecipe.NexonOpenAPIPolicy -> handleNexonOpenApiPolicy(activity, recipe, listener)
        is NUIRecipe.NotImplemented -> Unit
    }
}

/**
 * Starts from a default result; the two-argument overload then overwrites its tag to PlateClosed.
 */
private fun onClose(listener: NPPlateListener) {
    onClose(listener, NXToyResult())
}

private fun onClose(
    listener: NPPlateListener,
    result: NXToyResult,
) {
    // Mutates the given result in place, so a result handed over by another screen leaves with
    // PlateClosed whatever tag it arrived with.
    result.requestTag = NXToyRequestTag.PlateClosed.value
    listener.onActionPerformedResult(result)
}

/**
 * Public entry point for plate errors; with a null listener the error is dropped.
 */
fun onError(error: NUIError, listener: NPPlateListener?) {
    listener?.let { notifyError(it, error) }
}

/**
 * Reports the error's code and message with an empty detail, tagged PlateClosed like an ordinary
 * close.
 */
private fun notifyError(listener: NPPlateListener, error: NUIError) {
    listener.onActionPerformedResult(
        NXToyResult(
            error.code,
            error.message,
            "",
            NXToyRequestTag.PlateClosed.value,
        )
    )
}

/**
 * An empty consent payload only logs an error on the user consent channel; no popup opens and the
 * listener is not told.
 */
private fun handleUserConsentList(activity: Activity, recipe: NUIRecipe.UserConsentList) {
    if (recipe.jsonString.isEmpty()) {
        ToyLog.e(Operate.USER_CONSENT_POPUP, "No user consent data.")
        return
    }

    NUIOperate.showUserConsentList(activity, recipe.title, recipe.jsonString)
}

private fun notifyMeta(
    listener: NPPlateListener,
    result: String,
) {
    // Wraps the meta string in a plate action result, so listeners receive it through the same
    // onActionPerformedResult callback as ordinary results.
    listener.onActionPerformedResult(NXToyPlateActionPerformedResult().apply {
        this.result = result
        this.requestTag = NXToyRequestTag.PlateButtonClick.value
    })
}

/**
 * Forwards the result unchanged, keeping the tag its producer set.
 */
private fun notifyResult(
    listener: NPPlateListener,
    result: NXToyResult,
) {
    listener.onActionPerformedResult(result)
}

/**
 * Public entry point for a user dismissing the plate. It reports a default result tagged
 * PlateClosed, the same event the community and today flows send when they finish.
 */
fun onUserDismiss(listener: NPPlateListener?) {
    listener?.let { onClose(it) }
}
