/*
 * Builds a fixed error screen from one inflated layout, then rewrites its texts to match an error
 * type. getErrorView inflates the layout and stores the view, its image, title and description
 * views, and the activity in lateinit fields. It fills them through three open getters that
 * subclasses can override. updateErrorView reuses those fields, so it must run only after
 * getErrorView. It changes only the title and description text and leaves the image as first set.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.R

open class DefaultFeedErrorViewHolder: FeedErrorViewHolder() {
    lateinit var view: View
    lateinit var imageView: ImageView
    lateinit var titleView: TextView
    lateinit var descriptionView: TextView
    lateinit var context: Context

    @DrawableRes
    open fun getDefaultErrorImageResourceId(): Int {
        return R.drawable.zenvitec_feed_ic_feed_empty_image
    }

    /**
     * Reads the context field that getErrorView stores, unlike the open getters, which take the
     * context as a parameter; called before getErrorView, it throws because the lateinit field is
     * unset.
     */
    private fun getResourceString(@StringRes resourceId: Int) = context.getString(resourceId)

    open fun getDefaultErrorDescriptionText(context: Context): String {
        return context.getString(R.string.zenvitec_feed_error_view_description)
    }

    open fun getDefaultErrorTitleText(context: Context): String {
        return context.getString(R.string.zenvitec_feed_error_view_title)
    }

    override fun getErrorView(activity: Activity): View {
        // Stored first so that updateErrorView can resolve strings later without an activity
        // argument.
        context = activity
        view = activity.layoutInflater.inflate(R.layout.zenvitec_feed_view_feed_error, null, false)
        imageView = view.findViewById(R.id.feedErrorImageView)
        titleView = view.findViewById(R.id.feedErrorTitle)
        descriptionView = view.findViewById(R.id.feedErrorDescription)

        imageView.setImageResource(getDefaultErrorImageResourceId())
        titleView.text = getDefaultErrorTitleText(activity)
        descriptionView.text = getDefaultErrorDescriptionText(activity)

        return view
    }

    override fun updateErrorView(adErrorType: AdError.AdErrorType) {
        // Only the server-error and connection-timeout branch replaces the title. Every other
        // branch puts the default title back, so a later non-server update undoes the server
        // title. EMPTY_RESPONSE and else give the same result.
        when (adErrorType) {
            AdError.AdErrorType.GOOGLE_AGE_POLICY -> {
                titleView.text = getDefaultErrorTitleText(context)
                descriptionView.text = getResourceString(R.string.zenvitec_feed_error_google_age_policy_description)
            }
            AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED -> {
                titleView.text = getDefaultErrorTitleText(context)
                descriptionView.text = getResourceString(R.string.zenvitec_feed_error_privacy_policy_description)
            }
            AdError.AdErrorType.SERVER_ERROR, AdError.AdErrorType.CONNECTION_TIMEOUT -> {
                titleView.text = getResourceString(R.string.zenvitec_feed_error_server_title)
                descriptionView.text = getResourceString(R.string.zenvitec_feed_error_server_description)
            }
            AdError.AdErrorType.EMPTY_RESPONSE -> {
                titleView.text = getDefaultErrorTitleText(context)
                descriptionView.text = getDefaultErrorDescriptionText(context)
            }
            else -> {
                titleView.text = getDefaultErrorTitleText(context)
                descriptionView.text = getDefaultErrorDescriptionText(context)
            }
        }
    }
}
