/*
 * Adds drag-and-drop reordering to a ListView. A DOWN on a row captures the row into a bitmap,
 * hides it and remembers the ids of the row and its neighbours. Each MOVE shifts the bitmap with
 * the finger and asks the adapter to swap with a neighbour once the bitmap's top passes that
 * neighbour's top. It also scrolls the list when the bitmap reaches an edge. The adapter must
 * implement ItemSwapListener and give rows distinct ids, since rows are found again by id after
 * every swap. On release the bitmap slides to its row's new top, after scrolling has stopped, and
 * dispatchDraw paints it above the rows.
 */
package com.callalin.nxplay.component.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.callalin.nxplay.R;

/**
 * {@link ListView} that can swap items by drag-n-drop.
 */
public class DynamicListView extends ListView {
    // ****************************************************************
    /* Static Fields */
    // ****************************************************************

    private static final TypeEvaluator<Rect> rectEvaluator = new TypeEvaluator<Rect>() {
        // Moves each edge linearly from start to end; for a top going from 100 to 300, fraction
        // 0.25 gives 150. This drives the drop animation of the bitmap's bounds.
        @Override
        public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
            return new Rect(interpolate(startValue.left, endValue.left, fraction),
                    interpolate(startValue.top, endValue.top, fraction), interpolate(startValue.right, endValue.right, fraction),
                    interpolate(startValue.bottom, endValue.bottom, fraction));
        }

