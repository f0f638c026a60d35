/*
 * Shows a single login button for one fixed login type, reusing the row holder and button layout
 * of NUILoginViewAdapter. Binding sets the tag, text and background from NUILoginUtil, applies the
 * same padding sum and autosizing as that adapter, and attaches the shared click listener. Unlike
 * that adapter, it has no previous-login marker and no recycle handling.
 */
package com.callalin.platform.ui.auth.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.util.NUILoginUtil

class NUILoginWithNexonPlayViewAdapter(
    private val onClickListener: View.OnClickListener,
) : RecyclerView.Adapter<NUILoginViewAdapter.ViewHolder>() {

    @SuppressLint("RestrictedApi")
    override fun onBindViewHolder(holder: NUILoginViewAdapter.ViewHolder, position: Int) {
        // The type is fixed, so position is ignored and the single row always shows this button.
        val loginType = NXToyLoginType.LoginTypeNexonPlay.value
        val loginSelectorResourceId: Int =
            NUILoginUtil.getLoginSelectorResourceId(loginType)

        // With no selector resource for the type, the holder is left unchanged.
        if (loginSelectorResourceId == -1) {
            return
        }

        holder.button.let { button ->
            button.tag = loginType
            button.text = NUILoginUtil.getLoginButtonDisplayText(button.context, loginType)
            button.setBackgroundResource(loginSelectorResourceId)
            button.setOnClickListener(onClickListener)

            val startDrawableWidth =
                button.context.resources.getDimensionPixelOffset(R.dimen.login_selector_no_space_text_left_padding)
            val inIconWidth =
                button.context.resources.getDimensionPixelOffset(R.dimen.login_selector_text_left_padding)
            val buttonLeftPadding = startDrawableWidth + inIconWidth
            button.setPadding(buttonLeftPadding, 0, button.paddingEnd, 0)

            try {
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so text autosizes from 8 to 14 sp in steps
                // of 1, as in NUILoginViewAdapter. A failure is only logged.
                button.setAutoSizeTextTypeUniformWithConfiguration(8, 14, 1, 2)
            } catch (t: Throwable) {
                ToyLog.e(
                    Authentication.AUTHENTICATION,
                    "setAutoSizeTextTypeUniformWithConfiguration failed. error:${t.message}"
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NUILoginViewAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.nui_login_select_view_button_light, parent, false)
        return NUILoginViewAdapter.ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The adapter always has exactly one row.
        return 1
    }

}
