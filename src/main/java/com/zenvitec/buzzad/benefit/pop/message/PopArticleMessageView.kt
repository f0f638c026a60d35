package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.util.AttributeSet
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle

/** The preview of an article. */
abstract class PopArticleMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PopMessageView(context, attrs) {
    open var article: NativeArticle? = null
}
