package com.zenvitec.glide;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

/** Pieces of the list preloader that its callers use. */
public class ListPreloader {
    /**
     * A target that only loads a resource into the caches, at the size set on it; callers keep a
     * queue of them and reuse each.
     */
    public static final class PreloadTarget extends BaseTarget<Object> {
        public int photoHeight;
        public int photoWidth;

        @Override
        public void getSize(@NonNull SizeReadyCallback cb) {
            cb.onSizeReady(photoWidth, photoHeight);
        }

        @Override
        public void removeCallback(@NonNull SizeReadyCallback cb) {
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }
}
