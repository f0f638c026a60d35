package com.zenvitec.buzzbenefit.flexad.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs an ad image for the static view's backdrop: the image is scaled down by [sampling], then
 * blurred with a stack blur of [radius] pixels. The result keeps the scaled-down size.
 */
internal class BuzzFlexAdStackBlurTransformation(
    private val radius: Int = DEFAULT_RADIUS,
    private val sampling: Int = DEFAULT_SAMPLING,
) : BitmapTransformation() {

    /** Blurs [bitmap] outside a Glide request, with the app's Glide bitmap pool. */
    fun transform(context: Context, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        transform(Glide.get(context).bitmapPool, bitmap, outWidth, outHeight)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = maxOf(1, toTransform.width / sampling)
        val height = maxOf(1, toTransform.height / sampling)
        val scaled = pool.get(width, height, Bitmap.Config.ARGB_8888)
        Canvas(scaled).apply {
            scale(1f / sampling, 1f / sampling)
            drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        }
        return stackBlur(scaled, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$sampling".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BuzzFlexAdStackBlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = ID.hashCode() + radius * 1000 + sampling * 10

    private companion object {
        const val ID = "com.zenvitec.buzzbenefit.flexad.internal.BuzzFlexAdStackBlurTransformation"
        const val DEFAULT_RADIUS = 25
        const val DEFAULT_SAMPLING = 1

        /** Stack blur in place: a horizontal then a vertical pass of a triangle-weighted window. */
        fun stackBlur(bitmap: Bitmap, radius: Int): Bitmap {
            if (radius < 1) return bitmap
            val w = bitmap.width
            val h = bitmap.height
            val pixels = IntArray(w * h)
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
            blurPass(pixels, w, h, radius, horizontal = true)
            blurPass(pixels, w, h, radius, horizontal = false)
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
            return bitmap
        }

        private fun blurPass(pixels: IntArray, w: Int, h: Int, radius: Int, horizontal: Boolean) {
            val lines = if (horizontal) h else w
            val length = if (horizontal) w else h
            val line = IntArray(length)
            val divisor = (radius + 1) * (radius + 1)
            for (l in 0 until lines) {
                for (i in 0 until length) line[i] = pixels[if (horizontal) l * w + i else i * w + l]
                for (i in 0 until length) {
                    var a = 0; var r = 0; var g = 0; var b = 0
                    for (k in -radius..radius) {
                        val p = line[(i + k).coerceIn(0, length - 1)]
                        val weight = radius + 1 - kotlin.math.abs(k)
                        a += (p ushr 24 and 0xFF) * weight
                        r += (p shr 16 and 0xFF) * weight
                        g += (p shr 8 and 0xFF) * weight
                        b += (p and 0xFF) * weight
                    }
                    pixels[if (horizontal) l * w + i else i * w + l] =
                        (a / divisor shl 24) or (r / divisor shl 16) or (g / divisor shl 8) or (b / divisor)
                }
            }
        }
    }
}
