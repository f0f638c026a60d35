package com.zenvitec.buzzad.benefit.pop.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenvitec.HoverViewStateType
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * Opens the pop's content screen (the feed) for a tap on the pop: for the unit, at [uri] when
 * given, with the entry point and BI session; a tap on an article's preview (Previewed, an
 * article message view) also opens that article's landing over the feed.
 */
class PopActionIntentUseCase {
    fun open(
        context: Context,
        stateType: HoverViewStateType,
        unitId: String,
        uri: String?,
        messageViewClass: Class<out PopMessageView?>?,
        nativeArticle: NativeArticle?,
        popEventSession: PopEventSession?,
        entryPoint: EntryPoint?,
    ) {
        val bundle = Bundle()
        bundle.putParcelable(PopContentActivity.EXTRA_POP_ENTRY_POINT, entryPoint)
        bundle.putParcelable(PopContentActivity.EXTRA_POP_EVENT_SESSION, popEventSession)
        val showLanding = stateType is HoverViewStateType.Previewed && nativeArticle != null &&
            messageViewClass != null && PopArticleMessageView::class.java.isAssignableFrom(messageViewClass)
        val intent = Intent(context, PopContentActivity::class.java)
            .putExtra(PopContentActivity.EXTRA_UNIT_ID, unitId)
            .putExtra(PopContentActivity.EXTRA_BUNDLE, bundle)
            .putExtra(PopContentActivity.EXTRA_SHOW_LANDING, showLanding)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (uri != null) intent.data = Uri.parse(uri)
        context.startActivity(intent)
    }
}
