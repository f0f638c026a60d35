package com.zenvitec.buzzbenefit.benefithub

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase

/**
 * Lazily provides the SDK's remote configs.
 */
internal object RemoteConfigsProvider {
    /**
     * Read on first access and cached; later accesses reuse that same value.
     */
    val instance by lazy { BuzzAdBenefitBase.instance.remoteConfigs }
}
