/*
 * A ScrollView that can be switched between scrolling and not scrolling, and that can cap its own
 * measured height. The scrollable flag gates both touch interception and the first touch-down. The
 * optional maxHeight rewrites the height spec before the platform measure runs.
 */
package kr.co.callalin.toy.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NPScrollView extends ScrollView {
    /**
     * Read on every touch event. init sets it to true, so a new view scrolls like a plain
     * ScrollView.
     */
    private boolean scrollable;
    /**
     * Null means no cap, and only values above zero change measuring.
     */
    private Integer maxHeight;

    public NPScrollView(Context context) {
        super(context);
        init();
    }

    public NPScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NPScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setScrollEnabled(true);
    }

    public void setScrollEnabled(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Returning false while disabled means the view never takes a gesture away from its children,
     * so they keep receiving touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(maxHeight == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // For a cap of 500: AT_MOST 800 becomes AT_MOST 500, EXACTLY 300 stays EXACTLY 300, and
        // UNSPECIFIED becomes AT_MOST 500. A cap of zero or less leaves the spec untouched.
        if(maxHeight > 0) {
            int limit = MeasureSpec.getSize(heightMeasureSpec);
            int expectedSpecMode = MeasureSpec.getMode(heightMeasureSpec);

            switch(expectedSpecMode){
                case MeasureSpec.AT_MOST: {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(limit, maxHeight), MeasureSpec.AT_MOST);
                    break;
                }
                case MeasureSpec.EXACTLY: {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(limit, maxHeight), MeasureSpec.EXACTLY);
                    break;
                }
                case MeasureSpec.UNSPECIFIED: {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    break;
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * When disabled, refusing ACTION_DOWN tells the parent this view does not handle the gesture.
     * Later actions still reach the super implementation.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (scrollable) {
                return super.onTouchEvent(ev);
            } else {
                return false;
            }
        }
        return super.onTouchEvent(ev);
    }
}
