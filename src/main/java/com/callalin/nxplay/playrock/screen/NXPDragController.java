package com.callalin.nxplay.playrock.screen;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.callalin.nxplay.util.NXPPrefCtl;

import java.util.ArrayList;

/**
 * State of the lock screen's play button drag. The lock screen starts a drag (mDragging, mDragView,
 * the drop targets), the drag layer moves it and ends it: drop() hands it to the zone under the
 * finger, endDrag() takes the drag image away and forgets the targets.
 */
public class NXPDragController {
    public final Context mContext;
    public final NXPPrefCtl pref;
    public final Vibrator mVibrator;
    public final DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    public InputMethodManager mInputMethodManager;

    public NXPLockScreenActivity mListener;
    public NXPLeftImpressionZone leftimpression;
    public NXPRightImpressionZone rightimpression;
    public NXPTopLeftImpressionZone topleftimpression;
    public NXPTopRightImpressionZone toprightimpression;

    public ImageView mOriginator;
    public String nButtonImageUrl;
    public NXPDragSource mDragSource;
    public NXPDragView mDragView;
    public final ArrayList<NXPDropTarget> mDropTargets = new ArrayList<>();
    public NXPDropTarget mLastDropTarget;

    public boolean mDragging;
    public boolean isDrop;
    public boolean isMove;
    public float mMotionDownX;
    public float mMotionDownY;
    public int mDragStartX;
    public int mDragEndX;
    public long mDragStartTime;
    public int moveTempX;
    public int moveTempY;
    public int dragLayerHeight;
    public int statusBarHeight;
    public ViewGroup.MarginLayoutParams lp;

    public final int[] mCoordinatesTemp = new int[2];
    public final int[] xy_centerimpression = new int[2];
    public final int[] xy_leftimpression = new int[2];
    public final int[] xy_rightimpression = new int[2];
    private final Rect mRectTemp = new Rect();

    public NXPDragController(Context context) {
        mContext = context;
        pref = NXPPrefCtl.getInstance(context);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void addDropTarget(NXPDropTarget target) {
        if (target != null && !mDropTargets.contains(target)) {
            mDropTargets.add(target);
        }
    }

    /**
     * The enabled target whose screen rectangle holds (x, y); dropCoordinates gets the point
     * relative to that target.
     */
    public NXPDropTarget findDropTarget(int x, int y, int[] dropCoordinates) {
        Rect rect = mRectTemp;
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            NXPDropTarget target = mDropTargets.get(i);
            if (!target.isEnabled()) {
                continue;
            }
            View view = (View) target;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
            if (rect.contains(x, y)) {
                dropCoordinates[0] = x - location[0];
                dropCoordinates[1] = y - location[1];
                return target;
            }
        }
        return null;
    }

    /** Drops the button on the zone under (x, y); isDrop tells whether a zone took it. */
    public boolean drop(float x, float y) {
        NXPDropTarget target = findDropTarget((int) x, (int) y, mCoordinatesTemp);
        isDrop = false;
        if (target != null) {
            target.onDragExit();
            if (target.acceptDrop()) {
                target.onDrop();
                isDrop = true;
            }
        }
        return isDrop;
    }

    public void endDrag() {
        if (mDragging) {
            mDragging = false;
            if (mOriginator != null) {
                mOriginator.setVisibility(View.VISIBLE);
            }
            if (mDragView != null) {
                mDragView.remove();
                mDragView = null;
            }
        }
        mLastDropTarget = null;
        mDropTargets.clear();
    }
}
