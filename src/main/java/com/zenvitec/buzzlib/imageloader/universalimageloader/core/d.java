package com.zenvitec.buzzlib.imageloader.universalimageloader.core;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A load-and-display task of the SDK's image loader (merged short name): the uri it loads, the
 * view it fills and the listener it tells, which its callers read to report a cancelled load.
 */
public final class d {
    public final String i;
    public final ImageAware k;
    public final ImageLoadingListener n;

    public d(String uri, ImageAware imageAware, ImageLoadingListener listener) {
        this.i = uri;
        this.k = imageAware;
        this.n = listener;
    }
}
