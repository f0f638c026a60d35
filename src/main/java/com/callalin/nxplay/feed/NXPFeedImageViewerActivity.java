package com.callalin.nxplay.feed;

import android.os.Bundle;
import android.view.View;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.ImageViewerAdapter;
import com.callalin.nxplay.chat.NXPZoomListener;

import java.util.ArrayList;

/**
 * Shows the images of a feed or product ("arrImageUrl"), opened at the tapped one ("imageURL").
 * Paging follows the zoom (NXPZoomListener).
 */
public class NXPFeedImageViewerActivity extends NXPActivity implements NXPZoomListener {

    /** The views of the screen; injectedResourcesMap is the image pager. */
    public static final class Binding {
        public View injectedResourcesMap;
    }

    public final Binding mBinding = new Binding();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_image_viewer);
        String imageURL = getIntent().getStringExtra("imageURL");
        ArrayList<String> urls = getIntent().getStringArrayListExtra("arrImageUrl");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        if (urls.isEmpty() && imageURL != null) {
            urls.add(imageURL);
        }

        NXPFeedViewPager pager = findViewById(R.id.imageViewerPager);
        mBinding.injectedResourcesMap = pager;
        pager.setAdapter(new ImageViewerAdapter(this, urls, this));
        int index = imageURL == null ? -1 : urls.indexOf(imageURL);
        if (index > 0) {
            pager.setCurrentItem(index, false);
        }
        findViewById(R.id.imageViewerClose).setOnClickListener(v -> NXPFinish());
    }

    @Override
    public void getZoomStatus(float scale, float minScale) {
        ((NXPFeedViewPager) mBinding.injectedResourcesMap).setPagingEnabled(scale == minScale);
    }
}
