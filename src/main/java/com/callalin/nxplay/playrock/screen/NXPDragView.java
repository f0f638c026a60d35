package com.callalin.nxplay.playrock.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;

/**
 * The image of the play button that follows the finger in its own window during a drag.
 * mRegistrationX/Y is where the finger sits inside the image, mReturnLocation the last window
 * position, mStatusBarHeight the top limit of the window.
 */
public class NXPDragView extends View {
    public final Bitmap mBitmap;
    public final int mRegistrationX;
    public final int mRegistrationY;
    public final WindowManager mWindowManager;
    public WindowManager.LayoutParams mLayoutParams;
    public final int[] mReturnLocation = new int[2];
    public int mStatusBarHeight;

    public NXPDragView(Context context, Bitmap bitmap, int registrationX, int registrationY, int width, int height) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        mRegistrationX = registrationX;
        mRegistrationY = registrationY;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        mStatusBarHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0.0f, 0.0f, null);
    }

    /** Takes the image's window away. */
    public void remove() {
        try {
            mWindowManager.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
