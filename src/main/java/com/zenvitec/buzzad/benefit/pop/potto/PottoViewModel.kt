package com.zenvitec.buzzad.benefit.pop.potto

import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lottery.LotteryUseCase

/** The potto page's state: the user's lottery ticket of the pop unit. */
class PottoViewModel(
    val config: PottoConfig,
    private val lotteryUseCase: LotteryUseCase,
    private val stateUseCase: PottoStateUseCase,
    private val mapper: PottoMapper,
    private val nativeAdLoader: NativeAdLoader,
    private val unitId: String,
) : ViewModel()
