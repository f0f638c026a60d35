package com.callalin.nxplay.officialfriend;

import static com.callalin.Finger.find;
import static com.callalin.Finger.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.callalin.nxplay.chat.NXPChatActivity;
import com.callalin.nxplay.nexoncash.NXPNexonCashMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The official friend web screen's bottom menu slides down on its own a second after the screen opens; its Chat and Nexon Cash open their screens. Without a link it says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class AppOfficialFriendWebMenuTest {

    @Test
    public void bottomMenuSlidesAfterASecond() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPOfficialFriendHomeWebViewActivity.class)
                .putExtra("linkurl", "http://127.0.0.1/friend").putExtra("playID", "off-1");
        NXPOfficialFriendHomeWebViewActivity web = Robolectric.buildActivity(NXPOfficialFriendHomeWebViewActivity.class, intent).setup().get();
        assertNull(web.layout_bottomMenu_up.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotNull(web.layout_bottomMenu_up.getAnimation());
    }

    @Test
    public void bottomMenusChatAndCashOpenTheirScreens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPOfficialFriendHomeWebViewActivity.class)
                .putExtra("linkurl", "http://127.0.0.1/friend").putExtra("playID", "off-1");
        NXPOfficialFriendHomeWebViewActivity web = Robolectric.buildActivity(NXPOfficialFriendHomeWebViewActivity.class, intent).setup().get();
        View screen = web.getWindow().getDecorView();
        tap(find(screen, "Chat"));
        Intent chat = shadowOf(web).getNextStartedActivity();
        assertEquals(NXPChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("off-1", chat.getStringExtra("chatRoomID"));
        tap(find(screen, "Nexon Cash"));
        assertEquals(NXPNexonCashMainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutALinkTheScreenSaysSoAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPOfficialFriendHomeWebViewActivity.class)
                .putExtra("playID", "off-1");
        NXPOfficialFriendHomeWebViewActivity web = Robolectric.buildActivity(NXPOfficialFriendHomeWebViewActivity.class, intent).setup().get();
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(alert, "The address is not valid."));
        tap(find(alert, "OK"));
        assertTrue(web.isFinishing());
    }
}
