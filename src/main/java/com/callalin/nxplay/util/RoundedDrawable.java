package com.callalin.nxplay.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A bitmap drawn as a circle (the chat and friend lists' profile pictures): the bitmap is scaled
 * to cover the bounds and clipped to the largest circle that fits in them.
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final Paint mPaint;
    private final BitmapShader mShader;
    private final RectF mRect = new RectF();
    private final Matrix mMatrix = new Matrix();

    public RoundedDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setShader(mShader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRect.set(bounds);
        float scale = Math.max(mRect.width() / mBitmap.getWidth(), mRect.height() / mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(mRect.left + (mRect.width() - mBitmap.getWidth() * scale) / 2f,
                mRect.top + (mRect.height() - mBitmap.getHeight() * scale) / 2f);
        mShader.setLocalMatrix(mMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        float radius = Math.min(mRect.width(), mRect.height()) / 2f;
        canvas.drawCircle(mRect.centerX(), mRect.centerY(), radius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
