package com.callalin.core_ktx.service

import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment

/**
 * The service settings as the platform keeps them after enter toy (the platform's NUIService):
 * NXPService answers through it once it is registered.
 */
interface INXPService {
    fun getAuthenticationEnvironment(): NXPAuthenticationEnvironment

    fun useKrpcSimpleSignUp(): Boolean

    fun useArenaSimpleSignUp(): Boolean

    fun canDeleteGlobalAccount(): Boolean

    fun canDeleteKRPCAccount(): Boolean

    fun useNexonOTP(): Boolean

    fun useArena2FA(): Boolean

    val appAppAuthLoginIconUrl: String
}
