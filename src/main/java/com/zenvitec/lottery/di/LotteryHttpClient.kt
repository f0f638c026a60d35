package com.zenvitec.lottery.di

import javax.inject.Qualifier

/** The Retrofit that lottery calls go through. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LotteryHttpClient
