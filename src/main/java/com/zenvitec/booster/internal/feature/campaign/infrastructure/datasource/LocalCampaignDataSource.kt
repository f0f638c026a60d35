package com.zenvitec.booster.internal.feature.campaign.infrastructure.datasource

import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenvitec.booster.internal.feature.campaign.domain.model.CampaignPageState

/**
 * Keeps each campaign's page state as JSON under the campaign's id; a campaign never seen has the
 * default state.
 */
internal class LocalCampaignDataSource(
    private val gson: Gson,
    private val preferences: SharedPreferences,
) {
    fun getPageState(campaignId: String): CampaignPageState =
        preferences.getString(KEY_PREFIX + campaignId, null)
            ?.let { gson.fromJson(it, CampaignPageState::class.java) }
            ?: CampaignPageState(campaignId)

    fun putPageState(state: CampaignPageState) {
        preferences.edit().putString(KEY_PREFIX + state.campaignId, gson.toJson(state)).apply()
    }

    companion object {
        private const val KEY_PREFIX = "campaign_page_state_"
    }
}
