/*
 * Routes calls from three callback interfaces to static helpers, with classId choosing the target.
 * onCompleted sends ids 21 to 25 to FacebookSdk helpers and the rest to AppEventsManager$start$1
 * helpers. apply sends id 10 to a WorkSpec helper and the rest to a PreferenceUtils helper.
 * createPostRequest forwards to one FacebookSdk helper. The companion object adds typed casts, a
 * type test and BitmapFactory.Options field accessors for platform classes.
 */
package com.facebook

import android.adservices.topics.TopicsManager
import android.app.ApplicationExitInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.ImageDecoder
import android.os.VibratorManager
import android.view.WindowMetrics
import androidx.arch.core.util.Function
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.PreferenceUtils
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import org.json.JSONObject

// One class serves several lambdas; classId selects which body runs.
class `FacebookSdk$$ExternalSyntheticLambda0`(val classId: Int) : Function<Any?, Any?>, FacebookSdk.GraphRequestCreator, FeatureManager.Callback {
    /**
     * Each id from 21 to 28 has its own target, and any other id, including 10 which apply
     * expects, lands in the last branch, so an instance behaves as intended only through the
     * interface its id was chosen for.
     */
    open override fun onCompleted(success: Boolean): Unit {
        when (classId) {
            21 -> {
                    FacebookSdk.`$r8$lambda$5InS6Lv1VBPkkNLuY2Mu_AEfnuE`(success)
                }
            22 -> {
                    FacebookSdk.`$r8$lambda$VP5MMtxBAL_GNPIgOEgIViRFEH0`(success)
                }
            23 -> {
                    FacebookSdk.`$r8$lambda$qbg_9Nx5EnqhPJnQ9kWIbOx_pXM`(success)
                }
            24 -> {
                    FacebookSdk.`$r8$lambda$Gk7VZzSI2IdtghhFrfBPjpX91Uo`(success)
                }
            25 -> {
                    FacebookSdk.`$r8$lambda$vYYYDcPVuCX4XPo0f6MnnDcjJMo`(success)
                }
            26 -> {
                    `AppEventsManager$start$1`.`$r8$lambda$poHoCNQx_olf5G5jcbI3O_g3ihI`(success)
                }
            27 -> {
                    `AppEventsManager$start$1`.`$r8$lambda$pInvfxCR4DySOgduPz0IqkeVKGA`(success)
                }
            28 -> {
                    `AppEventsManager$start$1`.`$r8$lambda$WoWBqbKRkhOfRu_nmbLjeJWjYWg`(success)
                }
            else -> {
                    `AppEventsManager$start$1`.`$r8$lambda$z_EiCT5blJ0TIMkew9QcSSSWGZg`(success)
                }
        }
    }

    /**
     * Does not read classId: every instance forwards token, path, JSON body and callback unchanged
     * and returns whatever GraphRequest the helper builds.
     */
    open override fun createPostRequest(token: AccessToken, graphPath: String, json: JSONObject, callback: GraphRequest.Callback): GraphRequest {
        return FacebookSdk.`$r8$lambda$TNTn7UknH2ngfHH79BVTIlAMl4o`(token, graphPath, json, callback)
    }

    /**
     * Each cast helper throws when obj is null or of another type. Several helpers share the names
     * m and m$1 and differ only by parameter types, so a bare null second argument cannot choose
     * between the two-argument m overloads.
     */
    companion object {
        @JvmStatic
        public fun m(obj: Any?): TopicsManager {
            return obj as TopicsManager
        }

        @JvmStatic
        public fun `m$1`(): Class<*> {
            return WindowMetrics::class.java
        }

        @JvmStatic
        public fun m_3(obj: Any?): ApplicationExitInfo {
            return obj as ApplicationExitInfo
        }

        @JvmStatic
        public fun `m$1`(options: BitmapFactory.Options, outColorSpace: ColorSpace?): Unit {
            options.outColorSpace = outColorSpace
        }

        @JvmStatic
        public fun m(options: BitmapFactory.Options): Bitmap.Config? {
            return options.outConfig
        }

        /**
         * Type test that returns false instead of throwing, so it can guard the m_6 cast.
         */
        @JvmStatic
        public fun `m$1`(obj: Any?): Boolean {
            return obj is VibratorManager
        }

        @JvmStatic
        public fun m_4(options: BitmapFactory.Options): ColorSpace? {
            return options.outColorSpace
        }

        @JvmStatic
        public fun m_5(obj: Any?): ImageDecoder.Source {
            return obj as ImageDecoder.Source
        }

        @JvmStatic
        public fun m_6(obj: Any?): VibratorManager {
            return obj as VibratorManager
        }

        @JvmStatic
        public fun m(): Class<*> {
            return TopicsManager::class.java
        }

        @JvmStatic
        public fun m(options: BitmapFactory.Options, outConfig: Bitmap.Config?): Unit {
            options.outConfig = outConfig
        }

        @JvmStatic
        public fun m(options: BitmapFactory.Options, inPreferredColorSpace: ColorSpace?): Unit {
            options.inPreferredColorSpace = inPreferredColorSpace
        }
    }

    /**
     * Id 10 casts obj to List and any other id casts it to Long, so an argument of the wrong type
     * makes the cast throw before a helper is reached.
     */
    open override fun apply(obj: Any?): Any {
        when (classId) {
            10 -> {
                    return WorkSpec.`$r8$lambda$kxU3gfKzoZdfGv8GSpkPecoJFFM`(obj as List<*>)
                }
            else -> {
                    return PreferenceUtils.`$r8$lambda$_PwwYlnI8EM89EbNVrZfKUkizI8`((obj as Long))
                }
        }
    }
}
