/*
 * Wraps a content view and a progress image so a downward drag, made while the content is at its
 * top, shifts the content down and can start a refresh. Touches reach onTouchEvent through
 * onInterceptTouchEvent, and setPositionValue turns each move into pullOffset; crossing
 * refreshTriggerDistance starts the frame animation and calls RefreshListener once. On release,
 * animateReset slides the content back to zero, or animateToRefreshPosition parks it at a resting
 * offset while refreshing. Every offset change goes through updateLayout, and onLayout then places
 * the content at pullOffset. stopLoadingAnimation ends the refresh and drops the content back to
 * zero.
 */
package com.callalin.nxplay.component.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.callalin.nxplay.AppStyleables;
import com.callalin.nxplay.component.MeasureUtils;

/**
 * pull to refresh를 구현한 layout이다.
 * layout xml에는 AppStyleables.StyleableAttrs.PullToRefreshHolder 속성으로 progress image view와 content view의 resID를 지정하며,
 * 이 두 view는 본 layout 안에 inflate되어 있어야 한다.
 */
public class PullToRefresHolderLayout extends RelativeLayout {
    private View contentView;
    private ImageView progressImage;

    private RefreshListener refreshListener;
    private SizeChangedListener sizeChangedListener;

    /**
     * Resource ids of the two child views, read in the constructor and resolved in
     * onFinishInflate; -1 when the attribute is absent.
     */
    private final int progressImageId;
    private final int contentId;  //refresh 컴포넌트를 감싸줘야 하는 view

    /**
     * Sizes and image position captured once, on the first onLayout, and reused by every later
     * layout pass.
     */
    private int contentHeight;
    private int imageWidth, imageHeight, imageLeft, imageTop;
    AnimationDrawable frameAnimation;

    /**
     * Drag tracking in view y pixels; previousY of 0 means no earlier sample, and
     * resetTouchTracking zeroes all three on release.
     */
    private int previousY = 0;
    private int currentY = 0;
    private int deltaY = 0;

    /**
     * True from the moment the trigger distance is crossed until stopLoadingAnimation runs.
     */
    private boolean refreshing = false;
    private boolean laidOut = false;
    /**
     * -1 until updateTriggerDistance can compute it from the parent height.
     */
    private float refreshTriggerDistance = -1;
    /**
     * Distance in pixels the content is pushed down; setPositionValue clamps it at 0, though
     * overshoot animations can briefly drive it below.
     */
    int pullOffset = 0;

    private float downX;
    private float downY;

