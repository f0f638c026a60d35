package com.zenvitec.buzzbenefit.benefithub.internal

import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHub
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubConfig
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubFragment

/**
 * The benefit hub's screen (BuzzBenefitHub.show): hosts the hub fragment with the intent's config
 * and entry point. Closes at once when the hub can't be made (SDK not initialised).
 */
class BuzzBenefitHubActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = android.view.View.generateViewId() }
        setContentView(container)
        if (savedInstanceState != null) return
        val config = extra(BuzzBenefitHub.EXTRA_BENEFITHUB_CONFIG, BuzzBenefitHubConfig::class.java)
            ?: BuzzBenefitHubConfig.Builder().build()
        val entryPoint = extra(BuzzBenefitHub.EXTRA_ENTRY_POINT, EntryPoint::class.java)
            ?: EntryPoint(EntryPoint.Type.SHOW_BENEFITHUB)
        val fragment = BuzzBenefitHubFragment.newInstance(config, entryPoint)
        if (fragment == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
    }

    private fun <T : android.os.Parcelable> extra(key: String, type: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(key, type)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(key)
        }
}
