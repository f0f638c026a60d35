package com.zenvitec.booster.internal.feature.user.di

import javax.inject.Qualifier

/** Marks the String that is the logged-in user's id. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UserId
