package com.zenvitec.buzzad.benefit.di

import com.zenvitec.entrypoint.BuzzEntryPoint

/** The SDK's component as its entry points see it: fills BuzzEntryPoint's injected use case. */
interface BuzzAdBenefitComponent {
    fun inject(buzzEntryPoint: BuzzEntryPoint)
}
