package com.callalin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A user's finger on the screens of the app tests: taps where a view shows, finds the words shown and the blanks. */
public final class Finger {

    private Finger() {
    }

    // a finger's tap at the middle of the view, through the views of its window above it
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the shown text view under root with this text, laid out with a size
    public static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && root.getWidth() > 0 && root.getHeight() > 0
                && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // the shown spinners and the shown lines without words under root, by their ids' names
    public static String blanks(View root) {
        StringBuilder out = new StringBuilder();
        if (root.isShown() && (root instanceof ProgressBar || root instanceof TextView && ((TextView) root).length() == 0)) {
            out.append(root.getId() == View.NO_ID ? "?" : root.getResources().getResourceEntryName(root.getId())).append(' ');
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.append(blanks(((ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }
}
