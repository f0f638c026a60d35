package com.zenrovel.cashblock.business.data.usecase.block.remote

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorVerifier
import com.zenrovel.cashblock.business.data.behavior.service.app.contract.settings.RetrieveSetting
import com.zenrovel.cashblock.domain.basement.block.BlockProductType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.model.remote.entity.item.BannerViewSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.HeaderViewSetting

/**
 * The blocks' remote configuration: the app's settings of the block server ("app/settings/cashblock",
 * one value a key), kept on the device so the last synchronized values hold between starts. A key
 * the server has not sent reads as its default.
 */
class BlockRemoteProperty private constructor(private val context: Context) {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
    }

    private fun string(key: String, default: String = ""): String = preferences.getString(key, null) ?: default
    private fun boolean(key: String, default: Boolean = false): Boolean =
        preferences.getString(key, null)?.let { it.equals("true", true) || it == "1" || it.equals("y", true) } ?: default
    private fun int(key: String, default: Int = 0): Int = preferences.getString(key, null)?.toIntOrNull() ?: default
    private fun long(key: String, default: Long = 0L): Long = preferences.getString(key, null)?.toLongOrNull() ?: default
    private fun list(key: String): List<String> =
        string(key).split(',').map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * Asks the server for every setting and keeps what it answers; the callback says whether it
     * answered. A failure keeps the values already kept.
     */
    fun synchronization(appId: String, appSecret: String, callback: (Boolean) -> Unit = {}) {
        RetrieveSetting(BehaviorContext(context, appId, BehaviorVerifier(appSecret))).invoke { result ->
            when (result) {
                is BehaviorResult.Success -> {
                    preferences.edit { result.result.forEach { (key, value) -> putString(key, value) } }
                    callback(true)
                }
                is BehaviorResult.Failure -> callback(false)
            }
        }
    }

    val appName: String get() = string("app.name")
    val appStoreUrl: String get() = string("app.storeURL")
    val appAllowAgeVerification: Boolean get() = boolean("app.allowAgeVerification")

    val offerwall: Offerwall get() = Offerwall("offerwall")
    val roulette: Roulette get() = Roulette()

    open inner class Offerwall(private val prefix: String) {
        val name: String get() = string("$prefix.name")
        val pointName: String get() = string("$prefix.pointName")
        val pointImageUrl: String get() = string("$prefix.pointImageURL")
    }

    inner class Roulette {
        val name: String get() = string("roulette.name")
        val pointName: String get() = string("roulette.pointName")
        val offerwall: Offerwall get() = Offerwall("roulette.offerwall")
        val cashBox: CashBox get() = CashBox()
        val mission: Mission get() = Mission()
        val adsProviderKey: AdsProviderKey get() = AdsProviderKey()
        val rewardBanner: RewardBanner get() = RewardBanner()
    }

    inner class CashBox {
        val ticketBoxID: String get() = string("roulette.cashBox.ticketBoxID")
        val touchTicketID: String get() = string("roulette.cashBox.touchTicketID")
        val videoTicketID: String get() = string("roulette.cashBox.videoTicketID")
    }

    inner class Mission {
        val attendance: List<String> get() = list("roulette.mission.attendance")
    }

    inner class AdsProviderKey {
        val mezzoMedia: MezzoMedia get() = MezzoMedia()
    }

    inner class MezzoMedia {
        val publisherCode: Int get() = int("roulette.adsProviderKey.mezzoMedia.publisherCode")
        val mediaCode: Int get() = int("roulette.adsProviderKey.mezzoMedia.mediaCode")
        val rewardPID: Int get() = int("roulette.adsProviderKey.mezzoMedia.rewardPID")
    }

    inner class RewardBanner {
        val manPlus: ManPlus get() = ManPlus()
    }

    inner class ManPlus {
        val allowAd: Boolean get() = boolean("roulette.rewardBanner.manPlus.allowAd")
        val rewardFrequencyMillis: Int get() = int("roulette.rewardBanner.manPlus.rewardFrequencyMillis")
        val rewardDelayMillis: Int get() = int("roulette.rewardBanner.manPlus.rewardDelayMillis")
    }

    /**
     * The header of a screen of serviceType; a product's own screen (type) reads its own keys, the
     * block's common screens the service's. Menus are allowed and a main screen closes with its
     * close button unless the server says otherwise.
     */
    fun getHeaderViewProperty(type: BlockProductType?, blockServiceType: BlockServiceType): HeaderViewSetting {
        val prefix = screenPrefix(type, blockServiceType) + ".header"
        return HeaderViewSetting(
            allowMenuHelp = boolean("$prefix.allowMenuHelp", true),
            allowMenuMore = boolean("$prefix.allowMenuMore", true),
            allowMenuSupport = boolean("$prefix.allowMenuSupport", true),
            mainViewCloseType = HeaderViewSetting.CloseType.of(string("$prefix.mainViewCloseType"))
                ?: HeaderViewSetting.CloseType.DEFAULT,
        )
    }

    /**
     * The banners of a sub screen; a slot shows an ad only when the server gives it a placement.
     */
    fun getBannerViewProperty(productType: BlockProductType? = null, serviceType: BlockServiceType): BannerViewSetting {
        val prefix = screenPrefix(productType, serviceType) + ".banner"
        val apid = string("$prefix.subViewBottom.apid")
        return BannerViewSetting(BannerViewSetting.Banner(boolean("$prefix.subViewBottom.available") && apid.isNotEmpty(), apid))
    }

    private fun screenPrefix(type: BlockProductType?, blockServiceType: BlockServiceType): String {
        val product = when (type) {
            BlockProductType.ROULETTE -> "roulette"
            BlockProductType.OFFERWALL -> "offerwall"
            null -> "common"
        }
        return "${blockServiceType.value}.$product"
    }

    companion object {
        private const val PreferenceName = "cash-block:preference:remote-property"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var remoteProperty: BlockRemoteProperty? = null

        /**
         * One per application: a new application (a new process) reads its own kept values.
         */
        fun instance(context: Context): BlockRemoteProperty {
            val appContext = context.applicationContext ?: context
            return remoteProperty?.takeIf { it.context === appContext } ?: synchronized(this) {
                remoteProperty?.takeIf { it.context === appContext } ?: BlockRemoteProperty(appContext).also { remoteProperty = it }
            }
        }
    }
}
