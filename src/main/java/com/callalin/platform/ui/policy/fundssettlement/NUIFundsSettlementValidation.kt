package com.callalin.platform.ui.policy.fundssettlement

import com.callalin.platform.ui.R
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.util.NUILocaleManager

/** The server's refusal of the birth month the age check sent: its text, over the age check, which stays open. */
internal fun showValidationError(dialog: NUIFundsSettlementAgeCheckDialog, message: String) {
    val activity = dialog.activity ?: return
    NUIAlertDialog(activity).apply {
        setMessage(message)
        setPositiveButton(NUILocaleManager.localizedContext(activity.applicationContext).getString(R.string.confirm), null)
        show()
    }
}
