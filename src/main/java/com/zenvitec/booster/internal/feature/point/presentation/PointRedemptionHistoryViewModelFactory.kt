package com.zenvitec.booster.internal.feature.point.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBrandColorTheme
import com.zenvitec.booster.internal.feature.point.domain.FetchPointRedemptionHistories
import com.zenvitec.booster.internal.feature.point.domain.FetchPointUnit
import com.zenvitec.booster.internal.feature.user.di.UserId

internal class PointRedemptionHistoryViewModelFactory(
    private val fetchPointUnit: FetchPointUnit,
    private val fetchPointRedemptionHistories: FetchPointRedemptionHistories,
    private val fetchBrandColorTheme: FetchBrandColorTheme,
    @UserId private val userId: String,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(PointRedemptionHistoryViewModel::class.java)) {
            throw IllegalArgumentException()
        }
        @Suppress("UNCHECKED_CAST")
        return PointRedemptionHistoryViewModel(fetchPointUnit, fetchPointRedemptionHistories, fetchBrandColorTheme, userId) as T
    }
}
