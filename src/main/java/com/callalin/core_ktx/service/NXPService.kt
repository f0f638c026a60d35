package com.callalin.core_ktx.service

import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPInfaceRequestManager
import com.callalin.core_ktx.core.networking.rpcs.inface.gtable.request.NXPGtableRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The service's settings as the server hands them over at start (enter toy): which account
 * system it uses and which sign-in features it offers. The platform's service (NUIService)
 * registers itself and answers once enter toy has loaded the service; before that the values set
 * here answer.
 */
object NXPService : INXPService {

    @JvmStatic
    fun getInstance(): NXPService = this

    private var service: INXPService? = null

    /** The platform's service, which keeps the service information of enter toy. */
    @JvmStatic
    fun setService(service: INXPService?) {
        this.service = service
    }

    /**
     * Kotlin reads this as a property; getAuthenticationEnvironment() serves Java and the callers
     * that ask for it by its getter name. The loaded service's environment wins over the one set.
     */
    @get:JvmName("authenticationEnvironmentValue")
    @set:JvmName("setAuthenticationEnvironment")
    var authenticationEnvironment: NXPAuthenticationEnvironment = NXPAuthenticationEnvironment.UNKNOWN
        get() = service?.getAuthenticationEnvironment()?.takeIf { it != NXPAuthenticationEnvironment.UNKNOWN } ?: field

    override fun getAuthenticationEnvironment(): NXPAuthenticationEnvironment = authenticationEnvironment

    /** The icon the Nexon Play app shows for this game on its sign-in page (empty: none). */
    override var appAppAuthLoginIconUrl: String = ""
        get() = service?.appAppAuthLoginIconUrl?.takeIf { it.isNotEmpty() } ?: field

    @JvmStatic
    val useArena: Boolean
        get() = authenticationEnvironment == NXPAuthenticationEnvironment.ARENA

    override fun useKrpcSimpleSignUp(): Boolean = service?.useKrpcSimpleSignUp() ?: false

    override fun useArenaSimpleSignUp(): Boolean = service?.useArenaSimpleSignUp() ?: false

    override fun canDeleteGlobalAccount(): Boolean = service?.canDeleteGlobalAccount() ?: false

    override fun canDeleteKRPCAccount(): Boolean = service?.canDeleteKRPCAccount() ?: false

    override fun useNexonOTP(): Boolean = service?.useNexonOTP() ?: false

    override fun useArena2FA(): Boolean = service?.useArena2FA() ?: false

    /**
     * Fetches the game's table (gtable, `<service id>.json` on the gtable server) after enter toy;
     * the callback, when given, hears the answer or the error.
     */
    fun fetchGtable(callback: ((Result<NXPResponseBase>) -> Unit)?) {
        val request = NXPGtableRequest(NXPApplicationConfigManager.getInstance().serviceId ?: "")
        CoroutineScope(Dispatchers.IO).launch {
            val result = NXPInfaceRequestManager().execute(request, NXPResponseBase::class.java)
            callback?.invoke(result)
        }
    }
}
