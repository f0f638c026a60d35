package com.zenrovel.cashblock.product.component.support.view.inspection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.Keep
import androidx.core.view.isVisible
import com.zenrovel.cashblock.domain.support.extension.launch
import com.zenrovel.cashblock.product.component.support.base.AppBaseActivity
import com.zenrovel.cashblock.product.component.support.databinding.AcbComponentSupportActivityInspectionBinding

/**
 * Tells the user the block is under maintenance; close leaves the screen. The period and the
 * link show only when the screen is given them.
 */
class InspectionActivity : AppBaseActivity() {
    override val sourceName: String
        get() = "InspectionActivity"

    private val vb: AcbComponentSupportActivityInspectionBinding by lazy {
        AcbComponentSupportActivityInspectionBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWith(contentView = vb.root, screenName = "block:product:support:inspection", props = emptyMap())
        vb.inspectionPeriodWrapper.isVisible = false
        vb.inspectionActionLink.isVisible = false
        vb.inspectionActionClose.setOnClickListener { finish() }
    }

    @Keep
    companion object {
        fun open(activity: Activity) {
            activity.launch(Intent(activity, InspectionActivity::class.java))
        }
    }
}
