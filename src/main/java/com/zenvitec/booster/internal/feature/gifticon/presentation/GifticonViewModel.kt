package com.zenvitec.booster.internal.feature.gifticon.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.booster.internal.feature.config.domain.model.BrandColorTheme
import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBrandColorTheme
import com.zenvitec.booster.internal.feature.gifticon.domain.FetchGifticons
import com.zenvitec.booster.internal.feature.gifticon.domain.Gifticon
import com.zenvitec.booster.internal.feature.gifticon.domain.PublishGifticon
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/** The user's gifticons in the app's colour; publishing one puts its code image in [published]. */
internal class GifticonViewModel(
    private val fetchGifticons: FetchGifticons,
    private val publishGifticon: PublishGifticon,
    private val fetchBrandColorTheme: FetchBrandColorTheme,
    val userId: String,
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val _viewState = MutableLiveData<ViewState>()
    private val _published = MutableLiveData<Gifticon>()

    val viewState: LiveData<ViewState> get() = _viewState
    val published: LiveData<Gifticon> get() = _published

    fun load() {
        _viewState.postValue(ViewState.Loading)
        disposables.add(
            Single.zip(fetchGifticons(), fetchBrandColorTheme(), BiFunction { list: List<Gifticon>, theme: BrandColorTheme -> ViewState.Loaded(list, theme) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _viewState.postValue(it) }, { _viewState.postValue(ViewState.Error) }),
        )
    }

    fun publish(gifticon: Gifticon) {
        disposables.add(
            publishGifticon(gifticon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _published.postValue(it) }, { }),
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    sealed class ViewState {
        object Loading : ViewState()
        data class Loaded(val gifticons: List<Gifticon>, val theme: BrandColorTheme) : ViewState()
        object Error : ViewState()
    }
}
