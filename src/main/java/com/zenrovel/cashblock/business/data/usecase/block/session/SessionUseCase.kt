package com.zenrovel.cashblock.business.data.usecase.block.session

import android.annotation.SuppressLint
import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorVerifier
import com.zenrovel.cashblock.business.data.behavior.service.user.contract.PostSession
import com.zenrovel.cashblock.domain.basement.block.BlockConfigType
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.user.entity.AgeVerifiedType
import com.zenrovel.cashblock.domain.support.extension.getDeviceAndroidID
import com.zenrovel.cashblock.domain.support.extension.metaDataValue

/**
 * The block session of this app process: the app's keys (the host manifest's meta-data), and,
 * once checkSession has signed the device's user in, the bearer token, the blocks' service ids and
 * the user's profile. Every block reads its configuration from here.
 */
class SessionUseCase private constructor(private val context: Context) {

    /**
     * The signed-in block user; empty before the first session check succeeds.
     */
    class Profile(val userId: String, val ageVerifiedType: AgeVerifiedType)

    private class Session(val accessToken: String, val offerwallServiceId: String, val rouletteServiceId: String)

    @Volatile
    private var session: Session? = null

    var profile: Profile = Profile("", AgeVerifiedType.UNVERIFIED)
        private set

    val blockConfig: IBlockConfig = object : IBlockConfig {
        override val blockAppId: String
            get() = context.metaDataValue(BlockConfigType.APP_ID.value).orEmpty()
        override val blockAppSecret: String
            get() = context.metaDataValue(BlockConfigType.APP_SECRET.value).orEmpty()
        override val accessToken: String?
            get() = session?.accessToken
        override val offerwallServiceId: String
            get() = session?.offerwallServiceId.orEmpty()
        override val rouletteServiceId: String
            get() = session?.rouletteServiceId.orEmpty()
    }

    fun isLogin(): Boolean = session != null

    /**
     * Answers at once when signed in; otherwise signs in (the app's keys must be set) and answers
     * with the server's outcome.
     */
    fun checkSession(action: IBlockLoginAction) {
        if (isLogin()) {
            action.onSuccess()
            return
        }
        if (blockConfig.blockAppId.isEmpty() || blockConfig.blockAppSecret.isEmpty()) {
            action.onFailure("block app id or secret is not set")
            return
        }
        val behaviorContext = BehaviorContext(context, blockConfig.blockAppId, BehaviorVerifier(blockConfig.blockAppSecret))
        PostSession(behaviorContext).invoke(context.getDeviceAndroidID()) { result ->
            when (result) {
                is BehaviorResult.Success -> {
                    session = Session(result.result.accessToken, result.result.offerwallServiceId, result.result.rouletteServiceId)
                    profile = Profile(result.result.userId, AgeVerifiedType.of(result.result.ageVerified))
                    action.onSuccess()
                }
                is BehaviorResult.Failure -> action.onFailure(result.failure.code.ifEmpty { result.failure.message })
            }
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var sessionUseCase: SessionUseCase? = null

        /**
         * One session per application: a new application (a new process) starts signed out.
         */
        fun instance(context: Context): SessionUseCase {
            val appContext = context.applicationContext ?: context
            return sessionUseCase?.takeIf { it.context === appContext } ?: synchronized(this) {
                sessionUseCase?.takeIf { it.context === appContext } ?: SessionUseCase(appContext).also { sessionUseCase = it }
            }
        }
    }
}
