package com.callalin.nxplay.feed.adapter;

import android.widget.TextView;

/**
 * The views of one feed detail row, kept as the row's tag.
 */
public final class NXPFeedDetailBaseAdapter$CommentHeaderViewHolder {
    public TextView commentCount;
}
