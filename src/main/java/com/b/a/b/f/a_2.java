package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A release build's short name of the image loader's loading listener, as the reserve product and
 * coupon book pages implement it: a(uri, view) started, a(uri, view, reason) failed, a(uri, view,
 * bitmap) complete, b(uri, view) cancelled. The app's ImageLoader (NXPImageUtils) calls it.
 */
public interface a_2 {
    void a(String imageUri, View view);

    void a(String imageUri, View view, com.b.a.b.a.b failReason);

    void a(String imageUri, View view, Bitmap loadedImage);

    void b(String imageUri, View view);
}
