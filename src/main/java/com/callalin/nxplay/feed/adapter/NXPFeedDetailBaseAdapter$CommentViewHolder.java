package com.callalin.nxplay.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one feed detail row, kept as the row's tag.
 */
public final class NXPFeedDetailBaseAdapter$CommentViewHolder {
    public View viewContainer;
    public View commentDivider;
    public ImageView commentProfile;
    public TextView commentNickname;
    public TextView commentDatetime;
    public TextView commentDesc;
}
