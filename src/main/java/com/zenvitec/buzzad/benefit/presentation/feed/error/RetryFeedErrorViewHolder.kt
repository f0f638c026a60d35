/*
 * Shows a retry-style error screen whose content comes from a view model and reports its button to
 * callbacks. getErrorView inflates the binding, binds the current set, stores the activity and
 * wires the button to onButtonClick. It then observes the view model's errorTextSet with this
 * holder as lifecycle owner. updateErrorView sends the error type, the retry count and whether no
 * next tab exists to the view model. Every new set the observer receives is then bound into the
 * views.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFeedViewFeedErrorRetryBinding
import com.zenvitec.buzzad.benefit.presentation.feed.error.ErrorTextSet.Companion.EMPTY

class RetryFeedErrorViewHolder(
    private val hasNextTab: () -> Boolean,
    private val onButtonShow: (ErrorAction) -> Unit,
    private val onButtonClick: (ErrorAction) -> Unit
) : FeedErrorViewHolder(), LifecycleOwner, LifecycleObserver, LifecycleEventObserver {

    /**
     * Takes every event passed to onStateChanged, so this holder's lifecycle, and with it the
     * observation below, follows whichever lifecycle delivers those events.
     */
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    private val viewModel = RetryFeedErrorViewModel()

    lateinit var binding: ZenvitecFeedViewFeedErrorRetryBinding
    lateinit var context: Context
    /**
     * Holds the last set the observer accepted. It starts as the empty set, so the first bind in
     * getErrorView hides all four views and reads no strings.
     */
    private var errorTextSet: ErrorTextSet = ErrorTextSetMapper.emptyErrorTextSet

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun getErrorView(activity: Activity): View {
        binding = ZenvitecFeedViewFeedErrorRetryBinding.inflate(activity.layoutInflater)
        bindErrorTextSet(errorTextSet)
        context = activity
        binding.feedErrorRetryButton.setOnClickListener {
            // Reads errorAction at click time, so each click reports the view model's current
            // action.
            onButtonClick(viewModel.errorAction)
        }
        observeErrorTextSet()

        return binding.root
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        lifecycleRegistry.handleLifecycleEvent(event)
    }

    fun onTabSelected() {
        viewModel.onTabSelected()
    }

    /**
     * Needs getErrorView first for binding and context. SRC_IN makes the color replace the
     * background's own colors while keeping its shape and transparent areas.
     */
    fun setRetryButtonColorBackground(@ColorRes colorRes: Int) {
        val backgroundDrawable = binding.feedErrorRetryButton.background
        backgroundDrawable.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(context, colorRes),
                BlendModeCompat.SRC_IN
            )
    }

    override fun updateErrorView(adErrorType: AdError.AdErrorType?, retryCount: Int) {
        // hasNextTab is checked on every update, so the last-tab flag reflects the tab state at
        // that moment.
        viewModel.updateErrorActionAndErrorTextSet(adErrorType, retryCount, !hasNextTab())
    }

    private fun observeErrorTextSet() {
        viewModel.errorTextSet.observe(this) {
            // ErrorTextSet is a data class, so separate but equal sets compare equal. For example,
            // retry counts 5 and 6 for a network error both map to the last network entry, and the
            // second one neither rebinds nor calls onButtonShow.
            if (this.errorTextSet == it) {
                return@observe
            }

            this.errorTextSet = it
            // An empty set is stored but not bound, so the views keep showing the previous set.
            if (!it.isEmptySet) {
                bindErrorTextSet(it)
            }
            // Visibility comes from the last bound set. A set whose button text is EMPTY hides the
            // button, so onButtonShow is skipped for it.
            if (binding.feedErrorRetryButton.visibility == View.VISIBLE) {
                onButtonShow(viewModel.errorAction)
            }
        }
    }

    private fun bindErrorTextSet(errorTextSet: ErrorTextSet) {
        if (errorTextSet.imageRes == EMPTY) {
            binding.feedErrorImageView.visibility = View.GONE
        } else {
            binding.feedErrorImageView.setImageResource(errorTextSet.imageRes)
            binding.feedErrorImageView.visibility = View.VISIBLE
        }

        if (errorTextSet.titleTextRes == EMPTY) {
            binding.feedErrorTitleView.visibility = View.GONE
        } else {
            binding.feedErrorTitleView.text = getResourceString(errorTextSet.titleTextRes)
            binding.feedErrorTitleView.visibility = View.VISIBLE
        }

        if (errorTextSet.descriptionTextRes == EMPTY) {
            binding.feedErrorDescriptionView.visibility = View.GONE
        } else {
            binding.feedErrorDescriptionView.text =
                getResourceString(errorTextSet.descriptionTextRes)
            binding.feedErrorDescriptionView.visibility = View.VISIBLE
        }

        if (errorTextSet.buttonTextRes == EMPTY) {
            binding.feedErrorRetryButton.visibility = View.GONE
        } else {
            binding.feedErrorRetryButton.text =
                getResourceString(errorTextSet.buttonTextRes)
            binding.feedErrorRetryButton.visibility = View.VISIBLE
        }
    }

    private fun getResourceString(@StringRes resourceId: Int) = context.getString(resourceId)
}
