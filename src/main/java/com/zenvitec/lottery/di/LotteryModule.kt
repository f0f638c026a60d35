/*
 * Supplies the lottery feature's dependencies: a Retrofit-built LotteryServiceApi, plus abstract
 * declarations that tie the data-source and repository interfaces to their concrete classes.
 */
package com.zenvitec.lottery.di

import com.zenvitec.lottery.api.LotteryServiceApi
import com.zenvitec.lottery.data.LotteryDataSource
import com.zenvitec.lottery.data.LotteryRemoteDataSource
import com.zenvitec.lottery.data.LotteryRepositoryImpl
import com.zenvitec.lottery.domain.LotteryRepository
import retrofit2.Retrofit

object LotteryModule {

    fun provideLotteryServiceApi(@LotteryHttpClient retrofit: Retrofit): LotteryServiceApi =
        retrofit.create(LotteryServiceApi::class.java)

    /**
     * These abstract methods have no bodies; each only declares which class stands in for which
     * interface.
     */
    abstract class LotteryBindingModule {
        abstract fun provideDataSource(lotteryRemoteDataSource: LotteryRemoteDataSource): LotteryDataSource

        abstract fun provideRepository(lotteryRepositoryImpl: LotteryRepositoryImpl): LotteryRepository
    }

}
