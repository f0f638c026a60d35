/*
 * Shows a floating button entry point inside a host ViewGroup, fills it from the controller's
 * target entry item and plays a single animation sequence on the main thread. show asks
 * EntryPointController for the target, inflates the layout or reuses the attached one, applies
 * message and tooltip text and colors, sends clicks to the controller, starts the animation
 * coroutine and registers this object as a lifecycle observer. onResume calls show again while the
 * layout is attached and the weakly held container still exists. hide unregisters, stops the
 * animations and hides the root view without detaching it, so the next show takes the reuse
 * branch.
 */
package com.zenvitec.entrypoint.presentation

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenvitec.buzzad.benefit.R
import com.zenvitec.buzzbenefit.ImageOrLottieView
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.entrypoint.BuzzEntryPointType
import com.zenvitec.entrypoint.domain.model.EntryPointGroup
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class BuzzEntryPointFab(entryPointGroup: EntryPointGroup) : DefaultLifecycleObserver {
    companion object {
        private const val TAG = "BuzzEntryPointFab"
    }

    private val entryPointController: EntryPointController =
        EntryPointController(entryPointGroup)

    private val entryPointSession = EntryPointSession(BuzzEntryPointType.FAB)

    /**
     * Weak so this object does not keep the host container alive; hide clears it, which stops
     * onResume from showing the button again.
     */
    private var viewGroupRef: WeakReference<ViewGroup>? = null

    private val scope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Holds the running animation sequence so stopAnimations can cancel the steps that have not
     * started yet.
     */
    private var animationJob: Job? = null

    private lateinit var layoutFabRoot: View
    private lateinit var buttonFab: View
    private lateinit var imageViewFab: ImageOrLottieView
    private lateinit var layoutFabTooltip: View
    private lateinit var fabTooltipText: TextView
    private lateinit var fabTooltipAnchor: View
    private lateinit var layoutFabText: View
    private lateinit var textFabMessage: TextView

    fun bind(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun unbind(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    /**
     * Each animation helper starts a ViewPropertyAnimator, which does not suspend, and then delays
     * for the same duration so the next step in the sequence starts only after this one ends.
     */
    private suspend fun showTooltipAnimation() {
        layoutFabTooltip.animate().alpha(1f).setDuration(100L).start()
        delay(100L)
    }

    private suspend fun hideTooltipAnimation() {
        layoutFabTooltip.animate().alpha(0f).setDuration(100L).start()
        delay(100L)
    }

    private suspend fun startFabTextSlideInAnimation() {
        layoutFabText
            .animate()
            .translationX(0f)
            .alpha(1f)
            .setDuration(300L)
            .setInterpolator(OvershootInterpolator(3f))
            .start()
        delay(300L)
    }

    private suspend fun startFabTextSlideOutAnimation() {
        layoutFabText
            .animate()
            .translationX(100f)
            .alpha(0f)
            .setDuration(300L)
            .withEndAction { layoutFabText.visibility = View.GONE }
            .start()
        delay(300L)
    }

    // Moves the view up briefly and back down again
    private suspend fun startSingleBounceAnimation(view: View) {
        // Timeline: rise for 100ms, hold for the rest of the 400ms delay, fall for 100ms, then
        // wait 600ms, so one bounce takes 1000ms.
        val duration = 100L
        view
            .animate()
            .translationY(-10f)
            .setInterpolator(LinearInterpolator())
            .setDuration(duration)
            .start()
        delay(400L)
        view
            .animate()
            .translationY(0f)
            .setInterpolator(LinearInterpolator())
            .setDuration(duration)
            .start()
        delay(duration + 500L)
    }

    /**
     * Cancelling the job stops the steps still to come, and cancelling the animators stops the one
     * running. The views are then reset to a hidden state, and show sets them up again before each
     * new sequence.
     */
    private fun stopAnimations() {
        animationJob?.cancel()
        animationJob = null

        layoutFabTooltip.animate().cancel()
        layoutFabTooltip.alpha = 0f
        layoutFabTooltip.translationY = 0f

        layoutFabText.animate().cancel()
        layoutFabText.alpha = 0f
        layoutFabText.translationX = 0f
        layoutFabText.visibility = View.GONE

        BuzzLog.d(TAG, "All animations stopped and states reset")
    }

    fun hide() {
        // There is nothing to do if the layout was never inflated or is no longer attached.
        if (!::layoutFabRoot.isInitialized || layoutFabRoot.parent == null) {
            BuzzLog.d(TAG, "BuzzEntryPointFab already removed")
            return
        }

        // Unregisters only when the view's context is itself a LifecycleOwner; otherwise the
        // observer stays registered.
        val lifecycleOwner = layoutFabRoot.context as? LifecycleOwner
        lifecycleOwner?.let { unbind(it) }

        stopAnimations()

        layoutFabRoot.visibility = View.GONE
        viewGroupRef?.clear()
        viewGroupRef = null

        BuzzLog.d(TAG, "BuzzEntryPointFab hide")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Plays the sequence again with a fresh target on every resume, but only while the layout
        // is attached and the container has not been collected.
        val viewGroup = viewGroupRef?.get()
        if (::layoutFabRoot.isInitialized &&
            layoutFabRoot.parent != null &&
            viewGroup != null
        ) {
            show(owner, viewGroup)
        }
    }

    fun show(
        lifecycleOwner: LifecycleOwner,
        viewGroup: ViewGroup,
    ) {
        viewGroupRef = WeakReference(viewGroup)

        entryPointSession.manageSession(viewGroup.context, viewGroup)

        // A null target returns before any view work and before bind, so no onResume call follows
        // from this show.
        val targetEntryPoint = entryPointController.getTargetEntryPointItem()
        if (targetEntryPoint == null) {
            BuzzLog.d(TAG, "Unable to show: $TAG targetEntryPoint is null")
            return
        }

        if (!::layoutFabRoot.isInitialized || layoutFabRoot.parent == null) {
            // With a non-null root, View.inflate attaches the layout to viewGroup and returns
            // viewGroup itself, so layoutFabRoot refers to the container and the lookups below
            // search inside it.
            layoutFabRoot =
                View.inflate(
                    viewGroup.context,
                    R.layout.buzz_entry_point_fab_default,
                    viewGroup,
                )
            buttonFab = layoutFabRoot.findViewById(R.id.buttonFab)
            imageViewFab = layoutFabRoot.findViewById(R.id.imageViewFab)
            layoutFabTooltip = layoutFabRoot.findViewById(R.id.layoutFabTooltip)
            fabTooltipText = layoutFabRoot.findViewById(R.id.fabTooltipText)
            fabTooltipAnchor = layoutFabRoot.findViewById(R.id.fabTooltipAnchor)
            layoutFabText = layoutFabRoot.findViewById(R.id.layoutFabText)
            textFabMessage = layoutFabRoot.findViewById(R.id.textFabMessage)
        } else {
            BuzzLog.d(TAG, "BuzzEntryPointFab already added")
            layoutFabRoot.visibility = View.VISIBLE
        }

        val fabData = targetEntryPoint.convertToFabData()

        val tooltipData = targetEntryPoint.convertToFabData()

        BuzzLog.d(
            TAG,
            "Setting up FAB content with data: message=${fabData?.message}, tooltip=${tooltipData?.tooltip}",
        )

        val fabDataForMessage = targetEntryPoint.convertToFabData()

        // All content setup, clicks, animation and view tracking run only when the conversion
        // returns data; otherwise only bind runs.
        fabDataForMessage?.let { fab ->
            fab.message?.let { message ->
                message.text?.let { text ->
                    textFabMessage.text = text
                } ?: run {
                    textFabMessage.text = ""
                }
                message.textColor?.let { textColor ->
                    textFabMessage.setTextColor(textColor.toColorInt())
                }
                message.backgroundColor?.let { bgColor ->
                    ViewCompat.setBackgroundTintList(
                        layoutFabText,
                        ColorStateList.valueOf(bgColor.toColorInt()),
                    )
                }
            }

            fab.tooltip?.let { tooltip ->
                tooltip.text?.let { text ->
                    fabTooltipText.text = text
                } ?: run {
                    fabTooltipText.text = ""
                }
                tooltip.textColor?.let { textColor ->
                    fabTooltipText.setTextColor(textColor.toColorInt())
                }
                tooltip.backgroundColor?.let { bgColor ->
                    val bgColorStateList = ColorStateList.valueOf(bgColor.toColorInt())
                    ViewCompat.setBackgroundTintList(fabTooltipText, bgColorStateList)
                    // The anchor gets the same tint so it matches the tooltip bubble.
                    ViewCompat.setBackgroundTintList(fabTooltipAnchor, bgColorStateList)
                }
            }

            // The button and the message text both report the target captured for this call to
            // show.
            buttonFab.setOnClickListener { view ->
                entryPointController.onEntryPointClick(view.context, targetEntryPoint)
            }
            textFabMessage.setOnClickListener { view ->
                entryPointController.onEntryPointClick(view.context, targetEntryPoint)
            }
            imageViewFab.setUrl(targetEntryPoint.imageUrl, R.drawable.buzz_entry_point_fab_empty)

            // Cancels any earlier sequence so that repeated shows, for example on each resume,
            // never run two sequences at the same time.
            stopAnimations()

            // Start state: the tooltip is visible but transparent so its fade-in can be seen, and
            // the text is offset 100px to the right so it can slide in.
            layoutFabTooltip.alpha = 0f
            layoutFabTooltip.visibility = View.VISIBLE
            layoutFabTooltip.translationX = 0f

            layoutFabText.alpha = 0f
            layoutFabText.visibility = View.VISIBLE
            layoutFabText.translationX = 100f

            // Total length: 100 + 1000 + 100 + 300 + 1000 + 300 = 2800ms.
            animationJob =
                scope.launch {
                    showTooltipAnimation()
                    startSingleBounceAnimation(buttonFab)
                    hideTooltipAnimation()
                    startFabTextSlideInAnimation()
                    startSingleBounceAnimation(layoutFabText)
                    startFabTextSlideOutAnimation()
                }

            // Reports a view each time content is applied, including each show caused by a resume.
            entryPointSession.trackExternalEntryView(targetEntryPoint)
        }

        // LifecycleRegistry ignores a second registration of the same observer. If the owner is
        // already resumed, it delivers onResume at once, and that calls show again.
        bind(lifecycleOwner)
        BuzzLog.d(TAG, "BuzzEntryPointFab show completed")
    }
}
