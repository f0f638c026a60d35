package com.callalin.platform.ui.auth.accountmenu.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.session.NXToySessionManager
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.accountmenu.interfaces.NUIAccountMenuOnClickListener
import com.callalin.platform.ui.auth.util.NUILoginUtil
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUILinearLayout
import com.callalin.platform.ui.util.NUILocaleManager

/**
 * The account menu's first screen (nui_account_menu_initial): the current login type's icon, who
 * is signed in, and either the link/change account button or, for an Arena member, sign-out.
 */
class NUIAccountMenuInitialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NUILinearLayout(context, attrs, defStyleAttr), NUIAccountMenuOnClickListener {

    private var buttonClickListener: OnClickListener? = null
    private var closeButtonClickListener: OnClickListener? = null

    private val clickHandler = object : NUIClickListener() {
        override fun onSwallowClick(view: View) {
            if (view.id == R.id.closeBtn) {
                closeButtonClickListener?.onClick(view)
            } else {
                buttonClickListener?.onClick(view)
            }
        }
    }

    override fun initView() {
        findViewById<View>(R.id.closeBtn)?.setOnClickListener(clickHandler)
    }

    /** Bolds start..end inclusive; nothing when either is negative or start is after end. */
    private fun bold(s: String, start: Int, end: Int): SpannableString = SpannableString(s).apply {
        if (start >= 0 && end >= 0 && start <= end) {
            setSpan(StyleSpan(Typeface.BOLD), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun setLoginType(loginType: Int) {
        val localized = NUILocaleManager.localizedContext(context.applicationContext)
        findViewById<TextView>(R.id.title)?.text = localized.getString(R.string.npres_account_menu_title)

        val description = if (loginType == NXToyLoginType.LoginTypeGuest.value) {
            val s = String.format(localized.getString(R.string.npres_account_menu_desc), NUILoginUtil.getLoginButtonDisplayText(context, loginType)) +
                "\n" + localized.getString(R.string.npres_account_menu_desc_guset)
            bold(s, s.indexOf("["), s.indexOf("]"))
        } else {
            val session = NXToySessionManager.getInstance().session
            val userName = session.displayName ?: ""
            val text = NUILoginUtil.getUserNameAsLoginTypeText(context, NXToyLoginType.convertIntLoginTypeToEnumLoginType(session.type), userName, null)
            val start = text.indexOf(userName)
            bold(text, start, start + userName.length - 1)
        }
        findViewById<TextView>(R.id.account_menu_desc)?.text = description

        val icon = NUILoginUtil.loginIconType(loginType)
        if (icon > 0) {
            findViewById<ImageView>(R.id.account_menu_current_login_type)?.setImageResource(icon)
        }

        val isArena = NXToyCommonPreferenceController.getInstance().isAvailableGbArenaEnvironment
        val linkButton = findViewById<Button>(R.id.account_menu_etc_link_account_btn)
        val signOutButton = findViewById<Button>(R.id.account_menu_sign_out_btn)
        if (isArena && loginType != NXToyLoginType.LoginTypeGuest.value) {
            signOutButton.text = localized.getString(R.string.npres_auth_arena_account_menu_logout_button_text)
            signOutButton.visibility = View.VISIBLE
            signOutButton.setOnClickListener(clickHandler)
        } else {
            linkButton.text = localized.getString(
                if (loginType == NXToyLoginType.LoginTypeGuest.value) R.string.npres_account_menu_link_account_btn
                else R.string.npres_account_menu_change_account_btn
            )
            linkButton.visibility = View.VISIBLE
            linkButton.setOnClickListener(clickHandler)
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        buttonClickListener = listener
    }

    override fun setCloseButtonClickListener(listener: OnClickListener?) {
        closeButtonClickListener = listener
    }
}
