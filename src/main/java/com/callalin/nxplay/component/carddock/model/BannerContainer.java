package com.callalin.nxplay.component.carddock.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.callalin.nxplay.R;

/**
 * The dock's banner strip under the cards: shows the set banner's label, and is gone while no
 * banner is set. height is its height; offsetHeight stays below the dock's bottom after the
 * first opening and foldOffset is the room the folded cards leave it (none here).
 */
public class BannerContainer {

    public final View view;
    public final int type;
    public final int height;
    public final int offsetHeight = 0;
    public final int foldOffset = 0;

    public BannerContainer(Context context, int type) {
        this.type = type;
        this.height = context.getResources().getDimensionPixelSize(R.dimen.px_120);
        TextView label = new TextView(context);
        label.setVisibility(View.GONE);
        this.view = label;
    }

    public void setBanner(BannerItem item) {
        if (item == null) {
            view.setVisibility(View.GONE);
        } else {
            ((TextView) view).setText(item.label);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setBannerEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }
}
