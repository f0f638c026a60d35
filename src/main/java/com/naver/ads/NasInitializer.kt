/*
 * Contract for SDK setup: implementations expose a user-agent factory and NELO report options, and
 * create() takes a context, an SDK type, an event hub and a listener that receives extras and the
 * fragment lifecycle states to ignore.
 */
package com.naver.ads

import android.content.Context
import android.os.Bundle
import com.naver.ads.inspector.EventHub
import com.naver.ads.util.UserAgentFactory

interface NasInitializer {
    /**
     * Only the first three fields must be given; extras default to an empty map.
     */
    data class NeloReportOptions(
        val projectName: String,
        val projectVersion: String,
        val basePackage: String,
        val extras: Map<*, *> = mapOf<Any, Any>(),
        val neloUrl: String = "https://log-collector.example/_store"
    )

    interface InitializerListener {
        fun onReceivedExtras(extras: Bundle)

        fun onReceivedIgnoreFragmentLifecycleStates(states: Set<*>)
    }

    /**
     * SDK 공통적으로 사용되는 User-Agent를 생성한다.
     */
    val userAgentFactory: UserAgentFactory

    /**
     * NELO 에러 수집 옵션을 반환한다.
     */
    val neloReportOptions: NeloReportOptions

    /**
     * Initializer 를 생성한다.
     */
    fun create(context: Context, sdkType: String, eventHub: EventHub, listener: InitializerListener)
}
