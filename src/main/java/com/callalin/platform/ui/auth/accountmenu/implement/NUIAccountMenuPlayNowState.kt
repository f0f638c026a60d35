package com.callalin.platform.ui.auth.accountmenu.implement

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.accountmenu.NUIAccountMenuDialog
import com.callalin.platform.ui.auth.accountmenu.interfaces.NUIAccountMenuState
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.util.NUILocaleManager

/**
 * The account menu of a Play Now user (nui_account_menu_play_now): tells that the game is played
 * with Play Now and offers to link an account, which opens the change state.
 */
internal class NUIAccountMenuPlayNowState : NUIAccountMenuState {

    private var playNowView: View? = null
    private var closeButtonClickListener: View.OnClickListener? = null

    override fun createView(dialog: NUIAccountMenuDialog): View {
        val view = dialog.supportLayoutInflater.inflate(R.layout.nui_account_menu_play_now, null)
        playNowView = view
        val localized = NUILocaleManager.localizedContext(dialog.getApplicationContext())

        view.findViewById<View>(R.id.backBtn).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.title).text = localized.getString(R.string.npres_account_menu_title)

        val description = String.format(localized.getString(R.string.npres_account_menu_play_now_description), PLAY_NOW)
        val start = description.indexOf(PLAY_NOW)
        view.findViewById<TextView>(R.id.account_menu_play_now_description).text = SpannableString(description).apply {
            if (start >= 0) {
                setSpan(StyleSpan(Typeface.BOLD), start, start + PLAY_NOW.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        val clickHandler = object : NUIClickListener() {
            override fun onSwallowClick(v: View) {
                when (v.id) {
                    R.id.closeBtn -> closeButtonClickListener?.onClick(v)
                    R.id.account_menu_playnow_change_account -> dialog.changeState(NUIAccountMenuChangeState())
                }
            }
        }
        view.findViewById<View>(R.id.closeBtn).setOnClickListener(clickHandler)
        view.findViewById<Button>(R.id.account_menu_playnow_change_account).apply {
            text = localized.getString(R.string.npres_account_menu_link_account_btn)
            setOnClickListener(clickHandler)
        }
        return view
    }

    /** The layout follows the orientation by itself; nothing to redo. */
    fun onConfigurationChanged(context: Context?) {
    }

    override fun onBackPressed(dialog: NUIAccountMenuDialog) {
        dialog.dismissDialog()
    }

    override fun setCloseButtonClickListener(listener: View.OnClickListener) {
        closeButtonClickListener = listener
    }

    companion object {
        private const val PLAY_NOW = "Play Now"
    }
}
