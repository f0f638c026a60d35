package com.zenvitec.booster.internal.feature.gifticon

import com.zenvitec.booster.internal.feature.gifticon.infrastructure.mapper.GifticonMapper
import dagger.Module
import dagger.Provides

@Module
internal abstract class GifticonModule {
    companion object {
        @Provides
        fun providesGifticonMapper(): GifticonMapper = GifticonMapper()
    }
}
