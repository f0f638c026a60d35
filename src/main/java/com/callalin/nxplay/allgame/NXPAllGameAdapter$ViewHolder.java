package com.callalin.nxplay.allgame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one game row of the all-game list, kept as the row's tag.
 */
public final class NXPAllGameAdapter$ViewHolder {
    public View listItemView;
    public View topDummyView;
    public View bottomDummyView;
    public ImageView gameImage;
    public TextView gameTitle;
    public TextView gameGenre;
    public TextView badge1;
    public TextView badge2;
    public TextView eventBadge;
    public ImageView gameCommunity;
    public ImageView gameDownload;
    public ImageView pcIcon;
    public ImageView mobileIcon;
    public ImageView consoleIcon;
}
