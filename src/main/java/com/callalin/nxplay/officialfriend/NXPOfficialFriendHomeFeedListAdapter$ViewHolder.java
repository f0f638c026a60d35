package com.callalin.nxplay.officialfriend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one feed row of an official friend's home, kept as the row's tag.
 */
public final class NXPOfficialFriendHomeFeedListAdapter$ViewHolder {
    public View ContentRootView;
    public View ContentImageLayer;
    public View CommentLayer;
    public View CommentEmptyLayer;
    public ImageView ContentImage;
    public ImageView ContentBannerImage;
    public ImageView ContentMovieType;
    public ImageView img_de;
    public TextView ContentTitle;
    public TextView ContentDesc;
    public TextView ContentDatetime;
    public TextView ContentCommentCount;
    public TextView ContentCommentWrite;
}
