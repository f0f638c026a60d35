package com.ironsource.adqualitysdk.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.media.MediaPlayer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdqualityListenerWrapperTest {

    @Test
    public void thePublishersSeekListenerIsCalledEvenWhenTheSdksHandlerFails() {
        final ArrayList<String> calls = new ArrayList<>();
        MediaPlayer.OnSeekCompleteListener publisher = mp -> calls.add("publisher");
        SeekHandler failing = (wrapper, mp) -> {
            calls.add("sdk");
            throw new IllegalStateException("handler failed");
        };
        SeekCompleteListenerWrapper wrapper = new SeekCompleteListenerWrapper(publisher, failing);
        MediaPlayer player = new MediaPlayer();
        wrapper.onSeekComplete(player);
        player.release();

        assertEquals(2, calls.size());
        assertEquals("publisher", calls.get(1));
        assertSame(publisher, wrapper.unwrap());
    }
}
