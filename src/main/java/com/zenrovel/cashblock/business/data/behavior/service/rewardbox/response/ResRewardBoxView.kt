package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetBottomBanner
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetClose
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetOpen
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetPopup
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxImageData
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxImageLocateType
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONException
import org.json.JSONObject

/**
 * { "result": { "boxID", "boxName", "startTitle", "startMessage", "touchTitle", "touchMessage",
 * "touchCount", "remainCount", "limitCount", "period", "active", "welcome", "rewardButtonText",
 * "images": [ { "imageURL", "locate", "displayOrder" } ], "adSet": { "open", "close", "bottomBanner", "popup":
 * { "adUse", "adPass", "placementID", "adTiming", "adCloseButtonDelayTime", "adViewCenterInScreen",
 * "adViewPositionRate", "adCloseButtonPositionRate", "adCloseButtonUnusualPositionRate",
 * "adCloseButtonSizeRate", "adUnusualNetwork": [name] } } } }
 * An image of an unknown locate is dropped; a missing ad set is one not used.
 * A body without a result is an unreadable answer (the executor reports it as a failure).
 */
internal class ResRewardBoxView : BehaviorFactory() {
    class Result(
        val boxId: String,
        val boxName: String,
        val startTitle: String,
        val startMessage: String,
        val touchTitle: String,
        val touchMessage: String,
        val touchCount: Int,
        val remainCount: Int,
        val limitCount: Int,
        val period: Int,
        val isActive: Boolean,
        val isWelcome: Boolean,
        val rewardButtonText: String,
        val boxImages: MutableList<RewardBoxImageData>,
        val adSetBottomBanner: RewardBoxAdSetBottomBanner,
        val adSetOpen: RewardBoxAdSetOpen,
        val adSetClose: RewardBoxAdSetClose,
        val adSetPopup: RewardBoxAdSetPopup,
    )

    lateinit var result: Result
        private set

    override fun mapper(responseValue: String) {
        val info = JSONObject(responseValue).optJSONObject("result") ?: throw JSONException("no result")
        val images = mutableListOf<RewardBoxImageData>()
        info.optJSONArray("images")?.until { image ->
            RewardBoxImageLocateType.of(image.toStringValue("locate"))?.let { images.add(RewardBoxImageData(image.toStringValue("imageURL"), it, image.optInt("displayOrder"))) }
        }
        val adSet = info.optJSONObject("adSet") ?: JSONObject()
        fun set(name: String) = adSet.optJSONObject(name) ?: JSONObject()
        fun use(json: JSONObject) = json.optBoolean("adUse", false)
        fun pass(json: JSONObject) = json.optBoolean("adPass", false)
        fun placement(json: JSONObject) = json.toStringValue("placementID")
        val popup = set("popup")
        result = Result(
            boxId = info.toStringValue("boxID"),
            boxName = info.toStringValue("boxName"),
            startTitle = info.toStringValue("startTitle"),
            startMessage = info.toStringValue("startMessage"),
            touchTitle = info.toStringValue("touchTitle"),
            touchMessage = info.toStringValue("touchMessage"),
            touchCount = info.toIntValue("touchCount"),
            remainCount = info.toIntValue("remainCount"),
            limitCount = info.toIntValue("limitCount"),
            period = info.toIntValue("period"),
            isActive = info.optBoolean("active", false),
            isWelcome = info.optBoolean("welcome", false),
            rewardButtonText = info.toStringValue("rewardButtonText"),
            boxImages = images,
            adSetBottomBanner = set("bottomBanner").let { RewardBoxAdSetBottomBanner(use(it), pass(it), placement(it)) },
            adSetOpen = set("open").let { RewardBoxAdSetOpen(use(it), pass(it), placement(it)) },
            adSetClose = set("close").let { RewardBoxAdSetClose(use(it), pass(it), placement(it)) },
            adSetPopup = RewardBoxAdSetPopup(use(popup), pass(popup), placement(popup), popup.toIntValue("adTiming"),
                popup.optLong("adCloseButtonDelayTime", 0L), popup.optBoolean("adViewCenterInScreen", false),
                popup.optDouble("adViewPositionRate", 0.0).toFloat(), popup.optDouble("adCloseButtonPositionRate", 0.0).toFloat(),
                popup.optDouble("adCloseButtonUnusualPositionRate", 0.0).toFloat(), popup.optDouble("adCloseButtonSizeRate", 1.0).toFloat(),
                popup.optJSONArray("adUnusualNetwork")?.let { networks -> (0 until networks.length()).map { networks.optString(it) } }),
        )
    }
}
