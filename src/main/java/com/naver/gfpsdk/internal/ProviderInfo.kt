package com.naver.gfpsdk.internal

/**
 * What the ad server says of the providers an app may use.
 */
data class ProviderInfo(val providers: List<ProviderData> = emptyList()) {

    /**
     * One provider: its type name and the settings it is initialized with.
     */
    data class ProviderData(val type: String, val settings: Map<String, String> = emptyMap())
}
