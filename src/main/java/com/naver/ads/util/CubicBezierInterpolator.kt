package com.naver.ads.util

import android.graphics.PointF
import android.view.animation.Interpolator
import kotlin.math.abs

/**
 * A Cubic Bezier interpolator to define custom animation timing curves.
 * This Interpolator allows you to create smooth animations by defining your own Bezier curve.
 *
 * @property controlPoint1 The first control point for the Bezier curve.
 * @property controlPoint2 The second control point for the Bezier curve.
 */
class CubicBezierInterpolator(
    private val controlPoint1: PointF,
    private val controlPoint2: PointF
) : Interpolator {

    /**
     * These coefficients are rewritten on every bezierX/bezierY call. derivativeX reads the x
     * values left by the most recent bezierX.
     */
    private val cubic = PointF()
    private val quad = PointF()
    private val linear = PointF()

    /**
     * Secondary constructor to create a [CubicBezierInterpolator] with individual control point values.
     *
     * @param startX The X-coordinate of the first control point.
     * @param startY The Y-coordinate of the first control point.
     * @param endX The X-coordinate of the second control point.
     * @param endY The Y-coordinate of the second control point.
     * @throws IllegalArgumentException if startX or endX is outside the range [0, 1].
     */
    constructor(startX: Float, startY: Float, endX: Float, endY: Float) :
            this(PointF(startX, startY), PointF(endX, endY))

    init {
        // Only x is limited to [0, 1], which keeps x(t) monotonic so each input has one t. y may
        // leave the range, as SPRING's 1.4 does.
        if (controlPoint1.x !in 0.0F..1.0F) {
            throw IllegalArgumentException("startX value must be in the range [0, 1]")
        }
        if (controlPoint2.x !in 0.0F..1.0F) {
            throw IllegalArgumentException("endX value must be in the range [0, 1]")
        }
    }

    /**
     * Calculates the x-coordinate on the Bezier curve at a given t value.
     *
     * @param value The t value (usually between 0 and 1) on the Bezier curve.
     * @return The x-coordinate of the point on the Bezier curve at the given t value.
     */
    private fun bezierX(value: Float): Float {
        // This is the power-basis form of a Bezier from (0,0) to (1,1). For EASE_IN_OUT x it gives
        // c = 1.26, b = -0.78 and a = 0.52, so x(1) = 1.
        linear.x = 3.0F * controlPoint1.x
        quad.x = 3.0F * (controlPoint2.x - controlPoint1.x) - linear.x
        cubic.x = 1 - linear.x - quad.x
        return ((cubic.x * value + quad.x) * value + linear.x) * value
    }

    /**
     * Calculates the y-coordinate on the Bezier curve at a given t value.
     *
     * @param value The t value (usually between 0 and 1) on the Bezier curve.
     * @return The y-coordinate of the point on the Bezier curve at the given t value.
     */
    private fun bezierY(value: Float): Float {
        linear.y = 3.0F * controlPoint1.y
        quad.y = 3.0F * (controlPoint2.y - controlPoint1.y) - linear.y
        cubic.y = 1 - linear.y - quad.y
        return ((cubic.y * value + quad.y) * value + linear.y) * value
    }

    /**
     * Calculates the derivative of the x-coordinate on the Bezier curve at a given t value.
     *
     * @param t The t value (usually between 0 and 1) on the Bezier curve.
     * @return The derivative of the x-coordinate at the given t value.
     */
    private fun derivativeX(t: Float) = linear.x + t * (2 * quad.x + 3 * cubic.x * t)

    /**
     * Solves for the t value on the Cubic Bezier curve that corresponds to the given x value.
     *
     * @param x The x value (usually between 0 and 1) for which to find the corresponding t value.
     * @return The t value on the Cubic Bezier curve corresponding to the given x value.
     */
    private fun solveForT(x: Float): Float {
        // Using x as the starting guess works because x(t) is close to t for mild curves.
        var t = x

        // Newton's method runs for at most 13 steps. If the error never drops below 0.001, the
        // last estimate is returned.
        for (i in 1 .. 13) {
            val slope = bezierX(t) - x

            if (abs(slope) < 0.001) {
                return t
            } else {
                // This must follow bezierX(t) in the same step, since derivativeX relies on the
                // coefficients that call just set.
                t -= slope / derivativeX(t)
            }
        }

        return t
    }

    /**
     * The input is treated as x, solved back to t, and y at that t is the output.
     */
    override fun getInterpolation(input: Float) = bezierY(solveForT(input))

    companion object {
        @JvmField
        val EXPAND_CUBIC = CubicBezierInterpolator(0.66F, 0.0F, 0.33F, 1.0F)
        @JvmField
        val COLLAPSE_CUBIC = CubicBezierInterpolator(0.4F, 0.0F, 1.0F, 1.0F)
        @JvmField
        val EASE_IN = CubicBezierInterpolator(0.42F, 0.0F, 1.0F, 1.0F)
        @JvmField
        val EASE_OUT = CubicBezierInterpolator(0.0F, 0.0F, 0.58F, 1.0F)
        @JvmField
        val EASE_IN_OUT = CubicBezierInterpolator(0.42F, 0.0F, 0.58F, 1.0F)

        @JvmField
        val CUBIC_IN = CubicBezierInterpolator(0.55F, 0.055F, 0.675F, 0.19F)
        @JvmField
        val EASE_CUBIC_IN_OUT = CubicBezierInterpolator(0.445F, 0.0F, 0.355F, 1.0F)
        @JvmField
        val EASE_CUBIC_OUT = CubicBezierInterpolator(0.215F, 0.61F, 0.355F, 1.0F)

        // An endY above 1 makes the output overshoot past 1 before settling back to 1.
        @JvmField
        val SPRING = CubicBezierInterpolator(0.0F, 0.0F, 0.4F, 1.4F)
    }
}
