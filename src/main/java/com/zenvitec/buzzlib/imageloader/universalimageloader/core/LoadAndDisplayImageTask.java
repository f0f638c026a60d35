package com.zenvitec.buzzlib.imageloader.universalimageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A load task of the SDK's image loader engine (its copy of Universal Image Loader's task, which
 * the library keeps package-private): it loads the image at uri through the image loader and, on
 * the handler's thread, puts it into the view and tells the listener.
 */
public final class LoadAndDisplayImageTask implements Runnable {
    public final String uri;
    private final ImageAware imageAware;
    private final ImageLoadingListener listener;
    private final Handler handler;

    public LoadAndDisplayImageTask(String uri, ImageAware imageAware, ImageLoadingListener listener, Handler handler) {
        this.uri = uri;
        this.imageAware = imageAware;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(this.uri);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    imageAware.setImageBitmap(bitmap);
                    listener.onLoadingComplete(uri, imageAware.getWrappedView(), bitmap);
                } else {
                    listener.onLoadingFailed(uri, imageAware.getWrappedView(), new FailReason(FailReason.FailType.UNKNOWN, null));
                }
            }
        });
    }
}
