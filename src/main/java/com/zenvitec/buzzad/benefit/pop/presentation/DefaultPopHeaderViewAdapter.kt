package com.zenvitec.buzzad.benefit.pop.presentation

import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig

/** The header of the pop's feed; the pop component injects its config and remote config. */
class DefaultPopHeaderViewAdapter {
    @JvmField
    var popConfig: PopConfig? = null

    @JvmField
    var popRemoteConfig: PopRemoteConfig? = null
}
