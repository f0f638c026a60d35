/*
 * Removes the Lottie view from its parent layout when the animation ends or is cancelled, so the
 * one-shot overlay is not left on screen; start and repeat do nothing.
 */
package com.callalin.nxplay.main

import android.animation.Animator
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView

class NXPMainActivityAnimatorListener(
    private val rootView: ViewGroup,
    private val lottieView: LottieAnimationView
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) {
        rootView.removeView(lottieView)
    }

    override fun onAnimationEnd(animation: Animator) {
        rootView.removeView(lottieView)
    }
}
