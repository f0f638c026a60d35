package com.callalin.platform.ui.policy.nexonopenapi

import android.app.Activity
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.ui.policy.nexonopenapi.view.NUINexonOpenApiPolicyDialog
import com.callalin.platform.ui.push.PolicyManagerDelegate

/** Opens the Nexon Open API policy dialog: its title, the switch's label, and who sends the agreement. */
class NUINexonOpenApiPolicy {
    fun showPolicyDialog(activity: Activity, title: String, label: String?, policyManagerDelegate: PolicyManagerDelegate) {
        val dialog = NUINexonOpenApiPolicyDialog.newInstance(
            activity,
            title,
            label.orEmpty(),
            NXPService.getInstance().authenticationEnvironment,
        )
        dialog.policyManagerDelegate = policyManagerDelegate
        dialog.show(activity.fragmentManager, NUINexonOpenApiPolicyDialog::class.java.simpleName)
    }
}
