package com.zenvitec.buzzad.benefit.feed.di

import android.content.Context
import com.zenvitec.buzzad.benefit.core.haptic.domain.usecase.PerformHapticFeedbackUseCase
import dagger.Module
import dagger.Provides

/** The feed component's module: a new haptic use case on the context, on each injection. */
@Module
abstract class FeedModule {
    companion object {
        @Provides
        fun providePerformHapticFeedbackUseCase(context: Context): PerformHapticFeedbackUseCase =
            PerformHapticFeedbackUseCase(context)
    }
}
