/*
 * Frame layout that passes its key and touch handling to an NXPDragController. Every handler reads
 * that controller without a null check, so setDragController must be called before events arrive.
 * onInterceptTouchEvent records where and when a gesture starts, and it ends a drag on release or
 * cancel. Once the controller reports a drag, onTouchEvent takes the events. It moves the floating
 * NXPDragView within fixed bounds and tracks the drop target under the finger. On release it fires
 * the swipe target, drops, or animates the originator button back. The start point, last target
 * and move flags that the two handlers share all live on the controller.
 */
package com.callalin.nxplay.playrock.screen;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.zenvitec.buzzad.browser.BuzzAdBrowserFragment$12;
import com.callalin.nxplay.R;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPPrefCtl;

public class NXPDragLayer extends FrameLayout {
    public NXPDragController mDragController;

    public NXPDragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // While a drag is active, every key event is consumed here and never reaches child views.
        return this.mDragController.mDragging || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        NXPDragController controller = this.mDragController;
        DisplayMetrics metrics = controller.mDisplayMetrics;
        int action = ev.getAction();
        // Display metrics are refreshed only at the start of a gesture; every later clamp,
        // including those in onTouchEvent, uses this cached size.
        if (action == MotionEvent.ACTION_DOWN) {
            ((WindowManager) controller.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(metrics);
        }

        // Clamp the raw touch point to the screen bounds.
        int screenX = (int) ev.getRawX();
        if (screenX < 0) {
            screenX = 0;
        } else if (screenX >= metrics.widthPixels) {
            // With widthPixels 1080, a raw x of 1100 becomes 1079 and a raw x of -4 becomes 0.
            screenX = metrics.widthPixels - 1;
        }
        int screenY = (int) ev.getRawY();
        if (screenY < 0) {
            screenY = 0;
        } else if (screenY >= metrics.heightPixels) {
            screenY = metrics.heightPixels - 1;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // The swipe test in onTouchEvent uses this view-relative x and the start time, not the
            // clamped screen point.
            controller.mDragStartX = (int) ev.getX();
            controller.mDragStartTime = System.currentTimeMillis();
            controller.mMotionDownX = screenX;
            controller.mMotionDownY = screenY;
            // Clearing the last target means the first move of a new drag calls onDragEnter on
            // whatever target it finds.
            controller.mLastDropTarget = null;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (controller.mDragging) {
                controller.drop(screenX, screenY);
            }
            controller.endDrag();
        }
        // Returning the drag flag hands the rest of the gesture to onTouchEvent once a drag is
        // under way.
        return controller.mDragging;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        NXPDragController controller = this.mDragController;
        NXPPrefCtl pref = controller.pref;
        Vibrator vibrator = controller.mVibrator;
        DisplayMetrics metrics = controller.mDisplayMetrics;
        if (!controller.mDragging) {
            return false;
        }
        int action = ev.getAction();

        // Clamp the raw touch point to the screen bounds.
        int screenX = (int) ev.getRawX();
        if (screenX < 0) {
            screenX = 0;
        } else if (screenX >= metrics.widthPixels) {
            screenX = metrics.widthPixels - 1;
        }
        int screenY = (int) ev.getRawY();
        if (screenY < 0) {
            screenY = 0;
        } else if (screenY >= metrics.heightPixels) {
            screenY = metrics.heightPixels - 1;
        }

        // A down event during a drag only resets the motion-down point.
        if (action == MotionEvent.ACTION_DOWN) {
            controller.mMotionDownX = screenX;
            controller.mMotionDownY = screenY;
            return true;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            // Marks that the finger moved; on release this flag decides between animating the
            // originator back and restoring its image.
            controller.isMove = Boolean.TRUE;
            if (controller.mOriginator.getVisibility() == View.VISIBLE) {
                controller.mOriginator.setVisibility(View.GONE);
            }
            controller.moveTempX = (int) ev.getRawX();
            controller.moveTempY = (int) ev.getRawY();

            // Move the drag view, keeping it inside the allowed area.
            NXPDragView dragView = controller.mDragView;
            int[] leftBounds = controller.xy_leftimpression;
            int minX = leftBounds[0];
            int maxX = controller.xy_rightimpression[0];
            int maxY = leftBounds[1];
            WindowManager.LayoutParams params = dragView.mLayoutParams;
            // Subtracting the registration offsets keeps the grabbed point of the drag view under
            // the finger.
            params.x = controller.moveTempX - dragView.mRegistrationX;
            params.y = controller.moveTempY - dragView.mRegistrationY;
            // The minimum checks run before the maximum checks, so an inverted range resolves to
            // the maximum: with minX 50 and maxX 40, x = 45 becomes 50 and then 40.
            if (params.x <= minX) {
                params.x = minX;
            }
            if (params.x >= maxX) {
                params.x = maxX;
            }
            if (params.y <= dragView.mStatusBarHeight) {
                params.y = dragView.mStatusBarHeight;
            }
            if (params.y >= maxY) {
                params.y = maxY;
            }
            dragView.mWindowManager.updateViewLayout(dragView, params);
            // The clamped position is saved as the view's return location and in moveTempX and
            // moveTempY, where the release animation starts.
            dragView.mReturnLocation[0] = params.x;
            dragView.mReturnLocation[1] = params.y;
            controller.moveTempX = params.x;
            controller.moveTempY = params.y;

            // Target lookup uses the clamped finger point, not the position of the drag view.
            NXPDropTarget target = controller.findDropTarget(screenX, screenY, controller.mCoordinatesTemp);
            NXPDropTarget lastTarget = controller.mLastDropTarget;
            if (target != null) {
                // Only a change of target triggers exit, enter and vibration; staying over the
                // same target does nothing more.
                if (lastTarget != target) {
                    if (lastTarget != null) {
                        lastTarget.onDragExit();
                        controller.mDragView.setVisibility(View.VISIBLE);
                    }
                    target.onDragEnter();
                    controller.mDragView.setVisibility(View.GONE);
                    if (vibrator != null) {
                        try {
                            // Vibration is on when PlayLockVibrateOn was never stored; any failure
                            // while reading it or vibrating is printed and ignored.
                            if (pref.getPref().getBoolean("PlayLockVibrateOn", true)) {
                                vibrator.vibrate(35L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (lastTarget != null) {
                lastTarget.onDragExit();
                controller.mDragView.setVisibility(View.VISIBLE);
            }
            controller.mLastDropTarget = target;
            return true;
        }

        if (action == MotionEvent.ACTION_CANCEL) {
            controller.endDrag();
            return true;
        }

        if (action == MotionEvent.ACTION_UP) {
            controller.mDragEndX = (int) ev.getX();
            // Example: on a screen 1080 pixels wide, moving from x 100 to x 500 in 150 ms gives a
            // distance of 400, which is at least 360, so the swipe path runs; a leftward swipe
            // gives a negative distance and never qualifies.
            long elapsed = System.currentTimeMillis() - controller.mDragStartTime;
            int dragDistance = controller.mDragEndX - controller.mDragStartX;
            // The start and end values are cleared before the test, so the next gesture cannot
            // reuse them.
            controller.mDragStartX = 0;
            controller.mDragStartTime = 0L;
            controller.mDragEndX = 0;

            // A quick swipe over a third of the screen drops on the fourth target.
            if (elapsed <= 180 && metrics.widthPixels / 3 <= dragDistance) {
                ((NXPDropTarget) controller.mDropTargets.get(3)).onDrop();
                // The swipe path skips both the drop and the return animation; get(3) needs at
                // least four registered targets.
                controller.endDrag();
                return true;
            }
            if (controller.mDragging) {
                controller.drop(screenX, screenY);
            }
            controller.endDrag();

            // Animate the originator back from where it was released.
            float fromX = controller.moveTempX
                    - (metrics.widthPixels - controller.mOriginator.getWidth()) / 2;
            // fromX is measured from the originator's centred slot: with width 1080, an originator
            // width of 200 and moveTempX 600, (1080 - 200) / 2 gives 440, so fromX is 160. fromY
            // adds the originator height, the offset from dragLayerHeight and the bottom margin,
            // then subtracts the status bar height.
            int offsetY = controller.moveTempY - controller.dragLayerHeight;
            float fromY = controller.mOriginator.getHeight() + offsetY + controller.lp.bottomMargin
                    - controller.statusBarHeight;
            Animation animation = new TranslateAnimation(fromX, 0.0F, fromY, 0.0F);
            animation.setDuration(150L);
            animation.setAnimationListener(new BuzzAdBrowserFragment$12(controller, 2));
            // Only a move that did not end in a drop is animated; a move that did end in a drop
            // gets no further handling here.
            if (!controller.isDrop && controller.isMove) {
                controller.mOriginator.setAnimation(animation);
                return true;
            }
            // A release with no move restores the idle button. It uses the default drawable when
            // nButtonImageUrl is null, and otherwise loads the meta-info base URL plus that name
            // plus .png, with a kind 0 listener that falls back to the default drawable on
            // failure.
            if (!controller.isMove) {
                if (controller.nButtonImageUrl == null) {
                    controller.mOriginator.setImageResource(R.drawable.playlock_btn_pressbtn_n);
                    return true;
                }
                NXPImageUtils.displayImageFromUrl$1(controller.mContext,
                        pref.getMetaInfoResourceUrl() + controller.nButtonImageUrl + ".png",
                        controller.mOriginator, new NXPDragController$2(controller, 0));
            }
        }
        return true;
    }

    /**
     * Focus moves that no child handles are not taken up by this layout.
     */
    @Override
    public final boolean dispatchUnhandledMove(View focused, int direction) {
        return false;
    }

    public void setDragController(NXPDragController controller) {
        this.mDragController = controller;
    }
}
