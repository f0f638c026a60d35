package com.callalin.platform.ui.auth.inappaccount.presentation.adapter

import android.view.View
import android.widget.ImageView
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.util.NUILoginUtil

/** The in-app account rows' icons and button art. */
internal object NUIInAppAccountBindingAdapters {
    fun applyCurrentPlayHeaderIcon(view: ImageView) {
        view.setImageResource(R.drawable.nui_inapp_account_current_play_icon)
    }

    /** The login type's icon; none for a type that has no icon. */
    fun setLoginTypeIcon(view: ImageView, loginType: Int) {
        val icon = NUILoginUtil.loginIconType(loginType)
        if (icon == 0) view.setImageDrawable(null) else view.setImageResource(icon)
    }

    fun applyDeleteButtonDrawable(view: ImageView) {
        view.setImageResource(R.drawable.nui_inapp_account_delete_btn)
    }

    fun applyLogoutButtonDrawable(view: View) {
        view.setBackgroundResource(R.drawable.nui_inapp_account_logout_btn)
    }

    /** The add icon, dimmed while no account can be added. */
    fun applyAddAccountIcon(view: ImageView, isEnabled: Boolean) {
        view.setImageResource(R.drawable.nui_inapp_account_add_icon)
        view.alpha = if (isEnabled) 1f else 0.4f
    }
}