    public PullToRefresHolderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefresHolderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // ViewGroups skip drawing themselves by default; this turns that off.
        super.setWillNotDraw(false);
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AppStyleables.StyleableAttrs.PullToRefreshHolder);
        // Index 0 is the progress image and index 1 the content view, per the styleable's
        // attribute order.
        progressImageId = styledAttributes.getResourceId(0, -1);
        contentId = styledAttributes.getResourceId(1, -1);
        styledAttributes.recycle();
    }

    @Override
    protected void onFinishInflate() {
        progressImage = (ImageView) findViewById(progressImageId);
        // The progress image's background must be an AnimationDrawable, or this cast throws during
        // inflation.
        frameAnimation = (AnimationDrawable) progressImage.getBackground();
        contentView = findViewById(contentId);
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs only on the first layout: for a width of 1080 and an image of 120x120, imageLeft =
        // 540 - 60 = 480 and imageTop = 60.
        if (!laidOut) {
            updateTriggerDistance();
            contentHeight = contentView.getMeasuredHeight();
            imageWidth = progressImage.getMeasuredWidth();
            imageHeight = progressImage.getMeasuredHeight();
            imageLeft = (getMeasuredWidth() / 2) - (imageWidth / 2);
            imageTop = imageHeight / 2;
            laidOut = true;
        }

        progressImage.layout(imageLeft, imageTop, imageLeft + imageWidth, imageTop + imageHeight);
        // The content keeps its first measured height and is only moved by pullOffset, so pulling
        // shifts it without resizing it.
        contentView.layout(l, pullOffset, r, pullOffset + contentHeight);
        progressImage.setVisibility(pullOffset <= 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (sizeChangedListener != null) {
            // maxHeight is the larger of the new and old heights, e.g. a shrink from 1200 to 800
            // reports (800, 1200).
            sizeChangedListener.onSizeChanged(h, Math.max(h, oldh));
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs, while this view takes the spec sizes
        // passed through resolveMeasuredSize.
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(MeasureUtils.resolveMeasuredSize(width, widthMeasureSpec, 0),
                MeasureUtils.resolveMeasuredSize(height, heightMeasureSpec, 0));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Pull handling runs only when enabled, the content is already at its top, and the view is
        // either unpulled or refreshing. The touch is stolen from the children only when
        // onTouchEvent consumed it.
        if (super.isEnabled() && !getCanChildScrollUp() && (pullOffset == 0 || refreshing)) {
            handled = onTouchEvent(event);
        }

        if (!handled) {
            return super.onInterceptTouchEvent(event);
        }
        return handled;
    }

    //자식 view의 intercept 금지 요청은 무시한다.
    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        float x = event.getX();
        float y = event.getY();
        // getAction is compared unmasked, so secondary-pointer events match no case and fall
        // through unhandled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Tracking is cleared first so the next drag starts without a stale previousY.
                resetTouchTracking();
                if (!refreshing) {
                    animateReset();
                } else {
                    animateToRefreshPosition();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float diffX = x - downX;
                float diffY = y - downY;
                // Only downward moves count, and only when they are more vertical than horizontal.
                if (diffY > 0 && (diffY > Math.abs(diffX))) {
                    setPositionValue((int) event.getY());
                    // Any positive offset consumes the move; reaching the trigger also starts a
                    // refresh, but only once per refresh cycle.
                    if (pullOffset > 0 && (pullOffset >= refreshTriggerDistance)) {
                        if (!refreshing) {
                            startRefresh();
                        }
                        handled = true;
                    } else if (pullOffset > 0) {
                        handled = true;
                    }
                }
                break;
        }

        return handled;
    }


    private void updateTriggerDistance() {
        // Computed once, and only after the parent has a height: with a 1000 px parent at density
        // 3, min(600, 240) gives 240.
        if (refreshTriggerDistance == -1 && (getParent() != null && ((View) getParent()).getHeight() > 0)) {
            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            refreshTriggerDistance = (int) Math.min(((View) getParent()).getHeight() * .6f, 80 * metrics.density);
        }
    }

    public boolean getCanChildScrollUp() {
        final boolean canScroll;
        // Before Ice Cream Sandwich, a list counts as scrolled if its first visible position is
        // past 0 or its first child sits above the top padding. Other views use scrollY. Later
        // versions ask ViewCompat about upward scrolling (direction -1).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (contentView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) contentView;
                canScroll = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                canScroll = contentView.getScrollY() > 0;
            }

        } else {
            canScroll = ViewCompat.canScrollVertically(contentView, -1);
        }
        return canScroll;
    }

    private void startLoadingAnimation() {
        // The start is posted to the image's message queue rather than called directly.
        if (!frameAnimation.isRunning()) {
            progressImage.post(new Runnable() {
                @Override
                public void run() {
                    frameAnimation.start();
                }
            });
        }
    }

    /**
     * Always clears refreshing, but resets the offset and relayouts only if the frame animation is
     * running.
     */
    final void stopLoadingAnimation() {
        refreshing = false;
        if (frameAnimation.isRunning()) {
            pullOffset = 0;
            frameAnimation.stop();
            updateLayout();
        }
    }


    private void startRefresh() {
        // Starts the animation and sets the flag before notifying the listener, so a listener that
        // checks state sees the refresh as begun.
        if (!refreshing) {
            startLoadingAnimation();
            refreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    /**
     * Scale is min(pullOffset, 4*imageTop) / (4*imageTop); with imageTop 60 and an offset of 120
     * this gives 0.5 for scaleX, scaleY and alpha. A zero duration makes the animators jump
     * straight to those end values.
     */
    private void updateImageScale() {
        float maxDistance = imageTop * 4;
        float scale = ((pullOffset >= maxDistance) ? maxDistance : pullOffset) / maxDistance;
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator si = ObjectAnimator.ofFloat(progressImage, "scaleX", 1f, scale);
        ObjectAnimator si1 = ObjectAnimator.ofFloat(progressImage, "scaleY", 1f, scale);
        ObjectAnimator si2 = ObjectAnimator.ofFloat(progressImage, "alpha", 0f, scale);
        set.playTogether(si, si1, si2);
        set.setDuration(0L);
        set.start();
    }

    /**
     * The resting offset is 4*imageTop, and it applies only when pulled past it; at or below it
     * the content stays put. From 300 with a rest of 240, the offset runs 300 to 240 over 250 ms,
     * may overshoot past 240, then is pinned to 240 at the end.
     */
    private void animateToRefreshPosition() {
        final int startOffset = pullOffset;
        final int absOffset = imageTop * 4;
        if (pullOffset > 0 && pullOffset > absOffset) {
            final int distance = pullOffset - absOffset;
            final Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    pullOffset = startOffset - Math.round(distance * interpolatedTime);
                    updateLayout();
                }
            };
            animation.setAnimationListener(new EmptyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    pullOffset = absOffset;
                    updateLayout();
                }
            });
            animation.setInterpolator(new OvershootInterpolator());
            animation.setDuration(250);
            startAnimation(animation);
        }
    }

    /**
     * Slides from the current offset to 0 over 500 ms. Overshoot can make the offset briefly
     * negative, which onLayout shows by hiding the image. The end listener then calls
     * stopLoadingAnimation, which ends any refresh.
     */
    private void animateReset() {
        if (pullOffset != 0) {
            final int startOffset = pullOffset;
            final Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    pullOffset = Math.round(startOffset - (startOffset * interpolatedTime));
                    updateLayout();
                }
            };
            animation.setAnimationListener(new EmptyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    pullOffset = 0;
                    stopLoadingAnimation();
                }
            });
            animation.setInterpolator(new OvershootInterpolator());
            animation.setDuration(500);
            startAnimation(animation);
        }
    }

    /**
     * Every change to pullOffset funnels through here so the image scale and the content position
     * stay in step.
     */
    final void updateLayout() {
        updateImageScale();
        requestLayout();
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface SizeChangedListener {
        void onSizeChanged(int height, int maxHeight);
    }

    /**
     * deltaY is currentY - previousY, positive when the finger moves down; the first sample after
     * a reset yields 0. Below the trigger, every move applies; at or above it, only upward moves
     * apply. With a trigger of 240 and an offset of 230, a 30 px move down reaches 260, and later
     * downward moves are ignored.
     */
    private void setPositionValue(int y) {
        currentY = y;
        previousY = previousY == 0 ? currentY : previousY;
        deltaY = (previousY - currentY) * -1;

        if (pullOffset < refreshTriggerDistance) {
            pullOffset += deltaY;
        } else {
            if (deltaY < 0) {
                pullOffset += deltaY;
            }
        }
        pullOffset = pullOffset > 0 ? pullOffset : 0;
        previousY = y;
        updateLayout();
    }

    private void resetTouchTracking() {
        currentY = previousY = deltaY = 0;
    }

    /**
     * No-op base, so the anonymous listeners above need only override onAnimationEnd.
     */
    class EmptyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
