/*
 * Applies a play-lock meta-list reply. The reply's meta version, resource URL and reward limits
 * are written to preferences. The NButton and offline-ad content-provider tables are then replaced
 * with the reply's lists, and each listed image is preloaded from the resource URL. Finally the
 * loader records the new metaVersion and is detached from its model. An error only detaches the
 * loader, so the loader's metaVersion and the stored tables are left unchanged.
 */
package com.callalin.nxplay

import android.content.ContentValues
import com.callalin.nxplay.entity.NXPMetaListInfo
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPImageUtils
import com.callalin.nxplay.util.NXPPrefCtl
import com.callalin.nxplay.util.NXPRockUtil

class PlayLockMetaListener(
    private val loader: NXPModel.PlayLockImpressionLoader,
): NXRetrofitAPI.NXAPIListener<NXPMetaListInfo> {
    override fun onComplete(result: NXPMetaListInfo) {
        result.apply {
            val mContext = loader.mContext
            val curADInfo = NXPRockUtil.recommendADInfo

            (result as NXPMetaListInfo)?.let {
                val instance = NXPPrefCtl.getInstance(mContext)
                with(instance) {
                    // Each value is committed separately. The resource URL is written here, before
                    // the loops below build image URLs from instance.metaInfoResourceUrl.
                    editor.putInt("metaVersion", it.metaVersion).commit()
                    editor.putString("metaInfoResourceUrl", it.resourceURL).commit()
                    editor.putInt("PlayLockMAX_CPM_REWARD_PER_HOUR", it.maxCPMRewaredPerHour).commit()
                    editor.putInt("PlayLockMAX_REWARD_PER_HOUR_PER_AD", it.maxRewardPerHourPerAD).commit()
                    val rewardLimit = it.rewardLimitCyclePerClient
                    editor.putInt("PlayLockREWARD_LIMIT_CYCLE_PER_CLIENT", rewardLimit).commit()
                }

                //NButton 정보 초기화
                mContext.contentResolver.delete(NXPSettings.NButtonList.CONTENT_URI, null, null)

                // The table has already been emptied above, so a null list leaves it with no rows.
                if (it.nButtonList != null) {
                    val size = it.nButtonList.size
                    for (i in 0 until size) {
                        val info = it.nButtonList[i]
                        val value = ContentValues()
                        value.put("resourceID", info.resourceID)
                        value.put("startTime", info.startTime)
                        value.put("endTime", info.endTime)
                        mContext.contentResolver.insert(NXPSettings.NButtonList.CONTENT_URI, value)
                        // The image URL is the resource base, then the resourceID, then ".png".
                        // For example, resourceID 12 gives <base>12.png.
                        NXPImageUtils.preloadImageFromUrl(mContext, instance.metaInfoResourceUrl + info
                            .resourceID + ".png")
                    }
                }

                //오프라인 광고 정보 초기화
                mContext.contentResolver.delete(NXPSettings.OfflineADList.CONTENT_URI, null, null)

                if (it.offlineADList != null) {
                    val size = it.offlineADList.size
                    for (i in 0 until size) {
                        val info = it.offlineADList[i]
                        val value = ContentValues()
                        value.put("resourceID", info.resourceID)
                        value.put("startTime", info.startTime)
                        value.put("endTime", info.endTime)
                        value.put("actionURI", info.actionURI)
                        mContext.contentResolver.insert(NXPSettings.OfflineADList.CONTENT_URI, value)
                        // Offline-ad images use the "_610X855.jpg" suffix instead of ".png".
                        NXPImageUtils.preloadImageFromUrl(mContext, instance.metaInfoResourceUrl + info
                            .resourceID + "_610X855.jpg")
                    }
                }
            }

            // metaVersion is stored on the loader only after both tables have been rebuilt.
            loader.metaVersion = result.metaVersion
            loader.model.mPlayLockImpressionLoader = null
        }
    }

    override fun onError(
        errorCode: Int,
        errorMessage: String,
        errorResult: NXPMetaListInfo?,
        exception: Exception?
    ) {
        // On failure, no preference or table is changed.
        loader.model.mPlayLockImpressionLoader = null
    }
}
