package com.zenvitec.booster.internal.feature.user.di

import javax.inject.Scope

/** One instance per logged-in user. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class UserScope
