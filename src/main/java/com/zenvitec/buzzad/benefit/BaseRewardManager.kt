package com.zenvitec.buzzad.benefit

import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Asks the reward server (GET api/v3/base-reward) how much base reward a feed unit can give the
 * user now. One request at a time: a new one, or [clear], cancels the last, whose listener then
 * hears nothing; a failed request is heard as 0.
 */
class BaseRewardManager(retrofit: Retrofit) {
    private val api = retrofit.create(BaseRewardApi::class.java)
    private var call: Call<AvailableBaseReward>? = null

    fun getAvailableFeedBaseReward(unitId: String, listener: BaseRewardListener) {
        clear()
        val request = api.getAvailableBaseReward(unitId)
        call = request
        request.enqueue(object : Callback<AvailableBaseReward> {
            override fun onResponse(call: Call<AvailableBaseReward>, response: Response<AvailableBaseReward>) {
                listener.onBaseRewardLoaded(if (response.isSuccessful) response.body()?.reward ?: 0 else 0)
            }

            override fun onFailure(call: Call<AvailableBaseReward>, t: Throwable) {
                if (!call.isCanceled) listener.onBaseRewardLoaded(0)
            }
        })
    }

    fun clear() {
        call?.cancel()
        call = null
    }

    interface BaseRewardListener {
        fun onBaseRewardLoaded(reward: Int)
    }

    internal interface BaseRewardApi {
        @GET("api/v3/base-reward")
        fun getAvailableBaseReward(@Query("unit_id") unitId: String): Call<AvailableBaseReward>
    }

    internal class AvailableBaseReward(
        @SerializedName("reward")
        val reward: Int,
    )
}
