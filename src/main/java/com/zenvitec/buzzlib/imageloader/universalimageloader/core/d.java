package com.zenvitec.buzzlib.imageloader.universalimageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A load-and-display task of the SDK's image loader (merged short name): the uri it loads, the
 * view it fills and the listener it tells, which its callers read to report a cancelled load.
 * Run on one of the engine's pools (ImageLoaderEngine), it loads the image through the image
 * loader and, on the main thread, puts it into the view and tells the listener.
 */
public final class d implements Runnable {
    public final String i;
    public final ImageAware k;
    public final ImageLoadingListener n;

    public d(String uri, ImageAware imageAware, ImageLoadingListener listener) {
        this.i = uri;
        this.k = imageAware;
        this.n = listener;
    }

    @Override
    public void run() {
        final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(this.i);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    k.setImageBitmap(bitmap);
                    n.onLoadingComplete(i, k.getWrappedView(), bitmap);
                } else {
                    n.onLoadingFailed(i, k.getWrappedView(), new FailReason(FailReason.FailType.UNKNOWN, null));
                }
            }
        });
    }
}
