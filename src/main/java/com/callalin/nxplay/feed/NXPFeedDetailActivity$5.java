package com.callalin.nxplay.feed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Deferred steps of the feed detail, by classId: 0 pads the list by the comment bar's height so
 * the bar covers no row; 1 scrolls to the comments; 2 scrolls to the comments and opens the
 * keyboard on the comment field; 3 scrolls to the last comment; 4 scrolls to the top.
 */
public final class NXPFeedDetailActivity$5 implements Runnable {
    public final NXPFeedDetailActivity this$0;
    public final int classId;

    public NXPFeedDetailActivity$5(NXPFeedDetailActivity activity, int classId) {
        this.this$0 = activity;
        this.classId = classId;
    }

    @Override
    public void run() {
        NXPFeedDetailActivity activity = this$0;
        try {
            switch (classId) {
                case 0:
                    activity.mDetailListView.setPadding(0, 0, 0, activity.mViewCommentWriteHolder.getHeight());
                    return;
                case 1:
                case 2: {
                    // The header row comes first, then the content rows, then the comment header.
                    int first = activity.mDetailListView.getHeaderViewsCount()
                            + (activity.mDetailAdapter == null ? 0 : activity.mDetailAdapter.mContentItemCount);
                    activity.mDetailListView.setSelection(first);
                    if (classId == 2) {
                        activity.mCommentWriteText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(activity.mCommentWriteText, 0);
                        }
                    }
                    return;
                }
                case 3:
                    activity.mDetailListView.setSelection(activity.mDetailListView.getCount() - 1);
                    return;
                default:
                    activity.mDetailListView.setSelection(0);
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
