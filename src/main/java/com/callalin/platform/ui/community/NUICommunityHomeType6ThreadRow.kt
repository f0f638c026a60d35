/*
 * A row view for one thread in the type-6 community home list. onFinishInflate caches the child
 * views by id, and bind must come after it because those fields are lateinit. bind fills in the
 * header and title, colors the label and header from a hex string, picks which media icons show,
 * and attaches the row click. The two GradientDrawables are created once per row and recolored on
 * each bind.
 */
package com.callalin.platform.ui.community

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.callalin.platform.ui.R
import com.callalin.platform.ui.community.models.NUICommunityThread

@SuppressLint("CustomViewStyleable")
internal class NUICommunityHomeType6ThreadRow @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    private lateinit var vLabel: View
    private lateinit var tvHeader: TextView
    private lateinit var tvTitle: TextView
    private lateinit var ivVideo: ImageView
    private lateinit var ivPicture: ImageView
    private lateinit var ivSurvey: ImageView

    private val labelBgDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
    }

    /**
     * An 8dp corner radius, converted to pixels through display density.
     */
    private val headerBgDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = resources.displayMetrics.density * 8f
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        vLabel = findViewById(R.id.thread_label)
        tvHeader = findViewById(R.id.thread_header)
        tvTitle = findViewById(R.id.thread_title)
        ivVideo = findViewById(R.id.thread_media_ic_video)
        ivPicture = findViewById(R.id.thread_media_ic_picture)
        ivSurvey = findViewById(R.id.thread_media_ic_survey)
    }

    fun bind(
        thread: NUICommunityThread,
        labelColorInfo: Pair<String, String>,
        subBannerTitle: String,
        isRandomColor: Boolean,
        listener: (NUICommunityThread) -> Unit
    ) {

        // Hex color without '#'; random colors keep their RGB but get a fixed alpha
        val colorValue = labelColorInfo.second.toLong(16).toInt()
        // For "FF3366" with isRandomColor, the label gets 0x66FF3366 and the header gets
        // 0x1AFF3366. Both keep the RGB and replace the alpha.
        val labelColor = if (isRandomColor) 0x66000000 or (colorValue and 0xffffff) else colorValue
        val headerColor = if (isRandomColor) (colorValue and 0xffffff) or 0x1a000000 else colorValue
        val headerTextColor = if (isRandomColor) colorValue else Color.WHITE

        labelBgDrawable.setColor(labelColor)
        vLabel.background = labelBgDrawable

        // Falls back to subBannerTitle when boardTitle is null or empty.
        val header = thread.boardTitle?.takeUnless { it.isEmpty() } ?: subBannerTitle
        tvHeader.text = header

        headerBgDrawable.setColor(headerColor)
        tvHeader.background = headerBgDrawable
        tvHeader.setTextColor(headerTextColor)

        tvTitle.text = thread.title

        // A survey thread shows only the survey icon. Other threads may show both the picture and
        // video icons, based on their counts.
        val isSurvey = thread.threadType == "SURVEY"
        ivSurvey.isVisible = isSurvey
        ivPicture.isVisible = !isSurvey && thread.pictureCount > 0
        ivVideo.isVisible = !isSurvey && thread.videoCount > 0

        // Replaces any earlier listener, so a row that is bound again sends clicks for its new
        // thread.
        setOnClickListener { listener.invoke(thread) }
    }
}
