/*
 * Holds the settings for a pop unit, which are built through the nested Builder. The Builder
 * starts from a FeedConfig and gives every option a default until a chained setter replaces it.
 * The built object copies each builder value into read-only properties, with two exceptions: the
 * notification config is read through a getter that takes a context, and the toolbar holder is
 * kept as a class name and created by reflection on request. onInitialized passes the finished
 * config to BuzzAdPop.initialize. The companion provides a default config marked by isDefault, and
 * a copyOf that rebuilds a config around another FeedConfig.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import android.content.res.Resources
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.pop.feedutility.DefaultPopUtilityLayoutHandler
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAdMessageView
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAnonymousMessageView
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopAnonymousMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.popicon.SidePosition
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopControlService
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder
import com.zenvitec.buzzad.benefit.pop.toolbar.PopToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.CardViewLauncher
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.lib.BuzzLog

/**
 * The constructor is private, so instances come only from Builder.build, copyOf or
 * defaultPopConfig.
 */
class PopConfig private constructor(builder: Builder) : UnitConfig {
    override val unitId = builder.unitId
    val popMode = builder.popMode
    val popControlServiceClass = builder.popControlServiceClass
    val previewIntervalInMillis = builder.previewIntervalInMillis
    val idleTimeInMillis = builder.idleTimeInMillis
    val initialSidePosition = builder.initialSidePosition
    val popAdMessageViewClass = builder.popAdMessageViewClass
    val popAnonymousMessageViewClass = builder.popAnonymousMessageViewClass
    val popArticleMessageViewClass = builder.popArticleMessageViewClass
    val popUtilityLayoutHandlerClass = builder.popUtilityLayoutHandlerClass
    val feedConfig = builder.feedConfig
    val popIdleMode = builder.popIdleMode
    /**
     * Kept private because it may be null; callers go through getPopNotificationConfig, which
     * supplies a fallback.
     */
    private val popNotificationConfig = builder.popNotificationConfig
    val pottoConfig = builder.pottoConfig
    val popExitUnitId = builder.popExitUnitId
    val marginBetweenIconAndPreview = builder.marginBetweenIconAndPreview
    val marginBetweenIconAndScreenEdge = builder.marginBetweenIconScreenEdge
    /**
     * Stored as a name rather than a Class, and kept mutable, so that copyOf can set it on the new
     * object after build.
     */
    private var popToolbarHolderClassName: String? = builder.popToolbarHolderClass?.name
    /**
     * Each read creates a new CardViewLauncher aimed at the feedContainer view id, so no launcher
     * state is shared between reads.
     */
    override val launcher: Launcher
        get() {
            val launcher = CardViewLauncher()
            launcher.setContainerId(R.id.feedContainer)
            return launcher
        }

    /**
     * Creates an instance through the class's no-argument constructor. Any of the listed
     * exceptions is logged under TAG and produces a null result, while other exceptions from the
     * constructor propagate to the caller.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> loadInstance(className: String): T? {
        try {
            val cls = Class.forName(className)
            return cls.newInstance() as T
        } catch (e: IllegalAccessException) {
            BuzzLog.e(TAG, "$className doesn't have default constructor.", e)
        } catch (e: InstantiationException) {
            BuzzLog.e(TAG, "Failed to instantiate $className.", e)
        } catch (e: ClassNotFoundException) {
            BuzzLog.e(TAG, "Class $className is not found.", e)
        } catch (e: ClassCastException) {
            BuzzLog.e(TAG, "Class $className cannot be casted into the target class.", e)
        } catch (e: NullPointerException) {
            BuzzLog.e(TAG, "Class name is null", e)
        }
        return null
    }

    /**
     * When the builder was given no notification config, a new one is built on every call, with
     * the application's manifest icon as the small icon.
     */
    fun getPopNotificationConfig(context: Context): PopNotificationConfig {
        return popNotificationConfig
                ?: PopNotificationConfig.Builder(context).smallIconResId(context.applicationInfo.icon).build()
    }

    override fun onInitialized(context: Context) {
        BuzzAdPop.initialize(context, this)
    }

    /**
     * Returns a new holder on every call, or null when no class name is held or loadInstance
     * fails.
     */
    fun buildPopToolbarHolder(): PopToolbarHolder? {
        val className = this.popToolbarHolderClassName ?: return null
        return loadInstance(className)
    }

