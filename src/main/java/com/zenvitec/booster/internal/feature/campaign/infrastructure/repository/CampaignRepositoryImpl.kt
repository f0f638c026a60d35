package com.zenvitec.booster.internal.feature.campaign.infrastructure.repository

import com.zenvitec.booster.internal.feature.campaign.domain.model.Campaign
import com.zenvitec.booster.internal.feature.campaign.domain.model.CampaignPageState
import com.zenvitec.booster.internal.feature.campaign.domain.repository.CampaignRepository
import com.zenvitec.booster.internal.feature.campaign.infrastructure.datasource.LocalCampaignDataSource
import com.zenvitec.booster.internal.feature.campaign.infrastructure.datasource.RemoteCampaignDataSource
import io.reactivex.Completable
import io.reactivex.Single

internal class CampaignRepositoryImpl(
    private val remoteSource: RemoteCampaignDataSource,
    private val localSource: LocalCampaignDataSource,
) : CampaignRepository {
    override fun fetchCampaign(campaignId: String): Single<Campaign> =
        remoteSource.fetchCampaign(campaignId)

    override fun fetchPageState(campaignId: String): Single<CampaignPageState> =
        Single.fromCallable { localSource.getPageState(campaignId) }

    override fun updatePageState(state: CampaignPageState): Completable =
        Completable.fromAction { localSource.putPageState(state) }
}
