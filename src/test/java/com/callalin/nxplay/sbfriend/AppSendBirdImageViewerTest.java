package com.callalin.nxplay.sbfriend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.callalin.nxplay.chat.NXPChatViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A SendBird chat's file message opens its image, as NXPSBChatActivity asks for it. */
@RunWith(RobolectricTestRunner.class)
public class AppSendBirdImageViewerTest {

    @Test
    public void fileMessageImageOpensWithItsSender() {
        Intent intent = new Intent()
                .putExtra("sender", "Mina")
                .putExtra("imageUrl", "http://127.0.0.1:1/sb/file.jpg");
        NXPSBImageViewerActivity activity = Robolectric.buildActivity(NXPSBImageViewerActivity.class, intent).setup().get();
        assertEquals("Mina", activity.getTitle().toString());
        assertEquals(1, ((NXPChatViewPager) activity.mImagePager).getAdapter().getCount());
    }
}
