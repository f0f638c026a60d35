package com.callalin.nxplay.allgame;

import static com.callalin.Finger.find;
import static com.callalin.Finger.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The all-games screen lists the server's games; a row's store button, tapped, opens the game's store page. */
@RunWith(RobolectricTestRunner.class)
public class AppAllGameTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void listsTheGamesAndOpensAStorePage() {
        NXPAllGameActivity a = Robolectric.buildActivity(NXPAllGameActivity.class).setup().get();
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (a.mAllGameListView.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = a.mAllGameListView;
        assertEquals(4, list.getAdapter().getCount());
        // the user scrolls the second game to the top and taps its store button
        list.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("Game 2", ((TextView) row.findViewById(R.id.game_title)).getText().toString());
        tap(row.findViewById(R.id.game_down));
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=com.callalin.game2", store.getDataString());
    }

    @Test
    public void aTapOnAGamesNameOpensTheGame() {
        NXPAllGameActivity a = Robolectric.buildActivity(NXPAllGameActivity.class).setup().get();
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (a.mAllGameListView.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = a.mAllGameListView;
        for (int no = 1; no <= 2; no++) {
            list.setSelection(no - 1);
            shadowOf(Looper.getMainLooper()).idle();
            View name = find(list, "Game " + no);
            assertNotNull(name);
            tap(name);
            Intent game = shadowOf(a).getNextStartedActivity();
            assertNotNull(game);
            assertEquals("market://details?id=com.callalin.game" + no, game.getDataString());
        }
    }
}
