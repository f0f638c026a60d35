/*
 * Shows a fragment inside an activity styled as a bottom sheet. A caller starts it through the
 * companion startActivity, which packs a fragment provider class and layout and dismissal flags
 * into the intent. onCreate picks one of two layouts, fades the background in and slides the card
 * up, and only after that slide ends places the fragment that getFragment builds from the
 * provider. finish is overridden to play the reverse animations first and then call itself again
 * once isDismissed is set, so the real close happens on the second pass.
 */
package com.zenvitec.buzzlib.buzzresource.components.bottomsheet

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.zenvitec.buzzlib.R
import com.zenvitec.buzzlib.buzzresource.extensions.WindowInsetsUtil

open class ZenvitecBottomSheet : AppCompatActivity() {
    private lateinit var bottomSheetBackground: View
    private lateinit var bottomSheetHeader: FrameLayout
    private lateinit var bottomSheetCardView: CardView
    private var topMarginGuideline: Guideline? = null
    private var isDarkMode: Boolean = false

    /**
     * Once true, finish skips the exit animations and closes at once. It is set after the
     * slide-out ends or when no fragment can be built.
     */
    private var isDismissed: Boolean = false

    /**
     * Read once, on first use. An intent without the key allows dismissal; when false, neither a
     * background tap nor back closes the sheet.
     */
    private val allowDismiss: Boolean by lazy {
        intent.getBooleanExtra(KEY_ALLOW_DISMISS, true)
    }

    /**
     * Any previous header view is removed first, so the header holds at most the one given view.
     */
    fun setHeaderView(view: View) {
        bottomSheetHeader.removeAllViews()
        bottomSheetHeader.addView(view)
    }

    fun clearHeaderView() {
        bottomSheetHeader.removeAllViews()
    }

    fun setTopMarginWithDp(dp: Float) {

        // The guideline exists only in the non-wrap layout, so this is a no-op when wrap content
        // is set. Clearing the percent lets the begin offset take effect. The value is truncated,
        // e.g. 24.7 px gives 24. The dp value is converted to pixels first.
        topMarginGuideline?.let { guideline ->
            guideline.setGuidelinePercent(-1f)
            guideline.setGuidelineBegin((dp * resources.displayMetrics.density).toInt())
        }
    }

