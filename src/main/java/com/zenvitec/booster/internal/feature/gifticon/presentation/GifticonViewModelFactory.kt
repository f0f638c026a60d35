package com.zenvitec.booster.internal.feature.gifticon.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBrandColorTheme
import com.zenvitec.booster.internal.feature.gifticon.domain.FetchGifticons
import com.zenvitec.booster.internal.feature.gifticon.domain.PublishGifticon
import com.zenvitec.booster.internal.feature.user.di.UserId

internal class GifticonViewModelFactory(
    private val fetchGifticons: FetchGifticons,
    private val publishGifticon: PublishGifticon,
    private val fetchBrandColorTheme: FetchBrandColorTheme,
    @UserId private val userId: String,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(GifticonViewModel::class.java)) {
            throw IllegalArgumentException()
        }
        @Suppress("UNCHECKED_CAST")
        return GifticonViewModel(fetchGifticons, publishGifticon, fetchBrandColorTheme, userId) as T
    }
}
