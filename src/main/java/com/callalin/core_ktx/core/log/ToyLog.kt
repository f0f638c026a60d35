package com.callalin.core_ktx.core.log

import com.callalin.core_ktx.core.log.constant.NXPIntegrationTestCode
import com.callalin.core_ktx.core.log.constant.NXPLogLevel
import com.callalin.core_ktx.core.log.model.NXPLogCategory

/**
 * Log facade of the Kotlin SDK core: each call goes to NXPLogManager with its level, category,
 * integration-test code and optional feature map. dd is the developer level.
 */
object ToyLog {

    @JvmStatic
    fun getInstanceId(): String = NXPLogManager.getInstanceId()

    @JvmStatic
    fun setSendToServer(sendToServer: Boolean) {
        NXPLogManager.setSendToServer(sendToServer)
    }

    @JvmStatic
    fun d(message: String) = log(NXPLogLevel.DEBUG, null, message, null)

    @JvmStatic
    @JvmOverloads
    fun d(category: NXPLogCategory?, message: String, featureMap: Map<out Any, Any?>? = null) =
        log(NXPLogLevel.DEBUG, category, message, featureMap)

    @JvmStatic
    fun dd(message: String) = log(NXPLogLevel.DEVELOP, null, message, null)

    @JvmStatic
    @JvmOverloads
    fun dd(category: NXPLogCategory?, message: String, featureMap: Map<out Any, Any?>? = null) =
        log(NXPLogLevel.DEVELOP, category, message, featureMap)

    @JvmStatic
    fun v(message: String) = log(NXPLogLevel.VERBOSE, null, message, null)

    @JvmStatic
    @JvmOverloads
    fun v(category: NXPLogCategory?, message: String, featureMap: Map<out Any, Any?>? = null) =
        log(NXPLogLevel.VERBOSE, category, message, featureMap)

    @JvmStatic
    fun i(message: String) = log(NXPLogLevel.INFO, null, message, null)

    @JvmStatic
    @JvmOverloads
    fun i(category: NXPLogCategory?, message: String, featureMap: Map<out Any, Any?>? = null) =
        log(NXPLogLevel.INFO, category, message, featureMap)

    @JvmStatic
    fun e(message: String) = log(NXPLogLevel.ERROR, null, message, null)

    @JvmStatic
    @JvmOverloads
    fun e(category: NXPLogCategory?, message: String, featureMap: Map<out Any, Any?>? = null) =
        log(NXPLogLevel.ERROR, category, message, featureMap)

    /**
     * Logs at INFO level tagged with an integration-test code.
     */
    internal fun it(category: NXPLogCategory?, integrationTestCode: NXPIntegrationTestCode, message: String) {
        NXPLogManager.log(NXPLogLevel.INFO, category, integrationTestCode, message, null)
    }

    private fun log(level: NXPLogLevel, category: NXPLogCategory?, message: String, featureMap: Map<out Any, Any?>?) {
        NXPLogManager.log(
            level,
            category,
            NXPIntegrationTestCode.NotDefine,
            message,
            featureMap?.entries?.associate { (key, value) -> (key as Any) to value },
        )
    }
}
