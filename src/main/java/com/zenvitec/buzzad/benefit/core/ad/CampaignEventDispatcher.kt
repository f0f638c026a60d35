package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestDeferPostbackStatusUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestDeferredReturnUseCase
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sends the reward events of a click to the server and reports each outcome to its listener on
 * the main thread. A non-2xx answer is a failure; its type says whose fault it was.
 */
class CampaignEventDispatcher internal constructor(
    private val requestDeferPostbackStatusUseCase: RequestDeferPostbackStatusUseCase,
    private val requestDeferredReturnUseCase: RequestDeferredReturnUseCase,
    private val baseRewardServiceApi: BaseRewardServiceApi,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun requestDeferStatus(statusCheckUrl: String, listener: DeferStatusListener) {
        scope.launch {
            try {
                val response = requestDeferPostbackStatusUseCase.execute(statusCheckUrl)
                listener.onResult(response.reward)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                listener.onFailure(toRewardError(e))
            }
        }
    }

    fun requestDeferredReturn(returnedUrl: String, listener: EventRequestListener) {
        scope.launch {
            try {
                val response = requestDeferredReturnUseCase.execute(returnedUrl)
                if (response.isSuccessful) {
                    listener.onSuccess()
                } else {
                    listener.onFailure(toRewardError(HttpException(response)))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                listener.onFailure(toRewardError(e))
            }
        }
    }

    fun requestConversionCheck(conversionCheckUrl: String, listener: EventRequestListener) {
        scope.launch {
            try {
                val response = baseRewardServiceApi.requestConversionCheck(conversionCheckUrl)
                if (response.isSuccessful) {
                    listener.onSuccess()
                } else {
                    listener.onFailure(toRewardError(HttpException(response)))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                listener.onFailure(toRewardError(e))
            }
        }
    }

    /** Whether the user takes part in the unit's flex ad flow; a failed check counts as not. */
    suspend fun checkParticipation(userId: String?, unitId: String): Boolean =
        try {
            baseRewardServiceApi.checkParticipation(userId, unitId).participated
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }

    internal companion object {
        fun toRewardError(e: Exception): RewardError {
            val type = when (e) {
                is HttpException -> when {
                    e.code() == 409 -> RewardError.ErrorType.ALREADY_PARTICIPATED
                    e.code() in 400..499 -> RewardError.ErrorType.REQUEST_ERROR
                    e.code() >= 500 -> RewardError.ErrorType.UNKNOWN_SERVER_ERROR
                    else -> RewardError.ErrorType.UNKNOWN_ERROR
                }
                is SocketTimeoutException -> RewardError.ErrorType.NETWORK_TIMEOUT
                // An answer that doesn't parse is no network fault, though Gson's is an IOException.
                is MalformedJsonException, is JsonParseException -> RewardError.ErrorType.UNKNOWN_ERROR
                is IOException -> RewardError.ErrorType.UNKNOWN_NETWORK_ERROR
                else -> RewardError.ErrorType.UNKNOWN_ERROR
            }
            return RewardError(type, e.message)
        }
    }
}
