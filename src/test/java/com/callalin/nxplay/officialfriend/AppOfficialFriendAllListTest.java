package com.callalin.nxplay.officialfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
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
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Every official friend: the cached friends listed, the listed ones not yet added recommended in
 * the header; adding one through the server sets its added bit and its row then offers a block.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOfficialFriendAllListTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().clear().commit();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private static NXPOfficialFriendInfo friend(String playID, String name, int... bits) {
        NXPOfficialFriendInfo f = new NXPOfficialFriendInfo();
        f.setPlayID(playID);
        f.setNickName(name);
        int config = 0;
        for (int bit : bits) {
            config = NXPOfficialFriendUtil.setConfigBitPosition(config, bit, true);
        }
        f.setConfig(config);
        return f;
    }

    @Test
    public void listsRecommendsAndAddsAFriend() {
        NXPOfficialFriendUtil.initOfficialFriendList(RuntimeEnvironment.getApplication(), 7, Arrays.asList(
                friend("off1", "News", 10, 9), friend("off2", "Events", 10, 0)));
        NXPOfficialFriendAllListActivity a = Robolectric.buildActivity(NXPOfficialFriendAllListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter().getCount());

        Button action = list.getAdapter().getView(1, null, list).findViewById(R.id.btnAction);
        assertEquals(a.getString(R.string.official_friend_add), action.getText().toString());
        action.performClick();
        waitFor(() -> NXPOfficialFriendUtil.checkConfigValue(((NXPOfficialFriendInfo) list.getAdapter().getItem(1)).getConfig(), 0));
        assertTrue(NXPOfficialFriendUtil.checkConfigValue(((NXPOfficialFriendInfo) list.getAdapter().getItem(1)).getConfig(), 0));
        Button after = list.getAdapter().getView(1, null, list).findViewById(R.id.btnAction);
        assertEquals(a.getString(R.string.official_friend_block), after.getText().toString());
    }
}
