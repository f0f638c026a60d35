package com.callalin.nxplay.sbfriend;

import android.os.Bundle;
import android.view.View;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.ImageViewerAdapter;
import com.callalin.nxplay.chat.NXPChatViewPager;
import com.callalin.nxplay.chat.NXPZoomListener;

import java.util.ArrayList;

/**
 * Shows the image of a SendBird chat's file message ("imageUrl"), sent by "sender" (the screen's
 * title). Paging follows the zoom (NXPZoomListener).
 */
public class NXPSBImageViewerActivity extends NXPActivity implements NXPZoomListener {

    public View mImagePager;
    public String mSender;
    public String mImageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_image_viewer);
        mSender = getIntent().getStringExtra("sender");
        mImageUrl = getIntent().getStringExtra("imageUrl");
        if (mSender != null) {
            setTitle(mSender);
        }

        NXPChatViewPager pager = findViewById(R.id.imageViewerPager);
        mImagePager = pager;
        ArrayList<String> urls = new ArrayList<>();
        if (mImageUrl != null) {
            urls.add(mImageUrl);
        }
        pager.setAdapter(new ImageViewerAdapter(this, urls, this));
        findViewById(R.id.imageViewerClose).setOnClickListener(v -> NXPFinish());
    }

    @Override
    public void getZoomStatus(float scale, float minScale) {
        ((NXPChatViewPager) mImagePager).setPagingEnabled(scale == minScale);
    }
}
