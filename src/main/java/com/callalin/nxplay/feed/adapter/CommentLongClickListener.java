/*
 * Opens a delete-option dialog when a comment row is long-pressed. The pressed comment comes from
 * the view's tag, which NXPFeedDetailBaseAdapter sets only on rows the current user wrote. The
 * dialog's context comes from the adapter's remove-item callback, and that callback and the
 * comment are handed to the dialog's item-click handler.
 */
package com.callalin.nxplay.feed.adapter;

import android.view.View;

import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.feed.NXPFeedDetailActivity;
import com.callalin.nxplay.feed.model.NXPFeedCommentEntity;

import java.util.ArrayList;

import kr.co.dorlaro.coviad.VastParser;

public final class CommentLongClickListener implements View.OnLongClickListener {

    public final NXPFeedDetailBaseAdapter adapter;

    public CommentLongClickListener(NXPFeedDetailBaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        NXPFeedCommentEntity entity = (NXPFeedCommentEntity) view.getTag();
        QrDecodeCallback listener = adapter.mOnRemoveItemListener;
        // Without a callback on the adapter no dialog opens, yet returning true still consumes the
        // press.
        if (listener != null) {
            ArrayList<String> useList = new ArrayList<>();
            // The callback's outer field must hold the detail activity, or this cast throws.
            NXPFeedDetailActivity context = (NXPFeedDetailActivity) listener.outer;
            useList.add(context.getResources().getString(R.string.feed_content_comment_delete));
            NXPListAlertDialog alertDialog = new NXPListAlertDialog(context, useList);
            alertDialog.setTitle(R.string.feed_content_comment_click_alert_title);

            VastParser vastParser = new VastParser(listener, entity, 16);
            alertDialog.mOnItemClickListener = vastParser;
            alertDialog.show();
        }

        return true;
    }
}
