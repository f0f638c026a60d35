package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase

/** The ad feature's config (ConfigurableFeature.AD): how the SDK tells an anonymous user. */
class AdConfig @JvmOverloads constructor(
    val isAnonymousUsecase: IsAnonymousUsecase = IsAnonymousUsecase(),
)
