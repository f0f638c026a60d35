package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzbenefit.BuzzAdError
import com.zenvitec.buzzbenefit.interstitial.BuzzInterstitial
import com.zenvitec.buzzbenefit.interstitial.BuzzInterstitialListener

/**
 * The feed's exit ad: started for a result by a FeedInterstitialAdExhibitor, it shows the unit's
 * interstitial (dialog) and answers RESULT_OK once that is closed, or at once when none can be
 * shown, so the feed closes either way; the exhibitor may finish it sooner.
 */
class FeedInterstitialDialog : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val unitId = intent.getStringExtra(KEY_UNIT_ID)
        val interstitial = unitId?.let { BuzzInterstitial.Builder(it).buildDialog() }
        if (interstitial == null) {
            close()
            return
        }
        interstitial.load(object : BuzzInterstitialListener {
            override fun onAdLoaded() {
                if (!isFinishing) interstitial.show(this@FeedInterstitialDialog)
            }

            override fun onAdLoadFailed(error: BuzzAdError) = close()

            override fun onAdClosed() = close()
        })
    }

    private fun close() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        const val KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.KEY_UNIT_ID"
        const val KEY_IS_EXIT_AD = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.KEY_IS_EXIT_AD"
        const val KEY_LAUNCHER = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.KEY_LAUNCHER"
    }
}
