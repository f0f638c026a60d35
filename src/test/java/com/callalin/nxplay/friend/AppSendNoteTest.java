package com.callalin.nxplay.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.NXPNoteActivity;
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

/** The note screen lists the user's first game and character; its send button opens that character's note room, the user's own side taken from the session. */
@RunWith(RobolectricTestRunner.class)
public class AppSendNoteTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(context);
        pref.getEditor().putString("ACCESSTOKEN", "token").putString("playID", "Alice").commit();
        pref.setNexonComID("comid");
        pref.setNexonSN("777");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void theFirstCharacterIsListedAndOpensItsNoteRoom() throws Exception {
        NXPSendNoteActivity screen = Robolectric.buildActivity(NXPSendNoteActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (!"Game 1".contentEquals(screen.selectGameText.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Alice hero 1", screen.selectCharacterText.getText().toString());
        ListView list = screen.findViewById(R.id.pcgame_friend_listview);
        shadowOf(list).populateItems();
        assertEquals("Alice hero 1", ((TextView) list.getChildAt(0).findViewById(R.id.pcgame_friend_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.pcgame_friend_send_btn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NXPNoteActivity.class.getName(), next.getComponent().getClassName());
        String sn = String.valueOf(Math.abs((long) "Alice".hashCode()));
        assertEquals(sn + "." + screen.selectCharacterSN + "-777." + screen.selectCharacterSN + "@g1", next.getStringExtra("chatRoomID"));
    }
}
