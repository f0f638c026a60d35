package com.callalin.nxplay.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Load listener of an official account message's image (classId 0): the image shows once loaded
 * and stays hidden when it cannot be loaded.
 */
public final class ChatAdapter$2 implements RequestListener<Bitmap> {
    public final ImageView imageView;
    public final int classId;

    public ChatAdapter$2(ImageView imageView, int classId) {
        this.imageView = imageView;
        this.classId = classId;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        imageView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        imageView.setVisibility(View.VISIBLE);
        return false;
    }
}
