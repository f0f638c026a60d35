package com.callalin.nxplay.chat;

import android.os.Bundle;
import android.view.View;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

import java.util.ArrayList;

/**
 * Shows a chat message's image ("imageURL"; "chatRoomID" and "messageID" name the message). Paging
 * follows the zoom (NXPZoomListener).
 */
public class NXPImageViewerActivity extends NXPActivity implements NXPZoomListener {

    /** The views of the screen; injectedResourcesMap is the image pager. */
    public static final class Binding {
        public View injectedResourcesMap;
    }

    public final Binding mBinding = new Binding();
    public String mChatRoomID;
    public String mImageURL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_image_viewer);
        mChatRoomID = getIntent().getStringExtra("chatRoomID");
        mImageURL = getIntent().getStringExtra("imageURL");

        NXPChatViewPager pager = findViewById(R.id.imageViewerPager);
        mBinding.injectedResourcesMap = pager;
        ArrayList<String> urls = new ArrayList<>();
        if (mImageURL != null) {
            urls.add(mImageURL);
        }
        pager.setAdapter(new ImageViewerAdapter(this, urls, this));
        findViewById(R.id.imageViewerClose).setOnClickListener(v -> NXPFinish());
    }

    @Override
    public void getZoomStatus(float scale, float minScale) {
        ((NXPChatViewPager) mBinding.injectedResourcesMap).setPagingEnabled(scale == minScale);
    }
}
