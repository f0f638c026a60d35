package com.callalin.nxplay.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The full-screen player: back is ignored until the player is ready; the chosen video is loaded
 * and, when it ends, the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppYouTubePlayerTest {

    @Test
    public void loadsTheChosenVideoAndClosesWhenItEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerControlsDemoActivity.class)
                .putExtra("currentlySelectedId", "video42");
        ActivityController<PlayerControlsDemoActivity> controller = Robolectric.buildActivity(PlayerControlsDemoActivity.class, intent).create();
        PlayerControlsDemoActivity a = controller.get();
        a.onBackPressed();
        assertFalse(a.isFinishing());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.backAllowed);
        assertEquals(0, a.player.getFullscreenControlFlags() & 4);
        assertEquals("VIDEO_ENDED", a.playerStateListener.state);
        assertEquals("STOPPED", a.playbackListener.state);
        assertTrue(a.isFinishing());
    }
}
