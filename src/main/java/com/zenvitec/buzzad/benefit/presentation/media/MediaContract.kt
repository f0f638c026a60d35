package com.zenvitec.buzzad.benefit.presentation.media

/** The media area of a native ad and the presenter that binds its creative and clicks. */
interface MediaContract {
    interface View {
        fun getMediaView(): BuzzMediaViewInternal

        fun setPresenter(presenter: Presenter?)
    }

    interface Presenter {
        /** Shows the bound ad's creative in the view. */
        fun onBind()

        /** Runs the ad's click; [isDeepLink] tells whether the click landed through a deep link. */
        fun onClicked(isDeepLink: Boolean)
    }
}
