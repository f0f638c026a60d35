/*
 * Turns a flat run of floats from a Lottie JSON reader into a GradientColor. Each group of four
 * floats gives a color stop (position, red, green, blue in 0..1), and any pairs after the groups
 * give alpha stops (position, opacity). The number of color stops comes from the mutable value
 * field, which parse may overwrite: it sets 2 for an expanded single stop and array.size / 4 when
 * value is -1. The same value field also serves as the corner radius in drawRoundedCorners, the
 * animation resource id in build and the index in getValue, and enter raises it by one.
 * getInstance hands out one shared instance created with value 0, so its callers all see each
 * other's changes to value.
 */
package com.fsn.cauly.ads

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.airbnb.lottie.model.content.GradientColor
import com.airbnb.lottie.parser.ValueParser
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.utils.MiscUtils
import com.zenvitec.glide.load.resource.bitmap.TransformationUtils.DrawRoundedCornerFn
import com.zenvitec.glide.request.transition.ViewTransition.ViewTransitionAnimationFactory
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.util.AttributeArrayOwner

/**
 * Every interface member reads the single value field, which is the only per-instance state.
 */
class GradientParser(
    private var value: Int,
) : ValueParser<Any>, DrawRoundedCornerFn, ViewTransitionAnimationFactory, ReadOnlyProperty<AttributeArrayOwner<*, *>, Any?> {

    /**
     * Both secondary constructors start value at 0, and the two-argument one ignores its
     * arguments.
     */
    constructor() : this(0)

    constructor(
        @Suppress("UNUSED_PARAMETER") ignoredValue: Int,
        @Suppress("UNUSED_PARAMETER") ignoredFlags: Int,
    ) : this(0)

    override fun drawRoundedCorners(
        canvas: Canvas,
        rect: RectF,
        paint: Paint,
    ) {
        // value is used for both the x and the y radius, so a value of 8 gives circular corners of
        // radius 8.
        canvas.drawRoundRect(rect, value.toFloat(), value.toFloat(), paint)
    }

    /**
     * value is passed as an animation resource id, and loadAnimation throws
     * Resources.NotFoundException if no such resource exists.
     */
    override fun build(context: Context): Animation = AnimationUtils.loadAnimation(context, value)

    /**
     * Synchronized on this instance, so concurrent enter calls each add exactly one.
     */
    @Synchronized
    fun enter() {
        value++
    }

    companion object {
        private var instance: GradientParser? = null
        private val keys =
            arrayOf(
                "PfiLgnYX",
            )

        @JvmStatic
        @Synchronized
        fun getInstance(): GradientParser {
            if (instance == null) {
                synchronized(GradientParser::class.java) {
                    if (instance == null) {
                        val parser = GradientParser(0, 0)
                        parser.value = 0
                        instance = parser
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Reads thisRef.arrayMap at index value, so the delegated property's result depends on the
     * current value and not on property.
     */
    override fun getValue(
        thisRef: AttributeArrayOwner<*, *>,
        property: KProperty<*>,
    ): Any? = thisRef.arrayMap[value]

    /**
     * JSON 리더에서 그라디언트 색상 정보를 파싱합니다.
     * JSON 리더를 사용하여 스톱, 색상, 위치 정보를 읽어옵니다.
     *
     * @param reader 그라디언트 색상 정보를 읽어올 JSON 리더
     * @param scale 그라디언트의 스케일
     * @return 파싱된 GradientColor 객체
     */
    override fun parse(
        reader: JsonReader,
        scale: Float,
    ): Any {
        // JSON 리더에서 float 배열 읽어오기
        val array = ArrayList<Float>()
        // Accepts both a bracketed array and numbers read straight from the current position;
        // endArray is called only when beginArray was.
        val inArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY
        if (inArray) {
            reader.beginArray()
        }
        // Reads every remaining number, so the list holds the color quadruples followed by any
        // alpha pairs.
        while (reader.hasNext()) {
            array.add(reader.nextDouble().toFloat())
        }
        // 위치가 1.0인 단일 색상 스톱은 0.0과 1.0의 두 스톱으로 확장
        if (array.size == 4 && array[0] == 1.0f) {
            array[0] = 0.0f
            array.add(1.0f)
            array.add(array[1])
            array.add(array[2])
            array.add(array[3])
            // Forces the stop count to 2 for the expanded pair, overriding whatever value held;
            // for example, [1, 0.2, 0.4, 0.6] becomes [0, 0.2, 0.4, 0.6, 1, 0.2, 0.4, 0.6].
            value = 2
        }
        if (inArray) {
            reader.endArray()
        }

        // colorPoints 자동 계산
        if (value == -1) {
            // -1 derives the count from the list: 8 floats give 2 stops, and 10 floats also give 2
            // through integer division, which leaves the last 2 floats as one alpha pair.
            value = array.size / 4
        }

        // 색상 및 위치 정보를 얻어옵니다.
        val colorPoints = value
        val positions = FloatArray(colorPoints)
        var r = 0
        var g = 0
        var b = 0
        val colors = IntArray(colorPoints)
        // Walks value * 4 entries, where the index modulo 4 picks position, red, green or blue; r,
        // g and b carry over until the blue slot writes the opaque color.
        for (i in 0 until value * 4) {
            val colorPointIndex = i / 4
            val progress = array[i]
            when (i % 4) {
                0 -> {
                    // 위치 처리
                    if (colorPointIndex > 0) {
                        // 위치 설정
                        val lastPosition = positions[colorPointIndex - 1]
                        // Nudges a position that does not exceed the previous one, so 0.5 after
                        // 0.5 becomes 0.51.
                        if (lastPosition >= progress) {
                            positions[colorPointIndex] = progress + 0.01f
                        } else {
                            positions[colorPointIndex] = progress
                        }
                    } else {
                        positions[colorPointIndex] = progress
                    }
                }
                // Channels scale from 0..1 to 0..255 and truncate, so 0.5 gives 127.
                1 -> r = (progress * 255.0).toInt()

                2 -> g = (progress * 255.0).toInt()

                3 -> {
                    // 색상 설정
                    b = (progress * 255.0).toInt()
                    colors[colorPointIndex] = Color.argb(255, r, g, b)
                }
            }
        }
        val gradientColor = GradientColor(positions, colors)
        // Alpha pairs start right after the color quadruples; with no extra floats, the opaque
        // gradient is returned as it is.
        val offset = value * 4
        if (array.size <= offset) {
            return gradientColor
        }

        // Each alpha stop uses two floats, so 12 floats with 2 color stops give offset 8 and 2
        // alpha stops.
        val length = (array.size - offset) / 2
        val alphaPositions = FloatArray(length)
        val alphas = FloatArray(length)
        var alphaIndex = 0
        for (i in offset until array.size) {
            // offset is a multiple of 4, so even indices are always positions and odd ones are
            // opacities; alphaIndex advances after each opacity.
            if (i % 2 == 0) {
                alphaPositions[alphaIndex] = array[i]
            } else {
                alphas[alphaIndex] = array[i]
                alphaIndex++
            }
        }

        // 색상 위치 배열과 알파 위치 배열을 병합합니다.
        var positionsToUse = gradientColor.positions
        // With no color stops, the alpha positions are used on their own.
        if (positionsToUse.isEmpty()) {
            positionsToUse = alphaPositions
        } else if (length != 0) {
            val mergedSize = positionsToUse.size + length
            val resultPositions = FloatArray(mergedSize)
            var duplicateCount = 0
            var colorIndex = 0
            var mergeAlphaIndex = 0
            // Merges the two sorted position lists, with NaN marking a list that has run out;
            // every comparison with NaN is false, so the other list wins. For example, colors [0,
            // 1] and alphas [0, 0.5] give 0 (shared), 0.5, 1 and one unused NaN slot at the end.
            for (i in 0 until mergedSize) {
                val colorPosition = if (colorIndex < positionsToUse.size) positionsToUse[colorIndex] else Float.NaN
                val alphaPosition = if (mergeAlphaIndex < length) alphaPositions[mergeAlphaIndex] else Float.NaN

                if (alphaPosition.isNaN() || colorPosition < alphaPosition) {
                    resultPositions[i] = colorPosition
                    colorIndex++
                } else if (colorPosition.isNaN() || alphaPosition < colorPosition) {
                    resultPositions[i] = alphaPosition
                    mergeAlphaIndex++
                } else {
                    // color stop 과 alpha stop 포지션이 동일한 경우
                    resultPositions[i] = colorPosition
                    colorIndex++
                    mergeAlphaIndex++
                    duplicateCount++
                }
            }
            positionsToUse =
                if (duplicateCount == 0) {
                    resultPositions
                } else {
                    // Trims one trailing slot per shared position, so in the example above 4 slots
                    // minus 1 duplicate give [0, 0.5, 1].
                    resultPositions.copyOf(mergedSize - duplicateCount)
                }
        }

        // 알파 정보를 적용하여 outColors 배열을 생성합니다.
        val outColors = IntArray(positionsToUse.size)
        for (i in positionsToUse.indices) {
            val position = positionsToUse[i]
            // binarySearch returns a non-negative index on an exact match and -(insertion point) -
            // 1 otherwise.
            val colorIndex = positions.binarySearch(position)
            var stopAlphaIndex = alphaPositions.binarySearch(position)

            // A position that is a color stop keeps its color and interpolates opacity, unless it
            // also matches an alpha stop at an index above 0. Those positions, and positions that
            // are not color stops, keep the alpha stop's opacity and blend the color instead.
            if (colorIndex >= 0 && stopAlphaIndex <= 0) {
                // 색상 스톱 위치: 알파 스톱 사이의 불투명도를 보간합니다.
                val color = colors[colorIndex]
                val opacity =
                    run {
                        // With fewer than two alpha stops, or at or before the first one,
                        // alphas[0] is used. Otherwise the loop stops at the first alpha stop that
                        // is not before the position, or at the last one; the last iteration never
                        // continues, so the loop returns before reaching the throw.
                        if (length >= 2 && !(position <= alphaPositions[0])) {
                            for (j in 1 until length) {
                                val alphaPosition = alphaPositions[j]
                                if (alphaPosition < position && j != length - 1) {
                                    continue
                                }
                                // At or past that stop its opacity is taken directly; otherwise
                                // opacity is lerped, so position 0.25 between alpha stops 0 and
                                // 0.5 with opacities 1 and 0 gives 0.5.
                                return@run if (alphaPosition <= position) {
                                    alphas[j]
                                } else {
                                    val previous = j - 1
                                    val previousPosition = alphaPositions[previous]
                                    MiscUtils.lerp(
                                        alphas[previous],
                                        alphas[j],
                                        (position - previousPosition) / (alphaPosition - previousPosition),
                                    )
                                }
                            }
                            throw IllegalArgumentException("Unreachable code.")
                        }
                        alphas[0]
                    }
                // Opacity is scaled to 0..255, and the color stop's own RGB is kept.
                outColors[i] = Color.argb((opacity * 255.0f).toInt(), Color.red(color), Color.green(color), Color.blue(color))
            } else {
                // 알파 스톱 위치: 색상 스톱 사이의 색상을 보간합니다.
                if (stopAlphaIndex < 0) {
                    // A miss becomes the insertion point, which is the index of the first alpha
                    // stop after the position.
                    stopAlphaIndex = -(stopAlphaIndex + 1)
                }
                val alpha = alphas[stopAlphaIndex]
                outColors[i] =
                    run {
                        // Runs the same search over the color stops; with fewer than two stops, or
                        // at the first stop, colors[0] is returned unchanged.
                        if (colorPoints >= 2 && position != positions[0]) {
                            for (j in 1 until colorPoints) {
                                val colorPosition = positions[j]
                                if (colorPosition < position && j != colorPoints - 1) {
                                    continue
                                }
                                val previous = j - 1
                                val previousPosition = positions[previous]
                                // Fraction between the two color stops, capped at 1 for a position
                                // past the last stop; 0.5 between stops 0 and 1 gives 0.5, and
                                // each channel goes through AdUtils.evaluate with that fraction.
                                val progressBetweenStops = ((position - previousPosition) / (colorPosition - previousPosition)).coerceAtMost(1f)
                                val endColor = colors[j]
                                val startColor = colors[previous]
                                return@run Color.argb(
                                    (alpha * 255.0f).toInt(),
                                    AdUtils.evaluate(progressBetweenStops, Color.red(startColor), Color.red(endColor)),
                                    AdUtils.evaluate(progressBetweenStops, Color.green(startColor), Color.green(endColor)),
                                    AdUtils.evaluate(progressBetweenStops, Color.blue(startColor), Color.blue(endColor)),
                                )
                            }
                            throw IllegalArgumentException("Unreachable code.")
                        }
                        colors[0]
                    }
            }
        }
        // The result positions are the merged list, and each color carries its interpolated RGB
        // and opacity.
        return GradientColor(positionsToUse, outColors)
    }
}
