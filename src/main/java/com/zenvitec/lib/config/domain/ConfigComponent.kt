package com.zenvitec.lib.config.domain

import com.zenvitec.lib.config.RemoteConfig

internal interface ConfigComponent {
    fun inject(config: RemoteConfig)
}
