/*
 * Loads an image from a URL into an ImageView through Glide as a bitmap, with animation off and
 * automatic disk caching. A thumbnail request at 30% size is shown while the full image loads, and
 * the listener receives Glide's load callbacks.
 */
package com.callalin.nxplay.sbutil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * <p>Sendbird 이미지 로더. Glide 사용
 */
public abstract class NXPSBImageUtils {
	/**
	 * <p>URL 이미지를 로드하여 ImageView 에 표시한다. <br>
	 */
	public static void displayImageFromUrl(Context context, String url, ImageView imageView, RequestListener listener) {
		try {
			RequestOptions options = new RequestOptions()
					.dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
			// Any exception thrown while starting the request is silently ignored.
			Glide.with(context).asBitmap().load(url).apply(options).listener(listener).thumbnail(0.3f).into(imageView);
		} catch (Exception e) {}
	}

	/**
	 * <p>프로필 이미지를 원형으로 잘라 ImageView 에 표시한다. <br>
	 */
	public static void displayProfileFromUrl(Context context, String url, ImageView imageView, RequestListener listener) {
		try {
			// Builds the same request as displayImageFromUrl, plus a circle-crop transform for
			// profile pictures.
			RequestOptions options = RequestOptions.circleCropTransform()
					.dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
			Glide.with(context).asBitmap().load(url).apply(options).listener(listener).thumbnail(0.3f).into(imageView);
		} catch (Exception e) {}
	}
}
