/*
 * Builds the first account-menu page. It inflates a data-bound layout, hides the back button
 * because no page comes before it, and shows the current session's login type. A click either
 * moves the dialog to the change-account state or signs out. Sign-out reports a success result to
 * the legacy listener and then closes the dialog. setCloseButtonClickListener reads binding, so it
 * works only after createView.
 */
package com.callalin.platform.ui.auth.accountmenu.implement

import android.view.View
import androidx.databinding.DataBindingUtil
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXToySessionManager
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.NUIAuth
import com.callalin.platform.ui.auth.accountmenu.NUIAccountMenuDialog
import com.callalin.platform.ui.auth.accountmenu.interfaces.NUIAccountMenuState
import com.callalin.platform.ui.auth.accountmenu.view.NUIAccountMenuInitialView
import com.callalin.platform.ui.databinding.NuiAccountMenuInitialBinding
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener

internal class NUIAccountMenuInitialState : NUIAccountMenuState {

    private lateinit var accountMenuDialog: NUIAccountMenuDialog
    private var listener: NUILegacyListener? = null
    private lateinit var binding : NuiAccountMenuInitialBinding

    override fun createView(dialog: NUIAccountMenuDialog): View {
        this.accountMenuDialog = dialog

        listener = dialog.toyResultListener


        binding = DataBindingUtil.inflate<NuiAccountMenuInitialBinding>(
            dialog.supportLayoutInflater,
            R.layout.nui_account_menu_initial,
            null,
            false
        )

        // INVISIBLE rather than GONE keeps the button's space, so the header layout stays the same
        // as on the pages that show it.
        binding.accountMenuTopContainer.backBtn.visibility = View.INVISIBLE

        // The layout's root must be a NUIAccountMenuInitialView, or this cast throws.
        val v = binding.root as NUIAccountMenuInitialView

        v.setLoginType(NXToySessionManager.getInstance().session.type)

        v.setOnClickListener {
            when {
                it.id == R.id.account_menu_etc_link_account_btn -> {
                    dialog.changeState(NUIAccountMenuChangeState())
                }

                     it.id == R.id.account_menu_sign_out_btn -> {
                            signOut()
                    }
            }
        }




        return binding.root
    }

    override fun onBackPressed(dialog: NUIAccountMenuDialog) {
        dialog.dismissDialog()
    }

    private fun signOut() {
        // Whatever error the callback receives, the listener gets AuthErrorCode.Success with empty
        // message strings and the Logout tag, and the dialog is then dismissed.
        NUIAuth.internalSignOut { error ->
            listener?.onResult(
                NXToyResult(
                    AuthErrorCode.Success.value,
                    "",
                    "",
                    NXToyRequestTag.Logout.value
                )
            )
            accountMenuDialog.dismiss()
        }
    }

    override fun setCloseButtonClickListener(listener: View.OnClickListener) {
        (binding.root as NUIAccountMenuInitialView).setCloseButtonClickListener(listener)
    }
}
