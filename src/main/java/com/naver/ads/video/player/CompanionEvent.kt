package com.naver.ads.video.player

import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.vast.ResolvedCompanion

/**
 * The class is sealed, so a when over these five events is exhaustive without an else branch, and
 * adding a subclass breaks such callers at compile time.
 */
public sealed class CompanionEvent : VastEventProvider {

    /**
     * Companion ad was selected.
     *
     * @param resolvedCompanion the [ResolvedCompanion] that was selected.
     */
    public class Selected(public val resolvedCompanion: ResolvedCompanion) : CompanionEvent()

    /**
     * Companion ad was clicked.
     *
     * @param resolvedCompanion the [ResolvedCompanion] that was clicked.
     */
    public class Clicked(public val resolvedCompanion: ResolvedCompanion) : CompanionEvent()

    /**
     * Companion ad was viewed.
     *
     * @param resolvedCompanion the [ResolvedCompanion] that was viewed.
     */
    public class CreativeView(public val resolvedCompanion: ResolvedCompanion) : CompanionEvent()

    /**
     * Companion ad was closed.
     *
     * @param resolvedCompanion the [ResolvedCompanion] that was closed.
     */
    public class Close(public val resolvedCompanion: ResolvedCompanion) : CompanionEvent()

    /**
     * An error occurred with the companion ad.
     *
     * @param resolvedCompanion the [ResolvedCompanion] that this error occurred on, if any.
     * @param errorCode the type of error that occurred.
     */
    public class Error(
        public val resolvedCompanion: ResolvedCompanion?,
        public val errorCode: VideoAdErrorCode
    ) : CompanionEvent()
}
