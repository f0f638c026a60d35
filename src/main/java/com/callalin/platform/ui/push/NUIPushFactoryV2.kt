package com.callalin.platform.ui.push

import com.callalin.platform.ui.push.interfaces.NUIPushFactory
import com.callalin.platform.ui.push.interfaces.NUIPushMenu
import com.callalin.platform.ui.push.interfaces.NUIPushService
import com.callalin.platform.ui.push.interfaces.NUIPushSetting

/** The push server's v2 API (/sdk/push/...). */
internal class NUIPushFactoryV2 : NUIPushFactory {
    override fun createService(): NUIPushService = NUIPushServiceImplV2()

    override fun createSetting(): NUIPushSetting = NUIPushSettingImplV2()

    override fun createMenu(): NUIPushMenu = NUIPushMenuImplV2()
}
