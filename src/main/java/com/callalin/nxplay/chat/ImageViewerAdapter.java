package com.callalin.nxplay.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the chat and feed image viewers, one image URL a page. listener (the chat viewer's zoom
 * listener) and arSrc (the feed viewer's) are told the zoom of a page.
 */
public class ImageViewerAdapter extends PagerAdapter {
    public final Context mContext;
    public final List<String> mImageUrlList;
    public final Object listener;
    public final Object arSrc;

    public ImageViewerAdapter(Context context, List<String> imageUrlList, Object listener) {
        this.mContext = context;
        this.mImageUrlList = imageUrlList == null ? new ArrayList<String>() : imageUrlList;
        this.listener = listener;
        this.arSrc = listener;
    }

    @Override
    public int getCount() {
        return mImageUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            Glide.with(mContext).load(mImageUrlList.get(position)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener instanceof NXPZoomListener) {
            // A page shows its image unzoomed, so paging stays on.
            ((NXPZoomListener) listener).getZoomStatus(1.0f, 1.0f);
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
