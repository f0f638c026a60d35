package com.zenrovel.cashblock.domain.support.callback

import android.animation.Animator

/**
 * An animator listener whose events all do nothing; a caller overrides only the ones it needs.
 */
abstract class AnimatorEventCallback : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) = Unit
    override fun onAnimationEnd(animator: Animator) = Unit
    override fun onAnimationCancel(animator: Animator) = Unit
    override fun onAnimationRepeat(animator: Animator) = Unit
}
