/*
 * Routes a host Activity to the support screens: inspection, notices, privacy, terms, a
 * partnership mail, a contact form and a suggestion mail. The screen openers wrap the service
 * type, a header style built from an Int code and, for privacy and terms, a fallback URL into a
 * parcel that they hand to the target activity's open. The partnership and contact flows first
 * read a stored consent flag from PreferenceData. If that flag is unset, they show a privacy
 * dialog whose confirm action runs the same private step. The mail paths build a mailto URI with
 * an encoded subject and body, start an ACTION_SENDTO intent and show an error toast on failure.
 */
package com.zenrovel.cashblock.product.component.support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.IntRange
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.support.extension.getHostAppVersionName
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.library.widget.xheader.XHeaderView
import com.zenrovel.cashblock.product.component.support.base.data.PreferenceData
import com.zenrovel.cashblock.product.component.support.base.parcel.ContactParcel
import com.zenrovel.cashblock.product.component.support.base.parcel.NoticeParcel
import com.zenrovel.cashblock.product.component.support.base.parcel.PrivacyParcel
import com.zenrovel.cashblock.product.component.support.base.parcel.TermsParcel
import com.zenrovel.cashblock.product.component.support.view.contact.ContactViewActivity
import com.zenrovel.cashblock.product.component.support.view.dialog.AlliancePrivacyDialog
import com.zenrovel.cashblock.product.component.support.view.dialog.ContactPrivacyDialog
import com.zenrovel.cashblock.product.component.support.view.inspection.InspectionActivity
import com.zenrovel.cashblock.product.component.support.view.notice.NoticeListActivity
import com.zenrovel.cashblock.product.component.support.view.notice.NoticeViewActivity
import com.zenrovel.cashblock.product.component.support.view.privacy.PrivacyViewActivity
import com.zenrovel.cashblock.product.component.support.view.terms.TermsViewActivity

object SupportComponent {

    const val HEADER_TYPE_MAIN: Int = 0
    const val HEADER_TYPE_SUB: Int = 1
    const val HEADER_TYPE_POPUP: Int = 2

    /**
     * Tag passed to the pixel logger when requestSuggestion fails.
     */
    private const val SourceName: String = "SupportComponent"

    fun openInspectionView(activity: Activity) {
        InspectionActivity.open(activity)
    }

    /**
     * headerType defaults to the popup style when the caller omits it.
     */
    fun openNoticeList(activity: Activity, blockServiceType: BlockServiceType, @IntRange(from = 0, to = 2) headerType: Int = HEADER_TYPE_POPUP) {
        NoticeListActivity.open(activity, NoticeParcel(blockServiceType, XHeaderView.HeaderType.from(headerType)))
    }

    /**
     * noticeId comes after a defaulted parameter, so callers that skip headerType must pass
     * noticeId by name.
     */
    fun openNoticeView(activity: Activity, blockServiceType: BlockServiceType, @IntRange(from = 0, to = 2) headerType: Int = HEADER_TYPE_POPUP, noticeId: String) {
        NoticeViewActivity.open(activity, NoticeParcel(blockServiceType, XHeaderView.HeaderType.from(headerType), noticeId))
    }

    /**
     * An empty url falls back to the built-in privacy page; any other string is passed through
     * unchanged.
     */
    fun openPrivacyView(activity: Activity, blockServiceType: BlockServiceType, @IntRange(from = 0, to = 2) headerType: Int = HEADER_TYPE_POPUP, url: String = "") {
        PrivacyViewActivity.open(
            activity,
            PrivacyParcel(
                blockServiceType,
                XHeaderView.HeaderType.from(headerType),
                if (url.isEmpty()) "https://www.company.example/policy/privacy" else url
            )
        )
    }

    /**
     * appId is used only when url is null or empty, where it becomes the appID query value of the
     * default terms page.
     */
    fun openTermsView(appId: String, activity: Activity, blockServiceType: BlockServiceType, @IntRange(from = 0, to = 2) headerType: Int = HEADER_TYPE_POPUP, url: String? = null) {
        TermsViewActivity.open(
            activity,
            TermsParcel(
                blockServiceType,
                XHeaderView.HeaderType.from(headerType),
                if (url.isNullOrEmpty()) "https://company.example/policy/terms/cashroulette?appID=$appId" else url
            )
        )
    }

    fun openAlliance(activity: Activity, blockServiceType: BlockServiceType, blockAppId: String, blockSdkUserId: String, blockAppName: String) {
        // Once the user has allowed private data to be provided, the dialog is skipped and the
        // mail opens directly.
        val usePrivacy = PreferenceData.instance(activity).allianceAllowProvidePrivacy
        if (usePrivacy) {
            showAlliance(activity, blockServiceType, blockAppId, blockSdkUserId, blockAppName)
        } else {
            // Without consent, only the confirm action leads to showAlliance; the deny action is
            // empty, so nothing else happens.
            AlliancePrivacyDialog.create(
                activity, blockServiceType,
                actionConfirm = {
                    showAlliance(activity, blockServiceType, blockAppId, blockSdkUserId, blockAppName)
                },
                actionDeny = {
                }
            ).show(false)
        }
    }