        public int interpolate(int start, int end, float fraction) {
            return (int) (start + fraction * (end - start));
        }
    };

    // ****************************************************************
    /* Constants */
    // ****************************************************************

    // travel distance step per scroll
    private final int scrollStep = 15;

    // drag transition animation duration
    private final int swapDuration = 150;

    // thickness of border
    private final int borderWidth = 3;

    // ****************************************************************
    /* Fields : touch, scroll states */
    // ****************************************************************

    // whether list item sorting is enabled
    private boolean sortable = true;

    // whether the drop animation is running
    private boolean dragging = false;

    // last event y
    private int lastTouchY = -1;

    // initial touch event position
    private int touchStartY = -1;

    // initial touch event position
    private int touchStartX = -1;

    // offset accumulated by swaps during the drag
    private int dragOffset = 0;

    // is drag event in progress
    private boolean dragActive = false;

    // is auto scroll in progress
    private boolean autoScrolling = false;

    // travel distance pixel per scroll
    private int scrollDistance = 0;

    // current scroll state
    private int scrollState;

    // ****************************************************************
    /* Fields : item id comparing */
    // ****************************************************************

    // no item position constant value
    private final int noPosition = -1;

    // previous(above) neighbor item's ID
    private long aboveItemId = -1;

    // current(drag-in-progress) item's ID
    private long draggedItemId = -1;

    // next(below) neighbor item's ID
    private long belowItemId = -1;

    // no item ID constant value
    private final int noId = -1;

    // currently used pointer id
    private int activePointerId = -1;

    // drag stop pending flag
    private boolean pendingDrop = false;

    // ****************************************************************
    /* Fields : item metrics */
    // ****************************************************************

    // first y recorded while the dragged image is at the top edge.
    private int dragStartY = 0;

    // latest y recorded while the dragged image is at the top edge.
    private int lastDragY = 0;

    // upward movement since dragStartY.
    private int dragDelta = 0;

    // ****************************************************************
    /* Fields : items */
    // ****************************************************************

    // initial bounds of the dragged item image.
    private Rect originalBounds;

    // current bounds of the dragged item image.
    private Rect dragBounds;

    // current drawn dragging list item
    private BitmapDrawable dragDrawable;

    // ****************************************************************
    /* Fields : Listener */
    // ****************************************************************

    /**
     * listen scroll state change
     */
    private OnScrollListener scrollListener = new OnScrollListener() {
        // The listener keeps its own copy of the visible range and scroll state. The prev values
        // let each onScroll tell whether the range moved.
        private int firstVisibleItem;
        private int visibleItemCount;
        private int scrollState;

        private int prevFirstVisibleItem = -1;
        private int prevVisibleItemCount = -1;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
            // On the first call the previous values are seeded with the current ones, so nothing
            // counts as a change yet.
            prevFirstVisibleItem = (prevFirstVisibleItem == -1) ? this.firstVisibleItem : prevFirstVisibleItem;
            prevVisibleItemCount = (prevVisibleItemCount == -1) ? this.visibleItemCount : prevVisibleItemCount;
            handleFirstItemChange();
            handleItemCountChange();
            // The current range becomes the previous one only after both checks have run.
            prevFirstVisibleItem = this.firstVisibleItem;
            prevVisibleItemCount = this.visibleItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.scrollState = scrollState;
            // endDrag reads the outer scrollState to decide whether to drop now or wait.
            DynamicListView.this.scrollState = scrollState;
            handleScrollIdle();
        }

        private void handleScrollIdle() {
            // Acts only once the list has stopped. If the bitmap is still at an edge during a
            // drag, another scroll step starts, so auto scrolling goes on one step per idle.
            // Otherwise a drop deferred by endDrag is finished.
            if (visibleItemCount > 0 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {

                // drag activated & currently auto scrolling
                if (dragActive && autoScrolling) {
                    updateAutoScroll();

                    // finish the pending drop
                } else if (pendingDrop) {
                    endDrag();
                }
            }
        }

        public void handleFirstItemChange() {
            // A changed first row means the list scrolled under a still finger, so neighbour ids
            // are re-read and a swap is checked against the rows' new tops.
            if (firstVisibleItem != prevFirstVisibleItem) {
                if (dragActive && draggedItemId != noId) {
                    updateNeighbours(draggedItemId);
                    checkSwap();
                }
            }
        }

        public void handleItemCountChange() {
            // The same check for the end of the visible range, first row plus count.
            if (firstVisibleItem + visibleItemCount != prevFirstVisibleItem + prevVisibleItemCount) {
                if (dragActive && draggedItemId != noId) {
                    updateNeighbours(draggedItemId);
                    checkSwap();
                }
            }
        }
    };

    // ****************************************************************
    /* Constructor */
    // ****************************************************************

    public DynamicListView(Context context) {
        this(context, null);
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(scrollListener);
        // The step is divided by the density and truncated: density 2 gives 7 px, density 3 gives
        // 5 px.
        scrollDistance = (int) (scrollStep / context.getResources().getDisplayMetrics().density);
        edgeMargin = (int) context.getResources().getDimensionPixelSize(R.dimen.px_10);
        // The drag bitmap's height comes from this resource, not from the row's height.
        dragHeight = (int) context.getResources().getDimensionPixelSize(R.dimen.px_120);

    }

    // ****************************************************************
    /* 화면 터치 (Event Handlers) */
    // ****************************************************************

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter must implement ItemSwapListener, because checkSwap casts it to that type.
        super.setAdapter(adapter);
    }

    /**
     * starts dragging the touched item
     */
    private void startDrag() {
        // A drag cannot start while sorting is off or while the previous drop animation runs.
        // Turning sorting off does not stop a drag already in progress.
        if (sortable && !dragging) {
            dragOffset = 0;
            int position = pointToPosition(touchStartX, touchStartY);
            // A touch that is not on a row falls back to findPositionForY.
            position = position == noPosition ? findPositionForY(touchStartY) : position;
            View selectedView = getChildAt(position - getFirstVisiblePosition());
            if (selectedView != null) {
                draggedItemId = getAdapter().getItemId(position);
                dragDrawable = createDragDrawable(selectedView);
                int deviceVersion = android.os.Build.VERSION.SDK_INT;
                // On API level 11 or lower the row stays visible under the bitmap. Above that it
                // is hidden, so only the bitmap shows.
                if (deviceVersion <= 11) {
                    selectedView.setVisibility(View.VISIBLE);
                } else {
                    selectedView.setVisibility(View.INVISIBLE);
                }
                dragActive = true;
                updateNeighbours(draggedItemId);
            }
        }
    }

    /**
     * Both are read in the constructor; dragHeight sets the height of the drag bitmap and of its
     * bounds.
     */
    private final int dragHeight;
    private final int edgeMargin;

    private int findPositionForY(int y) {
        int position = -1;
        if (getChildCount() == 0) {
            return position;
        }
        // Splits the measured height evenly among the visible children and picks the slot that
        // contains y. Example: height 600 with 6 children gives 100 per slot, so y 250 lands in
        // slot 2 and returns the first visible position + 2. A y on a boundary, such as 200, goes
        // to the earlier slot, 1. Returns -1 with no children or when y is outside every slot.
        int height = getMeasuredHeight() / getChildCount();
        for (int j = 1; j <= getChildCount(); j++) {
            if ((j - 1) * height <= y && y <= (j * height)) {
                position = j - 1;
                break;
            }
        }
        return (position != -1 && position < getChildCount()) ? getFirstVisiblePosition() + position : -1;
    }

    private BitmapDrawable createDragDrawable(View v) {
        int w = v.getMeasuredWidth();
        int h = dragHeight;
        int top = v.getTop();
        int left = v.getLeft();
        Bitmap dragBitmap = makeDragBitmap(v);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), dragBitmap);
        // Bounds start at the row's top-left, with the row's width and dragHeight. dragBounds is a
        // separate copy, so moving it leaves originalBounds as the reference point for every MOVE.
        originalBounds = new Rect(left, top, left + w, top + h);
        dragBounds = new Rect(originalBounds);
        drawable.setBounds(dragBounds);
        return drawable;
    }

    private Bitmap makeDragBitmap(View view) {
        // The bitmap is the row's width by dragHeight; the row image, gradient and border are
        // painted into it in that order.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), dragHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();

        canvas.setBitmap(bitmap);

        Bitmap viewBitmap = captureView(view);

        // draw gradient
        Rect draw = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        float height = (float) view.getHeight();
        // The gradient runs from dark gray at the row's bottom edge to fully transparent at
        // dragHeight. CLAMP fills the band above the row's height with dark gray, and the row
        // image is drawn over that band.
        paint.setShader(new LinearGradient(0, height, 0, dragHeight, Color.DKGRAY, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(draw, paint);

        // draw view
        canvas.drawBitmap(viewBitmap, 0, 0, null);

        // draw border
        draw = new Rect(0, 0, view.getWidth(), view.getHeight());
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(Color.BLACK);
        // The black 3 px border outlines only the row's own area, not the gradient below it.
        canvas.drawRect(draw, paint);

        return bitmap;
    }

    /**
     * capture view
     *
     * @return bitmap of the view's current drawing.
     */
    private Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // Draws the row's current state. Bitmap.createBitmap rejects a zero width or height, so
        // the row must already be laid out.
        v.draw(c);
        return bitmap;
    }

    private void updateNeighbours(long draggedItemId) {
        // getPositionForId finds only visible rows, so the neighbours are read around the dragged
        // row's current on-screen position.
        int position = getPositionForId(draggedItemId);
        ListAdapter adapter = getAdapter();
        aboveItemId = adapter.getItemId(position - 1);
        belowItemId = adapter.getItemId(position + 1);
    }

    // ****************************************************************
    /* Instance Methods */
    // ****************************************************************

    public void setUseSortable(boolean flag) {
        // Checked only in startDrag, so this blocks new drags only.
        sortable = flag;
    }

    /**
     * Returns the visible item with given item id.
     *
     * @param itemId the item id.
     * @return if item id is not matched with any visible item, return null.
     */
    public View getViewForId(long itemId) {
        int firstVisiblePosition = getFirstVisiblePosition();
        ListAdapter adapter = getAdapter();
        // Compares each visible child against the adapter id at its position; if ids repeat, the
        // first match wins.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            long id = adapter.getItemId(firstVisiblePosition + i);
            if (id == itemId) {
                return v;
            }
        }
        return null;
    }

    /**
     * Returns the given item id`s position.
     *
     * @param itemId the item id.
     * @return if item id is not matched with any visible item, return -1.
     */
    public int getPositionForId(long itemId) {
        View v = getViewForId(itemId);
        if (v == null) {
            return -1;
        } else {
            // Converts the matched child back into its adapter position.
            return getPositionForView(v);
        }
    }

    /* ****************************************************************/
    /* @Overrides */
    /* ****************************************************************/

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // drawing dragging list item image view
        if (dragDrawable != null) {
            // Drawn after the children, so the dragged image stays on top of every row.
            dragDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so multi-touch actions compare equal to the plain
        // action constants.
        int pointerAction = event.getAction() & MotionEvent.ACTION_MASK;
        int pointerIndex;

        switch (pointerAction) {
            case MotionEvent.ACTION_DOWN:

                // initilize touch position
                touchStartX = (int) event.getX();
                touchStartY = (int) event.getY();

                // starting pointer id
                activePointerId = event.getPointerId(0);

                // start off a drag operation
                startDrag();
                break;

            case MotionEvent.ACTION_MOVE:

                // is drag pointer map available
                if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                    // retrieve current moved pointer real index
                    pointerIndex = event.findPointerIndex(activePointerId);
                    // y comes from the pointer that started the drag, even when it is not the
                    // first pointer.
                    lastTouchY = (int) event.getY(pointerIndex);
                    // Travel since touchStartY; touchStartY is reset at each swap, so this
                    // restarts from 0 then.
                    int deltaY = lastTouchY - touchStartY;
                    // need to drag list item
                    if (dragActive) {
                        // at the top edge, ignore upward movement
                        if (dragBounds.top <= 0) {
                            // With the bitmap at or above the top, upward movement since the first
                            // recorded y is ignored. Example: a first y of 40 and a current y of
                            // 30 give dragDelta 10, so the event is dropped. This check reads the
                            // first pointer's y.
                            recordDragY((int) event.getY());
                            if (dragDelta > 0) {
                                return false;
                            }
                        }

                        // current bounds location to modify
                        dragBounds.offsetTo(originalBounds.left, originalBounds.top + deltaY + dragOffset);

                        // set current bounds
                        dragDrawable.setBounds(dragBounds);

                        // when bounds change get require inner-list redraw
                        invalidate();

                        // swap check
                        checkSwap();

                        // auto scroll control
                        autoScrolling = false;
                        // autoScrolling is recomputed from the new bounds on every move.
                        updateAutoScroll();
                        // Returning false during a drag skips ListView's own handling, so the list
                        // does not scroll with the finger; scrolling is left to updateAutoScroll.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // UP clears the top-edge state and drops the item with an animation; CANCEL clears
                // it and restores the row at once.
                resetDragState();
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                resetDragState();
                cancelDrag();
                break;
            case MotionEvent.ACTION_POINTER_UP:

                // retrieve real index of pointer
                pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                // stop dragging on finger un-touch
                int pointerId = event.getPointerId(pointerIndex);
                // Lifting any other finger leaves the drag running.
                if (pointerId == activePointerId) {
                    endDrag();
                }
                break;
        }

        // Events not consumed above, including DOWN, also reach the ListView.
        return super.onTouchEvent(event);

    }

    /* ****************************************************************/
    /* drag swap implement methods */
    /* ****************************************************************/

    /**
     * check if neighbor item should be swapped.
     */
    private void checkSwap() {
        // current movement bounds top
        int deltaY = lastTouchY - touchStartY;
        // The same top the bitmap is drawn at: the original top, plus the offset from earlier
        // swaps, plus the travel since the last swap.
        int top = originalBounds.top + dragOffset + deltaY;

        // get swap item
        View belowView = getViewForId(belowItemId);
        View draggedView = getViewForId(draggedItemId);
        View aboveView = getViewForId(aboveItemId);
        // A swap happens once the bitmap's top passes below the lower neighbour's top or above the
        // upper neighbour's top. Example: with the lower neighbour at top 300, a bitmap top of 301
        // swaps down.
        final boolean isBelow = (belowView != null) && (top > belowView.getTop());
        final boolean isAbove = (aboveView != null) && (top < aboveView.getTop());
        if (isBelow || isAbove) {
            final View swapView = isBelow ? belowView : aboveView;
            final long swapId = isBelow ? belowItemId : aboveItemId;
            int swapFrom = getPositionForView(draggedView);
            if (swapView == null) {
                updateNeighbours(draggedItemId);
            } else {
                ((ItemSwapListener) getAdapter()).swap(swapFrom, getPositionForView(swapView));
                // Travel restarts from the current finger y, and the distance covered so far is
                // added to dragOffset on the next frame, keeping the bitmap under the finger.
                // Example: original top 200 and 110 px of travel at the swap leave dragOffset at
                // 110. A further 10 px then gives top 320.
                touchStartY = lastTouchY;
                final int flashViewTop = swapView.getTop();
                // After the swap the dragged item belongs at swapView's position, so that row is
                // hidden and the old one shown. On HONEYCOMB or lower, both stay visible.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
                    draggedView.setVisibility(View.VISIBLE);
                    swapView.setVisibility(View.VISIBLE);
                } else {
                    draggedView.setVisibility(View.VISIBLE);
                    swapView.setVisibility(View.INVISIBLE);
                }
                // Neighbours are re-read around the dragged item's new position.
                updateNeighbours(draggedItemId);
                final ViewTreeObserver observer = getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    ObjectAnimator animator;

                    @Override
                    public boolean onPreDraw() {
                        // Runs once, on the first frame after the swap, then removes itself.
                        observer.removeOnPreDrawListener(this);
                        View swapView = DynamicListView.this.getViewForId(swapId);
                        dragOffset += deltaY;
                        // The swapped item is looked up again by id, since it now has a different
                        // row. A zero-length animation puts it back at its old top, then it slides
                        // to its new place over swapDuration. Example: old top 300 and new top 200
                        // make it start shifted by +100 and move to 0.
                        int swapViewTop = swapView.getTop();
                        animator = ObjectAnimator.ofFloat(swapView, "translationY", new float[]{flashViewTop - swapViewTop});
                        animator.setDuration(0L);
                        animator.start();
                        animator = ObjectAnimator.ofFloat(swapView, "translationY", new float[]{0.0F});
                        animator.setDuration(swapDuration);
                        animator.start();
                        return true;
                    }
                });

            }
        }
    }

    private void endDrag() {
        final View mDragView = getViewForId(draggedItemId);
        // Proceeds only for an active or pending drag; otherwise it falls back to cancelDrag.
        if (dragActive || pendingDrop) {
            dragActive = false;
            pendingDrop = false;
            autoScrolling = false;
            // Flags are cleared first, so a later call proceeds only if pendingDrop is set again
            // below.
            activePointerId = MotionEvent.INVALID_POINTER_ID;

            // drop after scrolling stops
            if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {

                // still scrolling
                pendingDrop = true;
            } else if (mDragView == null) {
                // The row has scrolled out of view, so the bitmap is removed without animation.
                resetViewIds();
                dragDrawable = null;
                invalidate();
            } else {
                // The bitmap slides from where it is to the dragged row's current top.
                dragBounds.offsetTo(originalBounds.left, mDragView.getTop());
                ObjectAnimator animator = ObjectAnimator.ofObject(dragDrawable, "bounds", rectEvaluator, new Object[]{dragBounds});
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator updatedAnimator) {
                        invalidate();
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator startedAnimator) {
                        // The list stays disabled, and dragging blocks startDrag, until the slide
                        // ends. Then the row is shown again and the bitmap removed.
                        setEnabled(false);
                        dragging = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator endedAnimator) {
                        dragging = false;
                        resetViewIds();
                        mDragView.setVisibility(View.VISIBLE);
                        dragDrawable = null;
                        setEnabled(true);
                        invalidate();
                    }
                });
                animator.start();
            }
        } else {
            cancelDrag();
        }
    }

    private void cancelDrag() {
        View mDragView = getViewForId(draggedItemId);
        // Only an active drag has a hidden row and a bitmap to restore; without one, this just
        // clears the flags.
        if (dragActive) {
            resetViewIds();
            mDragView.setVisibility(View.VISIBLE);
            dragDrawable = null;
            invalidate();
        }
        dragActive = false;
        autoScrolling = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;
    }

    private void resetViewIds() {
        aboveItemId = noId;
        draggedItemId = noId;
        belowItemId = noId;
    }

    /* ****************************************************************/
    /* auto scroll implement methods */
    /* ****************************************************************/

    /**
     * Check if auto scrolling is required.
     */
    private void updateAutoScroll() {
        // True while a scroll step has been started, which lets handleScrollIdle start the next
        // one.
        autoScrolling = scrollToRect(dragBounds);
    }

    public boolean scrollToRect(Rect rect) {
        // vertical scroll statics
        final int scrollY = computeVerticalScrollOffset();
        final int scrollH = getHeight();
        final int scrollPartial = computeVerticalScrollExtent();
        final int scrollRange = computeVerticalScrollRange();

        final int rectY = rect.top;
        final int rectH = rect.height();
        boolean scrolling = true;
        // Scrolls up one step when the rect's top is at or above the list's top and the list is
        // not at its start. Scrolls down when the rect's bottom is at or past the list's height
        // and content remains below. Example: a list 800 tall and a rect with top 700 and height
        // 120 give a bottom of 820 ≥ 800, so it scrolls down if offset + extent < range. Returns
        // whether a step was started.
        if (rectY <= 0 && scrollY > 0) {
            smoothScrollBy(0 - scrollDistance, 0);
        } else if (rectY + rectH >= scrollH && scrollY + scrollPartial < scrollRange) {
            smoothScrollBy(scrollDistance, 0);
        } else {
            scrolling = false;
        }
        return scrolling;
    }

    private void recordDragY(int dragY) {
        lastDragY = dragY;
        // A dragStartY of 0 counts as unset, so the first call at the edge fixes the reference y.
        // dragDelta is positive when the finger has moved up since then.
        if (dragStartY == 0) {
            dragStartY = dragY;
        }
        dragDelta = dragStartY - lastDragY;
    }

    private void resetDragState() {
        // Cleared on UP and CANCEL, so the next drag starts with a fresh reference.
        dragStartY = 0;
        lastDragY = 0;
        dragDelta = 0;
    }

    // ****************************************************************
    /* Interfaces */
    // ****************************************************************

    /**
     * Provides a swap drag item with neighbour function of
     * {@link DynamicListView} items.
     */
    public interface ItemSwapListener {

        /**
         * Swap list item from and to index.
         *
         * @param swapFromIndex swap from index.
         * @param swapToIndex   swap to index.
         */
        void swap(int swapFromIndex, int swapToIndex);

    }

}
