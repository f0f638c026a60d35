package com.zenvitec.buzzad.benefit.feed.di

import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubFragment

/** The feed's component: fills the benefit hub fragment's injected use cases. */
interface FeedComponent {
    fun inject(fragment: BuzzBenefitHubFragment)

    interface Factory {
        fun create(): FeedComponent
    }
}
