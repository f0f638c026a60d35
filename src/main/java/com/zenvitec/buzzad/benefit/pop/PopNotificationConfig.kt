package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * The foreground notification of the pop's control service: small icon, title and text (the
 * app's name and the pop's default text unless given) and colour (null: the system's).
 */
class PopNotificationConfig private constructor(
    @DrawableRes val smallIconResId: Int,
    val title: String,
    val text: String,
    @ColorInt val color: Int?,
) {
    class Builder(private val context: Context) {
        private var smallIconResId: Int = context.applicationInfo.icon
        private var title: String? = null
        private var text: String? = null
        private var color: Int? = null

        fun smallIconResId(@DrawableRes smallIconResId: Int) = apply { this.smallIconResId = smallIconResId }

        fun title(title: String) = apply { this.title = title }

        fun text(text: String) = apply { this.text = text }

        fun color(@ColorInt color: Int) = apply { this.color = color }

        fun build() = PopNotificationConfig(
            smallIconResId,
            title ?: context.applicationInfo.loadLabel(context.packageManager).toString(),
            text ?: context.getString(R.string.zenvitec_pop_notification_text),
            color,
        )
    }
}
