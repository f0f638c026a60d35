package com.zenvitec.booster.internal.feature.campaign.presentation.details

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.booster.R
import com.zenvitec.booster.internal.feature.campaign.domain.model.Campaign
import com.zenvitec.booster.internal.feature.campaign.domain.model.CampaignPageState
import com.zenvitec.booster.internal.feature.campaign.domain.service.CampaignActionService
import com.zenvitec.booster.internal.feature.campaign.domain.usecase.FetchCampaign
import com.zenvitec.booster.internal.feature.campaign.domain.usecase.FetchCampaignPageState
import com.zenvitec.booster.internal.feature.campaign.domain.usecase.UpdateCampaignPageState
import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

/**
 * One campaign's page: loads the campaign with the app's brand colour and the page state kept on
 * the device; a campaign taken part in shows its result once. Taking part shows the result and
 * remembers that it was shown.
 */
internal class CampaignViewModel(
    private val fetchCampaign: FetchCampaign,
    private val fetchBuzzBoosterConfig: FetchBuzzBoosterConfig,
    private val campaignActionService: CampaignActionService,
    private val userId: String,
    private val updateCampaignPageState: UpdateCampaignPageState,
    private val fetchCampaignPageState: FetchCampaignPageState,
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val _viewState = MutableLiveData<ViewState>()

    val viewState: LiveData<ViewState>
        get() = _viewState

    fun load(campaignId: String) {
        _viewState.postValue(ViewState.Loading)
        disposables.add(
            Single.zip(
                fetchCampaign(campaignId),
                fetchBuzzBoosterConfig(),
                fetchCampaignPageState(campaignId),
                Function3 { campaign: Campaign, config, state: CampaignPageState ->
                    ViewState.Loaded(campaign, config.brandColor, campaign.isParticipated && !state.isResultShown)
                },
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showLoaded(it) }, { _viewState.postValue(ViewState.Error(R.string.bst_fail_to_load_campaign)) }),
        )
    }

    fun participate() {
        val loaded = _viewState.value as? ViewState.Loaded ?: return
        disposables.add(
            campaignActionService.participate(userId, loaded.campaign.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showLoaded(loaded.copy(campaign = it, isResultVisible = true)) }, {
                    _viewState.postValue(ViewState.Error(R.string.bst_fail_to_participate))
                }),
        )
    }

    private fun showLoaded(state: ViewState.Loaded) {
        _viewState.postValue(state)
        if (state.isResultVisible) {
            disposables.add(
                updateCampaignPageState(CampaignPageState(state.campaign.id, isResultShown = true))
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, {}),
            )
        }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    sealed class ViewState {
        object Loading : ViewState()
        data class Loaded(val campaign: Campaign, val brandColor: String?, val isResultVisible: Boolean) : ViewState()
        data class Error(@StringRes val messageResId: Int) : ViewState()
    }
}
