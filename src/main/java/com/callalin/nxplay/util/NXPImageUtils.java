package com.callalin.nxplay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.reflect.Method;

/**
 * The app's image loading (Glide): plain, circle-cropped and button images from URLs, and
 * preloads that hand the bitmap to a callback. The callers' listeners come in several shapes:
 * Glide's RequestListener, ImageLoadListenerEx (onFinish/onError), and the screens' own
 * callbacks with onSuccess(Bitmap)/onFailure(boolean) or onLoadingComplete(Bitmap)/
 * onLoadingFailed(); each is told of the result in its own terms.
 */
public final class NXPImageUtils {

    private static final String TAG = "NXPImageUtils";

    /** A preload's result. */
    public interface ImageLoadListenerEx {
        void onFinish(Bitmap bitmap);

        void onError();
    }

    private NXPImageUtils() {
    }

    private static boolean usable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof android.app.Activity) {
            android.app.Activity a = (android.app.Activity) context;
            return !a.isFinishing() && !a.isDestroyed();
        }
        return true;
    }

    // ---- display ----

    public static void displayImageFromUrl(Context context, String url, ImageView view) {
        displayImageFromUrl(context, url, view, -1);
    }

    /** placeholder -1: none. */
    public static void displayImageFromUrl(Context context, String url, int placeholder, ImageView view) {
        displayImageFromUrl(context, url, view, placeholder);
    }

    public static void displayImageFromUrl(Context context, String url, ImageView view, int placeholder) {
        if (!usable(context) || view == null) {
            return;
        }
        RequestBuilder<Drawable> req = Glide.with(context).load(url);
        if (placeholder != -1) {
            req = req.apply(new RequestOptions().placeholder(placeholder).error(placeholder));
        }
        req.into(view);
    }

    public static void displayImageFromUrl(Context context, String url, ImageView view, Object listener) {
        if (!usable(context) || view == null) {
            return;
        }
        Glide.with(context).asBitmap().load(url).listener(bitmapListener(listener)).into(view);
    }

    public static void displayCircleImageFromUrl(Context context, String url, ImageView view) {
        displayCircleImageFromUrl(context, url, view, -1);
    }

    public static void displayCircleImageFromUrl(Context context, String url, ImageView view, int placeholder) {
        if (!usable(context) || view == null) {
            return;
        }
        RequestOptions options = RequestOptions.circleCropTransform();
        if (placeholder != -1) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void displayCircleImageFromUrl(Context context, String url, ImageView view, Object listener) {
        if (!usable(context) || view == null) {
            return;
        }
        Glide.with(context).asBitmap().load(url).apply(RequestOptions.circleCropTransform())
                .listener(bitmapListener(listener)).into(view);
    }

    /** The lock screen's slide button: shown without caching in memory, as the art changes. */
    public static void displayButtonImageFromUrl(Context context, String url, ImageView view, Object listener) {
        if (!usable(context) || view == null) {
            return;
        }
        Glide.with(context).asBitmap().load(url).apply(new RequestOptions().skipMemoryCache(true))
                .listener(bitmapListener(listener)).into(view);
    }

    /** The same slide button image, as the lock screen's drag layer names the call. */
    public static void displayImageFromUrl$1(Context context, String url, ImageView view, Object listener) {
        displayButtonImageFromUrl(context, url, view, listener);
    }

    // ---- preload ----

    public static void preloadImageFromUrl(Context context, String url) {
        if (!usable(context)) {
            return;
        }
        Glide.with(context).load(url).preload();
    }

    public static void preloadImageFromUrl(Context context, String url, final Object listener) {
        if (!usable(context)) {
            return;
        }
        Glide.with(context).asBitmap().load(url).listener(bitmapListener(listener)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    // ---- listeners ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static android.view.View targetView(Target<Bitmap> target) {
        return target instanceof com.bumptech.glide.request.target.ViewTarget
                ? ((com.bumptech.glide.request.target.ViewTarget<?, ?>) target).getView() : null;
    }

    private static RequestListener<Bitmap> bitmapListener(final Object listener) {
        if (listener == null) {
            return null;
        }
        if (listener instanceof RequestListener) {
            return (RequestListener<Bitmap>) listener;
        }
        return new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener instanceof ImageLoadingListener) {
                    ((ImageLoadingListener) listener).onLoadingFailed(String.valueOf(model), targetView(target), new FailReason(FailReason.FailType.UNKNOWN, e));
                } else if (listener instanceof ImageLoadListenerEx) {
                    ((ImageLoadListenerEx) listener).onError();
                } else if (listener instanceof BaseImageCallback) {
                    ((BaseImageCallback) listener).onFailure(true);
                } else {
                    call(listener, "onLoadingFailed", null, null);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener instanceof ImageLoadingListener) {
                    ((ImageLoadingListener) listener).onLoadingComplete(String.valueOf(model), targetView(target), resource);
                } else if (listener instanceof ImageLoadListenerEx) {
                    ((ImageLoadListenerEx) listener).onFinish(resource);
                } else if (listener instanceof BaseImageCallback) {
                    ((BaseImageCallback) listener).onSuccess(resource);
                } else {
                    call(listener, "onLoadingComplete", Bitmap.class, resource);
                }
                return false;
            }
        };
    }

    // Only the lock screen's ImageLoadingProgressListener (com.callalin.nxplay.playrock.screen,
    // not in the build yet) is still reached by name.
    private static boolean call(Object listener, String name, Class<?> type, Object arg) {
        try {
            Method m = type == null ? listener.getClass().getMethod(name) : listener.getClass().getMethod(name, type);
            m.setAccessible(true);
            if (type == null) {
                m.invoke(listener);
            } else {
                m.invoke(listener, arg);
            }
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (Exception e) {
            Log.w(TAG, name, e);
            return true;
        }
    }
}
