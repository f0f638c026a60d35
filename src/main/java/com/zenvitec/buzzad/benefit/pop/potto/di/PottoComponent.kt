package com.zenvitec.buzzad.benefit.pop.potto.di

import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment

/** The potto page's graph, a child of the pop component. */
interface PottoComponent {
    fun inject(pottoFragment: PottoFragment)

    interface Factory {
        fun create(): PottoComponent
    }
}
