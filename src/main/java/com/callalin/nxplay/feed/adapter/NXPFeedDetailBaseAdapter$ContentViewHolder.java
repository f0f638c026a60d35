package com.callalin.nxplay.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.nxplay.custom.NXPTextView;

/**
 * The views of one feed detail row, kept as the row's tag.
 */
public final class NXPFeedDetailBaseAdapter$ContentViewHolder {
    public int contentType;
    public NXPTextView contentText;
    public ImageView contentImage;
    public View viewContentMovie;
    public ImageView contentMovie;
    public View contentTextBlank;
    public View contentImageBlank;
    public View contentMovieBlank;
    public View contentLastBlank;
}