    private fun showAlliance(activity: Activity, type: BlockServiceType, aid: String, uid: String, appName: String) {
        try {
            // The when has no else, so each BlockServiceType needs a branch here; adding a new
            // type does not compile until a branch is added.
            val subject: String = when (type) {
                BlockServiceType.ROULETTE -> "[캐시블록-룰렛] 제휴 문의"
                BlockServiceType.OFFERWALL -> "[캐시블록-오퍼월] 제휴 문의"
            }.let { Uri.encode(it) }
            // Each piece is encoded on its own so that values containing characters such as & or =
            // stay inside the body parameter; the leading blank lines leave room for the user's
            // text above the separator and the diagnostic block.
            val body: String = Uri.encode("\n\n\n\n\n\n\n\n\n") +
                    Uri.encode("\n--------------------") +
                    Uri.encode("\nSystem: Android") +
                    Uri.encode("\nApp-ID: $aid") +
                    Uri.encode("\nApp-Name: $appName") +
                    Uri.encode("\nApp-Version: ${activity.getHostAppVersionName()}") +
                    Uri.encode("\nApp-BlockName: ${type.value}") +
                    Uri.encode("\nSDK-UserID: $uid") +
                    Uri.encode("\nSDK-Version: 2.0.0.13")
            val mailToUri = "mailto:business@company.example?subject=$subject&body=$body".let { Uri.parse(it) }
            // ACTION_SENDTO with a mailto data URI targets mail apps; if none can handle it,
            // startActivity throws and the catch below shows a toast.
            activity.startActivity(Intent(Intent.ACTION_SENDTO).apply {
                data = mailToUri
            })
        } catch (cause: Throwable) {
            // Catches any Throwable, not just a missing mail app, and shows a generic error
            // message without logging.
            ToastView.show(activity.applicationContext, R.string.acb_resource_string_message_error)
        }
    }

    fun openContact(activity: Activity, blockServiceType: BlockServiceType, blockAppId: String, blockSdkUserId: String, blockAppName: String, useTitlePrefix: Boolean) {
        // Follows the same consent pattern as openAlliance, but uses a separate stored flag for
        // the contact flow.
        val usePrivacy = PreferenceData.instance(activity).contactAllowProvidePrivacy
        if (usePrivacy) {
            showContact(activity, blockServiceType, blockAppId, blockSdkUserId, blockAppName, useTitlePrefix)
        } else {
            ContactPrivacyDialog.create(
                activity, blockServiceType,
                actionConfirm = {
                    showContact(activity, blockServiceType, blockAppId, blockSdkUserId, blockAppName, useTitlePrefix)
                },
                actionDeny = {

                }
            ).show(false)
        }
    }

    private fun showContact(activity: Activity, type: BlockServiceType, aid: String, uid: String, appName: String, useTitlePrefix: Boolean) {

        // Bundles the ids, the SDK version values, the host app's version name and useTitlePrefix
        // for the in-app contact screen, instead of building a mail intent.
        val parcel = ContactParcel(
            type,
            aid,
            uid,
            230920,
            "2.0.0.13",
            appName,
            activity.getHostAppVersionName(),
            useTitlePrefix
        )
        ContactViewActivity.open(activity, parcel)
    }

    /**
     * Sends a mail with device and app details; unlike showAlliance, it asks for no consent and
     * builds its subject from the app name.
     */
    internal fun requestSuggestion(activity: Activity, blockServiceType: BlockServiceType, blockAppId: String, blockSdkUserId: String, blockAppName: String) {
        try {

            val subject: String = Uri.encode("[$blockAppName] 문의")
            // Device replaces each whitespace character in the model with a hyphen and uppercases
            // the result, so a model of "Ab 12" becomes "AB-12"; OSVersion is the numeric API
            // level.
            val body: String = Uri.encode("\n\n\n\n\n\n\n\n\n") +
                    Uri.encode("\n--------------------") +
                    Uri.encode("\nSystem: Android") +
                    Uri.encode("\nDevice: ${Build.MODEL.replace("\\s".toRegex(), "-").uppercase()}") +
                    Uri.encode("\nOSVersion: ${Build.VERSION.SDK_INT}") +
                    Uri.encode("\nApp-ID: $blockAppId") +
                    Uri.encode("\nApp-Name: $blockAppName") +
                    Uri.encode("\nApp-Version: ${activity.getHostAppVersionName()}") +
                    Uri.encode("\nApp-BlockName: ${blockServiceType.value}") +
                    Uri.encode("\nSDK-UserID: $blockSdkUserId") +
                    Uri.encode("\nSDK-Version: 2.0.0.13")
            val mailToUri = Uri.parse("mailto:help@company.example?subject=$subject&body=$body")

            activity.startActivity(Intent(Intent.ACTION_SENDTO).apply {
                data = mailToUri
            })
        } catch (e: Exception) {
            // The failure is logged through the shared pixel logger under SourceName before the
            // toast is shown.
            SupportSettings.pixel.error(e, SourceName) { "requestSuggestion()" }
            ToastView.show(activity.applicationContext, R.string.acb_resource_string_message_error)
        }
    }

}
