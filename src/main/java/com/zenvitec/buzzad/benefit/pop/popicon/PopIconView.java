package com.zenvitec.buzzad.benefit.pop.popicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme;

/** The pop's round icon (and the content screen's close button): the theme's icon unless set. */
public class PopIconView extends FrameLayout {
    private final ImageView iconView;
    private BuzzAdPopTheme theme;

    public PopIconView(Context context) {
        this(context, null);
    }

    public PopIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BuzzAdPopTheme getTheme() {
        return theme;
    }

    public void setTheme(BuzzAdPopTheme theme) {
        this.theme = theme;
        if (theme != null) {
            setIcon(theme.getIconResId());
        }
    }

    public void setIcon(@DrawableRes int iconResId) {
        iconView.setImageResource(iconResId);
    }
}
