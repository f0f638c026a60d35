package com.callalin.nxplay.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view of a paged list: scrolled to its end, it sends message 1 to the handler given, for
 * the page to load its next rows.
 */
public class NXPPageScrollView extends ScrollView {

    private Handler handler;

    public NXPPageScrollView(Context context) {
        super(context);
    }

    public NXPPageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPPageScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View content = getChildAt(getChildCount() - 1);
        if (handler != null && content != null && t > oldt && content.getBottom() - (getHeight() + t) <= 0) {
            handler.sendEmptyMessage(1);
        }
    }
}
