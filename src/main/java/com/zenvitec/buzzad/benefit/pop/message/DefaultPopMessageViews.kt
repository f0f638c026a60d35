package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle

/** The SDK's ad preview: "+N" of the reward. */
class DefaultPopAdMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PopAdMessageView(context, attrs) {
    private val textView: TextView =
        LayoutInflater.from(context).inflate(R.layout.zenvitec_pop_message, this, true).findViewById(R.id.popMessageText)

    override var reward: Int = 0
        set(value) {
            field = value
            textView.text = context.getString(R.string.zenvitec_pop_message_reward, value)
        }
}

/** The SDK's article preview: the article's title. */
class DefaultPopArticleMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PopArticleMessageView(context, attrs) {
    private val textView: TextView =
        LayoutInflater.from(context).inflate(R.layout.zenvitec_pop_message, this, true).findViewById(R.id.popMessageText)

    override var article: NativeArticle? = null
        set(value) {
            field = value
            textView.text = value?.article?.creative?.title
        }
}

/** The SDK's preview for a user not signed in. */
class DefaultPopAnonymousMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PopAnonymousMessageView(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.zenvitec_pop_message, this, true)
            .findViewById<TextView>(R.id.popMessageText)
            .setText(R.string.zenvitec_pop_message_anonymous)
    }
}