    /**
     * When the activity is not resumed or is already dismissed, it closes at once with no window
     * transition. Otherwise the card slides out unless it already has an animation attached, and
     * the background fades out on every such call.
     */
    override fun finish() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) || isDismissed) {
            super.finish()
            overridePendingTransition(0, 0)
            return
        }

        if (bottomSheetCardView.animation == null) {
            val cardViewAnimation = AnimationUtils.loadAnimation(this, R.anim.zenvitec_slide_out_from_top_to_bottom)
            cardViewAnimation.setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation?) {
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        bottomSheetCardView.clearAnimation()
                        bottomSheetCardView.visibility = View.GONE

                        isDismissed = true
                        // Second pass through finish: isDismissed is now true, so this call takes
                        // the first branch and really closes the activity.
                        this@ZenvitecBottomSheet.finish()
                    }

                    override fun onAnimationRepeat(p0: Animation?) {
                    }
                },
            )
            bottomSheetCardView.startAnimation(cardViewAnimation)
        }

        val backgroundAnimation = AnimationUtils.loadAnimation(this, R.anim.zenvitec_fade_out_short)

        bottomSheetBackground.startAnimation(backgroundAnimation)
    }

    /**
     * Closes through the superclass finish, skipping the animated path of the overridden finish.
     * While the lifecycle is still INITIALIZED, the superclass onCreate is run first.
     */
    fun forceFinish() {
        if (lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            super.onCreate(null)
        }
        super.finish()
    }

    /**
     * Builds a fresh fragment on every call by creating the provider class stored in the extras
     * through its no-argument constructor. The provider is handed this activity and the full
     * extras bundle. A missing key, a failed cast or a failed instantiation all give null, which
     * callers take as a reason to close the sheet.
     */
    open fun getFragment(): Fragment? {
        val fragmentProviderInstance = try {
            val fragmentProviderClass: Class<out ZenvitecBottomSheetFragmentProvider>? =
                intent.extras?.get(KEY_FRAGMENT_PROVIDER) as Class<out ZenvitecBottomSheetFragmentProvider>?
            if (fragmentProviderClass == null)
                return null
            fragmentProviderClass.newInstance()
        } catch (e: Exception) {
            return null
        }
        return fragmentProviderInstance.getFragment(this, intent.extras)
    }

    /**
     * Compares the new night-mode bits with the stored isDarkMode and rebuilds the fragment only
     * on an actual change. For example, going from day to night with isDarkMode false refreshes
     * once and stores true, and a second night report then does nothing. An undefined mode leaves
     * both untouched.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                if (!isDarkMode)
                    refreshBottomSheetContainer()
                isDarkMode = true
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                if (isDarkMode)
                    refreshBottomSheetContainer()
                isDarkMode = false
            }

            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                // keep current state
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to false, which gives the layout that holds the topMargin guideline.
        val shouldWrapContent = intent.getBooleanExtra(KEY_WRAP_CONTENT, false)

        if (shouldWrapContent) {
            setContentView(R.layout.zenvitec_activity_zenvitec_bottom_sheet_wrap_content)
        } else {
            setContentView(R.layout.zenvitec_activity_zenvitec_bottom_sheet)
            topMarginGuideline = findViewById(R.id.topMargin)
        }

        bottomSheetBackground = findViewById(R.id.bottomSheetBackground)
        bottomSheetHeader = findViewById(R.id.bottomSheetHeader)
        bottomSheetCardView = findViewById(R.id.bottomSheetCardView)

        // A tap on the background closes the sheet only when allowDismiss is set.
        bottomSheetBackground.setOnClickListener {
            if (allowDismiss) {
                finish()
            }
        }

        // Setup open transition animation
        overridePendingTransition(0, 0)

        // Records the starting night mode so onConfigurationChanged can detect a later switch.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                isDarkMode = true
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                isDarkMode = false
            }

            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                // keep current state
            }
        }

        // The fragment is built now but added only when the slide-in ends, so the card moves in
        // empty and its content appears afterwards.
        val fragment: Fragment? = getFragment()
        if (fragment != null) {
            val backgroundAnimation = AnimationUtils.loadAnimation(this, R.anim.zenvitec_fade_in_short)

            bottomSheetBackground.startAnimation(backgroundAnimation)

            val cardViewAnimation = AnimationUtils.loadAnimation(this, R.anim.zenvitec_slide_in_from_bottom_to_top)
            cardViewAnimation.setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation?) {
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        fillBottomSheetContainer(fragment)
                    }

                    override fun onAnimationRepeat(p0: Animation?) {
                    }
                },
            )
            bottomSheetCardView.startAnimation(cardViewAnimation)
        } else {
            // Fragment가 없기 때문에 바로 종료한다.
            isDismissed = true
            // isDismissed was just set, so this finish closes immediately without exit animations.
            finish()
        }

        with(WindowInsetsUtil) { setupBottomSheetWindowInsets(R.id.container) }

        // When dismissal is allowed, the callback disables itself and dispatches back again, so
        // the press reaches any later callback or the activity's default handling. It is then
        // re-enabled. When dismissal is not allowed, the press is consumed and nothing happens.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (allowDismiss) {
                        isEnabled = false
                        try {
                            this@ZenvitecBottomSheet.onBackPressedDispatcher.onBackPressed()
                        } finally {
                            isEnabled = true
                        }
                    }
                }
            },
        )
    }

    private fun fillBottomSheetContainer(fragment: Fragment) {
        // commitAllowingStateLoss lets this run from the animation callback even after the
        // activity state has been saved, without throwing.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
    }

    /**
     * Replaces the current fragment with a newly built one, or closes the sheet if the provider
     * gives none.
     */
    fun refreshBottomSheetContainer() {
        val fragment: Fragment? = getFragment()
        if (fragment != null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
        } else {
            // Fragment가 없기 때문에 바로 종료한다.
            isDismissed = true
            finish()
        }
    }

    companion object {
        const val KEY_FRAGMENT_PROVIDER = "com.zenvitec.buzzlib.buzzresource.components.bottomsheet.KEY_VIEW_PROVIDER"
        const val KEY_WRAP_CONTENT = "com.zenvitec.buzzlib.buzzresource.components.bottomsheet.KEY_WRAP_CONTENT"
        const val KEY_ALLOW_DISMISS = "com.zenvitec.buzzlib.buzzresource.components.bottomsheet.KEY_ALLOW_DISMISS"

        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context,
            fragmentProviderClass: Class<out ZenvitecBottomSheetFragmentProvider>,
            extras: Bundle? = null,
            shouldWrapContent: Boolean = false,
            allowDismissByUserInteraction: Boolean = true,
        ) {
            val intent = Intent(context, ZenvitecBottomSheet::class.java)
            // The provider is stored as a Class object, which is Serializable, and getFragment
            // reads it back with a cast.
            intent.putExtra(KEY_FRAGMENT_PROVIDER, fragmentProviderClass)
            intent.putExtra(KEY_WRAP_CONTENT, shouldWrapContent)
            intent.putExtra(KEY_ALLOW_DISMISS, allowDismissByUserInteraction)
            // This flag lets a non-activity context, such as the application context, start the
            // sheet.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The caller's extras are merged after the three flags, so any key in extras with one
            // of the same names overwrites that flag.
            extras?.let { intent.putExtras(extras) }
            context.startActivity(intent)
        }
    }
}
