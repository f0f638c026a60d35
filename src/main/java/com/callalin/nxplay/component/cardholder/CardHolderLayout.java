/*
 * Lays out a content view and a drag holder at one shared vertical offset, holderPosition, and
 * lets the user pull both down by the holder. At rest (offset 0), onInterceptTouchEvent feeds
 * events to onTouchEvent. There, a DOWN inside the holder starts a drag, and each MOVE sets the
 * offset to the finger's downward travel and reports it to the DragPositionListener. On release,
 * the listener receives the final offset, or the holder collapses when there is no listener.
 * collapse, collapseThen, animateTo and animateFrom tween the offset over 300 ms and report
 * through a CardHolderCallback. setCardDockViewLayout has to be called before the first touch,
 * because interception reads the dock on every event.
 */
package com.callalin.nxplay.component.cardholder;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.callalin.nxplay.R;
import com.callalin.nxplay.component.AnimationInterpolators;
import com.callalin.nxplay.component.MeasureUtils;
import com.callalin.nxplay.component.carddock.CardDockViewLayout;
import com.callalin.nxplay.component.cardholder.callback.CardHolderCallbacks;
import com.callalin.nxplay.component.cardholder.callback.CardHolderCallbacks.DragPositionListener;

public class CardHolderLayout extends RelativeLayout {

    private View contentView, dragHolderView;
    private CardDockViewLayout dockViewLayout;
    private DragPositionListener dragPositionListener;

    /**
     * Captured once in the first onLayout. maxDragDistance is this layout's height minus the
     * holder's height, e.g. 1000 - 200 = 800, so the dragged holder cannot pass this layout's
     * bottom.
     */
    private int contentHeight, dragHolderHeight, maxDragDistance;
    private float touchDownY;
    /**
     * Copy of the gesture's DOWN event; MOVE only drags while it is non-null.
     */
    private MotionEvent downEvent;
    private int[] badgeViewIds;

    /**
     * Top offset in pixels of both children; 0 is the resting position.
     */
    public int holderPosition;

    /**
     * measured guards the one-time size capture; animating is true while a holder animation runs.
     */
    private boolean measured = false, animating = false, dragging = false;

    public CardHolderLayout(Context context) {
        this(context, null);
    }

    public CardHolderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardHolderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip their own drawing by default; this turns it on.
        super.setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        contentView = findViewById(R.id.mainCardContentView);
        dragHolderView = findViewById(R.id.mainCardDragHolder);
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Sizes are read only on the first layout, so later changes to the children's heights are
        // not picked up.
        if (!measured) {
            contentHeight = contentView.getMeasuredHeight();
            dragHolderHeight = dragHolderView.getMeasuredHeight();
            maxDragDistance = getMeasuredHeight() - dragHolderHeight;

            measured = true;
        }

        // Each layout pass places both children at the current offset. Every change to
        // holderPosition is followed by requestLayout, so this runs again.
        dragHolderView.layout(0, holderPosition, r, holderPosition + dragHolderHeight);
        contentView.layout(0, holderPosition, r, holderPosition + contentHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's specs, and this view takes the size the specs
        // give.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = MeasureUtils.resolveSizeAndState(width, widthMeasureSpec, 0);
        int measuredHeight = MeasureUtils.resolveSizeAndState(height, heightMeasureSpec, 0);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean unctrl = false;

        // While the dock reports it can collapse, every event collapses it and is intercepted, so
        // the children receive nothing.
        if (dockViewLayout.getEnableDockCollapse()) {// 도크 뷰가 확장되어 있을경우
            // 드래그 홀더를 사용하지 않고 도크를 접음
            unctrl = true;
            dockViewLayout.collapseDock();

        } else {// 일반적인 확장/축소 상태일 경우

            // 보이는 배지 뷰 위의 터치는 가로채지 않음
            if (badgeViewIds != null && badgeViewIds.length > 0) {
                // Touches on a visible badge view are left to the children. Ids of 0 or less are
                // skipped, and the views are looked up inside contentView on every event.
                for (int viewId : badgeViewIds) {
                    if (viewId > 0) {
                        View badgeView = contentView.findViewById(viewId);
                        if (badgeView != null
                                && badgeView.getVisibility() == View.VISIBLE
                                && isPointInView(badgeView, (int) ev.getX(), (int) ev.getY())) {
                            return false;
                        }
                    }
                }
            }

            // This view runs its own drag handling only when enabled and at rest. If that consumes
            // the event (a DOWN on the holder or a MOVE during a drag), the event is intercepted
            // and the children lose the gesture.
            if (super.isEnabled() && holderPosition == 0) {
                unctrl = onTouchEvent(ev);
            }
            if (!unctrl) {
                unctrl = super.onInterceptTouchEvent(ev);
            }
        }

        return unctrl;
    }