    enum class PopIdleMode {
        TRANSLUCENT, INVISIBLE
    }

    enum class PopMode {
        DEFAULT, IN_APP_POP;
    }

    /**
     * Every setter returns this same builder for chaining. The unit id is fixed from the
     * FeedConfig and has no setter.
     */
    class Builder(val feedConfig: FeedConfig) {
        val unitId = feedConfig.unitId

        var popMode = PopMode.DEFAULT
        var popControlServiceClass: Class<out PopControlService> = DEFAULT_POP_CONTROL_SERVICE_CLASS
        var previewIntervalInMillis: Long = DEFAULT_PREVIEW_INTERVAL_IN_MILLIS
        /**
         * The idle time defaults to 5000 ms, which is 5 seconds, unless idleTimeInMillis replaces
         * it.
         */
        var idleTimeInMillis: Long = 5000L
        var initialSidePosition = SidePosition(defaultInitialSidePosition, 0.6f)
        var popAdMessageViewClass: Class<out PopAdMessageView> = DefaultPopAdMessageView::class.java
        var popAnonymousMessageViewClass: Class<out PopAnonymousMessageView> = DefaultPopAnonymousMessageView::class.java
        var popArticleMessageViewClass: Class<out PopArticleMessageView> = DefaultPopArticleMessageView::class.java
        var popUtilityLayoutHandlerClass: Class<out PopUtilityLayoutHandler> = DefaultPopUtilityLayoutHandler::class.java
        var popIdleMode = PopIdleMode.INVISIBLE
        /**
         * Both margins hold Int.MIN_VALUE until the matching dp setter below runs, and after that
         * they hold pixels, not dp.
         */
        var marginBetweenIconAndPreview = Int.MIN_VALUE
        var marginBetweenIconScreenEdge = Int.MIN_VALUE
        /**
         * The setter is private, so outside code can change this only through
         * popToolbarHolderClass, which accepts a non-null class.
         */
        var popToolbarHolderClass: Class<out PopToolbarHolder>? =
            DefaultPopToolbarHolder::class.java
            private set
        var popNotificationConfig: PopNotificationConfig? = null
        var pottoConfig: PottoConfig? = null
        var popExitUnitId: String? = null

        fun popMode(popMode: PopMode): Builder {
            this.popMode = popMode
            return this
        }

        fun controlService(popControlServiceClass: Class<out PopControlService>): Builder {
            this.popControlServiceClass = popControlServiceClass
            return this
        }

        fun idleTimeInMillis(idleTimeInMillis: Long): Builder {
            this.idleTimeInMillis = idleTimeInMillis
            return this
        }

        fun previewIntervalInMillis(previewIntervalInMillis: Long): Builder {
            this.previewIntervalInMillis = previewIntervalInMillis
            return this
        }

        fun initialSidePosition(initialSidePosition: SidePosition): Builder {
            this.initialSidePosition = initialSidePosition
            return this
        }

        fun popAdMessageViewClass(popAdMessageViewClass: Class<out PopAdMessageView>): Builder {
            this.popAdMessageViewClass = popAdMessageViewClass
            return this
        }

        fun popAnonymousMessageViewClass(popAnonymousMessageViewClass: Class<out PopAnonymousMessageView>): Builder {
            this.popAnonymousMessageViewClass = popAnonymousMessageViewClass
            return this
        }

        fun popArticleMessageViewClass(popArticleMessageViewClass: Class<out PopArticleMessageView>): Builder {
            this.popArticleMessageViewClass = popArticleMessageViewClass
            return this
        }

        fun popUtilityLayoutHandlerClass(popUtilityLayoutHandlerClass: Class<out PopUtilityLayoutHandler>): Builder {
            this.popUtilityLayoutHandlerClass = popUtilityLayoutHandlerClass
            return this
        }

        fun popIdleMode(popIdleMode: PopIdleMode): Builder {
            this.popIdleMode = popIdleMode
            return this
        }

        fun pottoConfig(pottoConfig: PottoConfig): Builder {
            this.pottoConfig = pottoConfig
            return this
        }

        /**
         * The conversion happens at call time; for example, 8 dp on a screen density of 2.75 is
         * stored as 22 pixels.
         */
        fun marginBetweenIconAndPreviewInDp(marginInDp: Float): Builder {
            this.marginBetweenIconAndPreview = dpToPixels(marginInDp)
            return this
        }

