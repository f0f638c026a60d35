package com.callalin.core_ktx.service

import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment

/**
 * The service's settings as the server hands them over at start (enter toy): which account
 * system it uses and which sign-in features it offers.
 */
object NXPService {

    @JvmStatic
    fun getInstance(): NXPService = this

    /**
     * Kotlin reads this as a property; getAuthenticationEnvironment() serves Java and the callers
     * that ask for it by its getter name.
     */
    @get:JvmName("authenticationEnvironmentValue")
    @set:JvmName("setAuthenticationEnvironment")
    var authenticationEnvironment: NXPAuthenticationEnvironment = NXPAuthenticationEnvironment.UNKNOWN

    fun getAuthenticationEnvironment(): NXPAuthenticationEnvironment = authenticationEnvironment

    /** The icon the Nexon Play app shows for this game on its sign-in page (empty: none). */
    @JvmStatic
    var appAppAuthLoginIconUrl: String = ""

    @JvmStatic
    val useArena: Boolean
        get() = authenticationEnvironment == NXPAuthenticationEnvironment.ARENA
}
