package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import com.zenvitec.lib.BuzzLog

/**
 * Makes the pop's message views of the classes its config names (each needs a constructor taking
 * a Context); a class that can't be made gives null, the anonymous one the SDK's own.
 */
class PopMessageViewFactory(private val context: Context) {
    fun createAdView(viewClass: Class<out PopAdMessageView>): PopAdMessageView? = create(viewClass)

    fun createArticleView(viewClass: Class<out PopArticleMessageView>): PopArticleMessageView? = create(viewClass)

    fun createAnonymousView(viewClass: Class<out PopAnonymousMessageView>): PopAnonymousMessageView =
        create(viewClass) ?: DefaultPopAnonymousMessageView(context)

    fun createCustomMessageView(): PopCustomMessageView = PopCustomMessageView(context)

    private fun <T : PopMessageView> create(viewClass: Class<out T>): T? = try {
        viewClass.getConstructor(Context::class.java).newInstance(context)
    } catch (e: ReflectiveOperationException) {
        BuzzLog.e(TAG, "cannot create ${viewClass.name}", e)
        null
    }

    private companion object {
        const val TAG = "PopMessageViewFactory"
    }
}