    /**
     * Left empty so that children cannot stop this layout from taking over a drag.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // 자식 뷰의 터치 가로채기 금지 요청을 무시함
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The copy is recycled on UP or CANCEL, or on the next DOWN. A drag starts only
                // when the DOWN lands inside the holder.
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event);
                // Saved in this view's coordinates; MOVE measures travel from it.
                touchDownY = event.getY();
                dragging = isPointInView(dragHolderView, (int) event.getX(), (int) event.getY());
                ret = dragging;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:// ACTION_CANCEL은 다른뷰에서 터치값을 가로챘을때 발생함
                if (downEvent != null) {
                    downEvent.recycle();
                    downEvent = null;
                }
                // On release after a drag the listener decides the final position. Without a
                // listener the holder animates back to 0.
                if (dragging) {
                    if (dragPositionListener != null) {
                        dragPositionListener.onDragEnd(holderPosition);
                    } else {
                        collapse();
                    }
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downEvent != null && dragging) {
                    float move = event.getY() - touchDownY;
                    // Upward travel, or travel past maxDragDistance, leaves the offset at its last
                    // value. Example: DOWN at y 100 and MOVE at 350 set the offset to 250, while a
                    // MOVE at 80 is ignored. The event is consumed either way.
                    if (move > 0 && move <= maxDragDistance) {
                        holderPosition = (int) move;
                        super.requestLayout();

                        if (dragPositionListener != null) {
                            dragPositionListener.onDragMove(holderPosition);
                        }
                    }
                    ret = true;
                }
                break;
        }
        return ret;
    }

    public void setCardDockViewLayout(CardDockViewLayout dockViewLayout) {
        this.dockViewLayout = dockViewLayout;
    }

    public void setDragPositionListener(DragPositionListener dragPositionListener) {
        this.dragPositionListener = dragPositionListener;
    }

    public int getCardHolderPosition() {
        return holderPosition;
    }

    /**
     * Clears the flag when the holder is at rest, so a holder at 0 never reports an animation.
     */
    public boolean getIsAnimate() {
        if (holderPosition == 0) {
            animating = false;
        }
        return animating;
    }

    /**
     * Jumps straight to dragY without animating; a value of 0 also clears the animating flag.
     */
    public void setCompulsionPosition(int dragY) {
        if (dragY == 0) {
            animating = false;
        }

        holderPosition = dragY;
        super.requestLayout();
    }

    public void collapse() {
        final int startX = this.holderPosition;
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float f, Transformation t) {
                // Goes from startX at fraction 0 to 0 at fraction 1; starting from 400, fraction
                // 0.25 gives 300.
                holderPosition = Math.round(startX - startX * f);
                requestLayout();
            }
        };
        anim.setAnimationListener(new DragAnimationListener(null));
        anim.setDuration(300);
        anim.setInterpolator(AnimationInterpolators.holderInterpolator);
        startAnimation(anim);
    }

    /**
     * Runs the same animation as collapse, but reports its start and end to the callback.
     */
    public void collapseThen(final CardHolderCallbacks.CardHolderCallback callback) {
        final int startX = holderPosition;
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float f, Transformation t) {
                holderPosition = Math.round(startX - startX * f);
                requestLayout();
            }
        };
        anim.setAnimationListener(new DragAnimationListener(callback));
        anim.setDuration(300);
        anim.setInterpolator(AnimationInterpolators.holderInterpolator);
        startAnimation(anim);
    }

    public void animateTo(final int dragY, CardHolderCallbacks.CardHolderCallback callback) {
        // When already at the target and a callback is given, no animation runs. onStart fires now
        // and onEnd after 300 ms, the same span as a real animation. With a null callback, the
        // zero-length tween below runs instead.
        if (holderPosition == dragY && callback != null) {
            callback.onStart();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onEnd();
                }
            }, 300);

        } else {
            final int startX = holderPosition;
            // Example: from 100 to dragY 400, moveX is -300, so at fraction 0.5 the offset is 100
            // + 150 = 250.
            final int moveX = holderPosition - dragY;

            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float f, Transformation t) {
                    holderPosition = startX - Math.round(moveX * f);
                    requestLayout();
                }
            };

            anim.setAnimationListener(new DragAnimationListener(callback));
            anim.setDuration(300);
            anim.setInterpolator(AnimationInterpolators.holderInterpolator);
            startAnimation(anim);
        }
    }

    /**
     * Ignores the current offset: the holder jumps to dragY and animates back to 0. From 400,
     * fraction 0.25 gives 300.
     */
    public void animateFrom(final int dragY, CardHolderCallbacks.CardHolderCallback callback) {
        if (holderPosition == dragY && callback != null) {
            callback.onStart();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onEnd();
                }
            }, 300);

        } else {
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float f, Transformation t) {
                    holderPosition = Math.round(dragY - dragY * f);
                    requestLayout();
                }
            };
            anim.setAnimationListener(new DragAnimationListener(callback));
            anim.setDuration(300);
            anim.setInterpolator(AnimationInterpolators.holderInterpolator);
            startAnimation(anim);
        }
    }

    /**
     * Ids of views inside contentView whose touches are not intercepted; the array is kept as
     * given.
     */
    public void setBadgeViewCollection(int[] ids) {
        badgeViewIds = ids;
    }

    public void clearBadgeViews() {
        badgeViewIds = null;
    }

    /**
     * Sets animating for the length of a holder animation and forwards start and end to the
     * optional callback.
     */
    private class DragAnimationListener implements Animation.AnimationListener {
        private CardHolderCallbacks.CardHolderCallback callback;

        public DragAnimationListener(CardHolderCallbacks.CardHolderCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            if (callback != null) {
                callback.onEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    /**
     * x and y are relative to this layout. Adding this layout's screen origin makes them
     * comparable with the view's screen rectangle, whose right and bottom edges are excluded.
     * Example: this layout and the holder both start at screen y 200 and the holder is 80 tall. A
     * touch at local y 50 becomes 250, which falls inside.
     */
    private boolean isPointInView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        location = new int[2];
        getLocationOnScreen(location);
        int vx = location[0];
        int vy = location[1];

        x += vx;
        y += vy;

        return (x >= viewX && x < (viewX + view.getWidth()) &&
                y >= viewY && y < (viewY + view.getHeight()));
    }

}
