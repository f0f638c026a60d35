package com.callalin.platform.ui.auth.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.autofill.AutofillManager
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core_ktx.localization.NXPLocale
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager

/**
 * What the sign-in screens show for a login type: the button's background and text, the type's
 * icon and name, and the screen's orientation.
 */
object NUILoginUtil {

    /** The screen's orientation, Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    @JvmStatic
    fun getOrientation(context: Context): Int = context.resources.configuration.orientation

    /** Asks the autofill service to save the ID and password just typed (API 26 and later). */
    @JvmStatic
    fun saveAccountInfoToAutofillService(activity: Activity?) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        activity.getSystemService(AutofillManager::class.java)?.commit()
    }

    /** The login button's background for the type; -1 for a type that has no button. */
    @JvmStatic
    fun getLoginSelectorResourceId(loginType: Int): Int =
        when (NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType)) {
            NXToyLoginType.LoginTypeGuest -> R.drawable.nui_login_btn_guest
            NXToyLoginType.LoginTypeNXCom, NXToyLoginType.LoginTypeNXJapan, NXToyLoginType.LoginTypeNXArena,
            NXToyLoginType.LoginTypePlayNow, NXToyLoginType.LoginTypeNexonPlay -> R.drawable.nui_login_btn_nexon
            NXToyLoginType.LoginTypeFaceBook -> R.drawable.nui_login_btn_facebook
            NXToyLoginType.LoginTypeGoogle, NXToyLoginType.LoginTypeGameCenter -> R.drawable.nui_login_btn_google
            NXToyLoginType.LoginTypeTwitter -> R.drawable.nui_login_btn_twitter
            NXToyLoginType.LoginTypeKakao -> R.drawable.nui_login_btn_kakao
            NXToyLoginType.LoginTypeNaver, NXToyLoginType.LoginTypeNaverChannel -> R.drawable.nui_login_btn_naver
            NXToyLoginType.LoginTypeLine -> R.drawable.nui_login_btn_line
            NXToyLoginType.LoginTypeApple -> R.drawable.nui_login_btn_apple
            NXToyLoginType.LoginTypeAmazon -> R.drawable.nui_login_btn_amazon
            NXToyLoginType.LoginTypeBeanfun -> R.drawable.nui_login_btn_beanfun
            else -> -1
        }

    /** The login type's icon; 0 for a type that has none. */
    @JvmStatic
    fun loginIconType(loginType: Int): Int =
        when (NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType)) {
            NXToyLoginType.LoginTypeNXCom, NXToyLoginType.LoginTypeNXJapan, NXToyLoginType.LoginTypeNXArena,
            NXToyLoginType.LoginTypePlayNow, NXToyLoginType.LoginTypeNexonPlay -> R.drawable.ico_login_type_nexon
            NXToyLoginType.LoginTypeFaceBook -> R.drawable.ico_login_type_facebook
            NXToyLoginType.LoginTypeGoogle, NXToyLoginType.LoginTypeGameCenter -> R.drawable.ico_login_type_google
            NXToyLoginType.LoginTypeNaver, NXToyLoginType.LoginTypeNaverChannel -> R.drawable.ico_login_type_naver
            NXToyLoginType.LoginTypeApple -> R.drawable.ico_login_type_apple
            else -> 0
        }

    /** The login type's name as the screens show it ("Google", "Guest"...); "" for no type. */
    private fun getLoginTypeName(context: Context, loginType: NXToyLoginType): String {
        val nameId = when (loginType) {
            NXToyLoginType.LoginTypeGuest -> R.string.nui_login_name_guest
            NXToyLoginType.LoginTypeNXCom, NXToyLoginType.LoginTypeNXJapan, NXToyLoginType.LoginTypeNXArena -> R.string.nui_login_name_nexon
            NXToyLoginType.LoginTypePlayNow -> R.string.nui_login_name_playnow
            NXToyLoginType.LoginTypeNexonPlay -> R.string.nui_login_name_nexonplay
            NXToyLoginType.LoginTypeFaceBook -> R.string.nui_login_name_facebook
            NXToyLoginType.LoginTypeGoogle -> R.string.nui_login_name_google
            NXToyLoginType.LoginTypeGameCenter -> R.string.nui_login_name_gamecenter
            NXToyLoginType.LoginTypeTwitter -> R.string.nui_login_name_twitter
            NXToyLoginType.LoginTypeKakao -> R.string.nui_login_name_kakao
            NXToyLoginType.LoginTypeNaver, NXToyLoginType.LoginTypeNaverChannel -> R.string.nui_login_name_naver
            NXToyLoginType.LoginTypeLine -> R.string.nui_login_name_line
            NXToyLoginType.LoginTypeApple -> R.string.nui_login_name_apple
            NXToyLoginType.LoginTypeAmazon -> R.string.nui_login_name_amazon
            NXToyLoginType.LoginTypeBeanfun -> R.string.nui_login_name_beanfun
            else -> return ""
        }
        return context.getString(nameId)
    }

    /** The login button's text: "Sign in with <name>", the guest's own text for guests. */
    @JvmStatic
    fun getLoginButtonDisplayText(context: Context, loginType: Int): String {
        val localized = NUILocaleManager.localizedContext(context)
        val type = NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType)
        if (type == NXToyLoginType.LoginTypeGuest) {
            return localized.getString(R.string.nui_login_button_guest)
        }
        return localized.getString(R.string.nui_login_button_format, getLoginTypeName(localized, type))
    }

    /** The user's name with the login type it signed in with, in the given locale ("Kim (Google)"). */
    @JvmStatic
    fun getUserNameAsLoginTypeText(context: Context, loginType: NXToyLoginType, userName: String, locale: NXPLocale.LOCALE?): String {
        val localized = NUILocaleManager.localizedContext(context, locale)
        val typeName = getLoginTypeName(localized, loginType)
        if (typeName.isEmpty()) {
            return userName
        }
        return localized.getString(R.string.nui_login_user_name_format, userName, typeName)
    }
}
