package com.callalin.nxplay.util.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The profile picture's cropper: the picture (loaded from a Uri off the main thread) is shown
 * whole, with a square crop window the user drags over it; the area outside the window is dimmed.
 * getCroppedImageAsync cuts the window's part of the full-size picture off the main thread. Each
 * step's answer comes to its listener on the main thread.
 */
public class CropImageView extends View {

    /** The shape of the cut; an oval keeps the rectangle's size and clears the corners. */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The cut picture, or the reason there is none. */
    public static class CropResult {
        private final Bitmap mBitmap;
        private final Uri mUri;
        private final Exception mError;
        private final Rect mCropRect;

        public CropResult(Bitmap bitmap, Uri uri, Exception error, Rect cropRect) {
            mBitmap = bitmap;
            mUri = uri;
            mError = error;
            mCropRect = cropRect;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public Uri getOriginalUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }

        public boolean isSuccessful() {
            return mError == null;
        }

        public Rect getCropRect() {
            return mCropRect;
        }
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mDimPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mImageMatrix = new Matrix();
    /** The picture's place on screen. */
    private final RectF mImageRect = new RectF();
    /** The crop window on screen, always inside mImageRect. */
    private final RectF mWindow = new RectF();
    private Bitmap mBitmap;
    private Uri mImageUri;
    private Rect mRequestedCropRect;
    private float mLastX;
    private float mLastY;
    private OnSetImageUriCompleteListener mOnSetImageUriCompleteListener;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDimPaint.setColor(Color.argb(119, 0, 0, 0));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        mOnSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    /** The window in picture pixels once the picture is in; null lets the view pick the largest square. */
    public void setCropRect(Rect rect) {
        mRequestedCropRect = rect;
        layoutImage();
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        layoutImage();
        invalidate();
    }

    public void setImageUriAsync(final Uri uri) {
        mImageUri = uri;
        final Context context = getContext().getApplicationContext();
        WORKER.execute(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    error = new IllegalArgumentException("not a picture: " + uri);
                }
            } catch (Exception e) {
                error = e;
            }
            final Bitmap loaded = bitmap;
            final Exception failure = error;
            mMainHandler.post(() -> {
                if (loaded != null) {
                    setImageBitmap(loaded);
                }
                if (mOnSetImageUriCompleteListener != null) {
                    mOnSetImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
                }
            });
        });
    }

    public void getCroppedImageAsync(final CropShape shape) {
        final Bitmap source = mBitmap;
        final Rect cropRect = getCropRectInImage();
        WORKER.execute(() -> {
            Bitmap cropped = null;
            Exception error = null;
            try {
                if (source == null || cropRect == null) {
                    throw new IllegalStateException("no picture to crop");
                }
                cropped = Bitmap.createBitmap(source, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
                if (shape == CropShape.OVAL) {
                    cropped = toOval(cropped);
                }
            } catch (Exception e) {
                error = e;
            }
            final CropResult result = new CropResult(cropped, mImageUri, error, cropRect);
            mMainHandler.post(() -> {
                if (mOnCropImageCompleteListener != null) {
                    mOnCropImageCompleteListener.onCropImageComplete(this, result);
                }
            });
        });
    }

    /** The crop window in the picture's own pixels. */
    public Rect getCropRectInImage() {
        if (mBitmap == null || mImageRect.width() <= 0) {
            return null;
        }
        float scale = mBitmap.getWidth() / mImageRect.width();
        int left = Math.max(0, Math.round((mWindow.left - mImageRect.left) * scale));
        int top = Math.max(0, Math.round((mWindow.top - mImageRect.top) * scale));
        int right = Math.min(mBitmap.getWidth(), Math.round((mWindow.right - mImageRect.left) * scale));
        int bottom = Math.min(mBitmap.getHeight(), Math.round((mWindow.bottom - mImageRect.top) * scale));
        if (right <= left || bottom <= top) {
            return null;
        }
        return new Rect(left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mImageMatrix, mBitmapPaint);
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mWindow.top, mDimPaint);
        canvas.drawRect(mImageRect.left, mWindow.bottom, mImageRect.right, mImageRect.bottom, mDimPaint);
        canvas.drawRect(mImageRect.left, mWindow.top, mWindow.left, mWindow.bottom, mDimPaint);
        canvas.drawRect(mWindow.right, mWindow.top, mImageRect.right, mWindow.bottom, mDimPaint);
        canvas.drawRect(mWindow, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - mLastX;
                float dy = event.getY() - mLastY;
                mLastX = event.getX();
                mLastY = event.getY();
                dx = Math.max(mImageRect.left - mWindow.left, Math.min(dx, mImageRect.right - mWindow.right));
                dy = Math.max(mImageRect.top - mWindow.top, Math.min(dy, mImageRect.bottom - mWindow.bottom));
                mWindow.offset(dx, dy);
                invalidate();
                return true;
            }
            default:
                return true;
        }
    }

    /** Fits the picture inside the view and places the window (requested, or the largest square). */
    private void layoutImage() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float drawnWidth = mBitmap.getWidth() * scale;
        float drawnHeight = mBitmap.getHeight() * scale;
        float left = (getWidth() - drawnWidth) / 2f;
        float top = (getHeight() - drawnHeight) / 2f;
        mImageRect.set(left, top, left + drawnWidth, top + drawnHeight);
        mImageMatrix.setScale(scale, scale);
        mImageMatrix.postTranslate(left, top);
        if (mRequestedCropRect != null) {
            mWindow.set(left + mRequestedCropRect.left * scale, top + mRequestedCropRect.top * scale,
                    left + mRequestedCropRect.right * scale, top + mRequestedCropRect.bottom * scale);
            mWindow.intersect(mImageRect);
        } else {
            float side = Math.min(drawnWidth, drawnHeight);
            float windowLeft = left + (drawnWidth - side) / 2f;
            float windowTop = top + (drawnHeight - side) / 2f;
            mWindow.set(windowLeft, windowTop, windowLeft + side, windowTop + side);
        }
    }

    private static Bitmap toOval(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Path path = new Path();
        path.addOval(new RectF(0, 0, source.getWidth(), source.getHeight()), Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawBitmap(source, 0, 0, null);
        return output;
    }
}