        fun marginBetweenIconAndScreenEdgeInDp(marginInDp: Float): Builder {
            this.marginBetweenIconScreenEdge = dpToPixels(marginInDp)
            return this
        }

        fun popToolbarHolderClass(popToolbarHolderClass: Class<out PopToolbarHolder>): Builder {
            this.popToolbarHolderClass = popToolbarHolderClass
            return this
        }

        /**
         * Uses the system display metrics rather than an app Context, and toInt truncates toward
         * zero. For example, 10 dp at density 2.75 gives 27.5, which is stored as 27.
         */
        private fun dpToPixels(dp: Float): Int {
            val metrics = Resources.getSystem().displayMetrics
            return (dp * metrics.density).toInt()
        }

        fun popNotificationConfig(popNotificationConfig: PopNotificationConfig): Builder {
            this.popNotificationConfig = popNotificationConfig
            return this
        }

        fun popExitUnitId(popExitUnitId: String): Builder {
            this.popExitUnitId = popExitUnitId
            return this
        }

        /**
         * Each call creates a separate PopConfig from the builder's current values, so later
         * setter calls do not change configs that were already built.
         */
        fun build(): PopConfig {
            return PopConfig(this)
        }
    }

    /**
     * Set to true only by defaultPopConfig; copyOf does not copy it, so a copy keeps the initial
     * false.
     */
    var isDefault = false

    companion object {
        private const val TAG = "PopConfig"

        /**
         * The product, 1,800,000, fits in an Int before it is widened to Long.
         */
        const val DEFAULT_PREVIEW_INTERVAL_IN_MILLIS = (30 * 60 * 1000).toLong() // 30 minutes
        val DEFAULT_POP_CONTROL_SERVICE_CLASS: Class<DefaultPopControlService> =
            DefaultPopControlService::class.java
        private val defaultInitialSidePosition = SidePosition.Side.RIGHT

        /**
         * Builds a new config for another FeedConfig, so the unit id comes from feedConfig, not
         * from popConfig. The notification config is resolved with context first, so the copy
         * holds a concrete config even when the source relied on the fallback. The source's
         * pottoConfig and popExitUnitId must be non-null, or the !! checks throw a
         * NullPointerException.
         */
        fun copyOf(popConfig: PopConfig, context: Context, feedConfig: FeedConfig): PopConfig {
            return Builder(feedConfig)
                .popMode(popConfig.popMode)
                .controlService(popConfig.popControlServiceClass)
                .previewIntervalInMillis(popConfig.previewIntervalInMillis)
                .idleTimeInMillis(popConfig.idleTimeInMillis)
                .initialSidePosition(popConfig.initialSidePosition)
                .popAdMessageViewClass(popConfig.popAdMessageViewClass)
                .popAnonymousMessageViewClass(popConfig.popAnonymousMessageViewClass)
                .popArticleMessageViewClass(popConfig.popArticleMessageViewClass)
                .popUtilityLayoutHandlerClass(popConfig.popUtilityLayoutHandlerClass)
                .popIdleMode(popConfig.popIdleMode)
                .popNotificationConfig(popConfig.getPopNotificationConfig(context))
                .pottoConfig(popConfig.pottoConfig!!)
                .popExitUnitId(popConfig.popExitUnitId!!)
                .apply {
                    // Assigned directly rather than through the dp setters, because the source
                    // values are already in pixels and would otherwise be converted a second time.
                    // An unset value of Int.MIN_VALUE also passes through unchanged.
                    marginBetweenIconAndPreview = popConfig.marginBetweenIconAndPreview
                    marginBetweenIconScreenEdge = popConfig.marginBetweenIconAndScreenEdge
                }
                .build()
                .apply {
                    // Set after build because the builder accepts only a Class, while the source
                    // keeps only the class name.
                    popToolbarHolderClassName = popConfig.popToolbarHolderClassName
                }
        }

        /**
         * Uses every builder default and marks the result by setting isDefault.
         */
        fun defaultPopConfig(feedConfig: FeedConfig): PopConfig {
            return Builder(feedConfig)
                    .build()
                    .apply {
                        isDefault = true
                    }
        }
    }
}
