/*
 * Provides the data-binding adapters used by the community layouts, plus the image loader setup
 * they depend on. The sizing adapters rewrite a view's layout params. The image adapter loads URLs
 * asynchronously through Universal Image Loader and uses a weak per-view map to drop results that
 * arrive after the view was rebound. The date and headline adapters format text. initImageLoader
 * has to run before setImageUrl first loads a non-blank URL, because ImageLoader.getInstance()
 * must be initialized before displayImage is used.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import com.callalin.core.util.NXDateUtil
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityThread
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.assist.ViewScaleType
import com.nostra13.universalimageloader.core.imageaware.NonViewAware
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import java.util.Calendar
import java.util.WeakHashMap

object NUICommunityBindingAdapter {
    /**
     * Holds the last URL requested for each ImageView. Keys are weak, so views that are no longer
     * referenced elsewhere drop out. The load callbacks compare against this entry: if a view is
     * bound to URL A, then rebound to B, and A finishes afterwards, the entry holds B, so A's
     * result is ignored.
     */
    private val boundImageUrls = WeakHashMap<ImageView, String?>()
    @JvmStatic
    @BindingAdapter("height")
    fun setHeight(view: View, height: Number) {
        val layoutParams = view.layoutParams
        layoutParams.height = height.toInt()
        view.layoutParams = layoutParams
    }

    @JvmStatic
    @BindingAdapter("width")
    fun setWidth(view: View, width: Number) {
        val layoutParams = view.layoutParams
        layoutParams.width = width.toInt()
        view.layoutParams = layoutParams
    }

    @JvmStatic
    @BindingAdapter("imgUrl", "placeHolder", "errorDrawable", requireAll = false)
    fun setImageUrl(imageView: ImageView, imageUrl: String?, empty: Drawable?, placeholder: Drawable?) {
        // The URL is recorded before the load starts, so any earlier in-flight callback for this
        // view already sees the newer URL and returns.
        boundImageUrls[imageView] = imageUrl
        if (imageUrl.isNullOrBlank()) {
            imageView.setImageDrawable(if (empty != null) empty else placeholder)
        } else {
            // Clearing first stops a recycled view from showing its previous image while the new
            // one loads.
            imageView.setImageDrawable(null)
            // NonViewAware hands a null view to the listener, so the image is set here
            ImageLoader.getInstance().displayImage(imageUrl, NonViewAware(ImageSize(0, 0), ViewScaleType.fromImageView(imageView)), object :
                SimpleImageLoadingListener() {
                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                    // Cancelled, failed and completed loads all return early unless the view is
                    // still bound to this exact URL.
                    if (boundImageUrls[imageView] != imageUrl) return
                    imageView.setImageDrawable(if (empty != null) empty else placeholder)
                }

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    if (boundImageUrls[imageView] != imageUrl) return
                    imageView.setImageBitmap(loadedImage)
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    if (boundImageUrls[imageView] != imageUrl) return
                    imageView.setImageDrawable(if (empty != null) empty else placeholder)
                }

            })
        }
    }

    @JvmStatic
    @BindingAdapter("dimensionRatio")
    fun setConstraintDimensionRatio(view: View, ratio: String) {
        // The cast only happens when the parent is a ConstraintLayout; under any other parent the
        // ratio is ignored instead of throwing ClassCastException.
        if (view.parent is ConstraintLayout) {
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = ratio
            view.layoutParams = layoutParams
        }
    }

    @JvmStatic
    @BindingAdapter("dateText")
    fun setDateText(view: TextView, dateText: String) {
        // This is local midnight today in the default time zone, the boundary between time-only
        // and date-only display.
        val todayCalendar = Calendar.getInstance()
        todayCalendar[Calendar.HOUR_OF_DAY] = 0
        todayCalendar[Calendar.MINUTE] = 0
        todayCalendar[Calendar.SECOND] = 0
        todayCalendar[Calendar.MILLISECOND] = 0
        val todayTimestamp = todayCalendar.timeInMillis
        val calendar = Calendar.getInstance()
        // dateText is epoch seconds as a decimal string, for example "1700000000" becomes
        // 1700000000000 ms. An empty or non-numeric string throws NumberFormatException.
        calendar.timeInMillis = dateText.toLong() * 1000L
        // Anything from today's midnight onward, including future times, shows as HH:mm; a post at
        // 23:59 yesterday shows as yyyy.MM.dd.
        if (calendar.timeInMillis >= todayTimestamp) {
            view.text = NXDateUtil.formattedDate(calendar.time, "HH:mm")
        } else {
            view.text = NXDateUtil.formattedDate(calendar.time, "yyyy.MM.dd")
        }
    }

    @JvmStatic
    @BindingAdapter("threadWithHeadline")
    fun setThreadWithHeadline(view: TextView, thread: NXPCommunityThread) {
        val title = thread.title
        var headlineName = thread.headlineName
        // With a null or empty headline only the title is shown. With headline "Notice" and title
        // "Hi", the text becomes "[Notice] Hi" and bold covers the first 8 characters, "[Notice]",
        // but not the space.
        if (headlineName != null && headlineName.isNotEmpty()) {
            headlineName = "[" + thread.headlineName + "]"
            val threadText: Spannable = SpannableString.valueOf("$headlineName $title");
            threadText.setSpan(StyleSpan(Typeface.BOLD), 0, headlineName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = threadText
        } else {
            view.text = title
        }
    }

    /**
     * The options become the defaults for every displayImage call that passes no options of its
     * own, so images loaded by setImageUrl are cached on disk.
     */
    fun initImageLoader(context: Context) {
        val imageLoder = ImageLoader.getInstance()
        val options = DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .build()
        imageLoder.init(
            ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build()
        )
    }
}
