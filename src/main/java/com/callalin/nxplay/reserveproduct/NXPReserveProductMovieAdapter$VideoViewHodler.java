package com.callalin.nxplay.reserveproduct;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one row of NXPReserveProductMovieAdapter: two video slots, each a layout with a
 * title, a description and a thumbnail. Kept as the row's tag.
 */
public final class NXPReserveProductMovieAdapter$VideoViewHodler {
    public LinearLayout videoLayout1;
    public TextView videoTitle1;
    public TextView videoDesc1;
    public ImageView videoThumnail1;
    public LinearLayout videoLayout2;
    public TextView videoTitle2;
    public TextView videoDesc2;
    public ImageView videoThumnail2;
}
