package com.zenvitec;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * An image loader under its release short name (the same as Glide's RequestManager): m loads a
 * url, i names the drawable shown when it fails, y0 puts the result into a view. The cashblock
 * offer wall calls it.
 */
public final class aa6 {
    private final RequestManager manager;

    public aa6(RequestManager manager) {
        this.manager = manager;
    }

    public Request m(String url) {
        return new Request(manager.load(url));
    }

    public static final class Request {
        private final RequestBuilder<Drawable> builder;

        Request(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public Request i(int errorResId) {
            return new Request(builder.error(errorResId));
        }

        public void y0(ImageView view) {
            builder.into(view);
        }
    }
}
