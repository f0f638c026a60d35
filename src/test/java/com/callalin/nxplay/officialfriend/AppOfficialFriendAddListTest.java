package com.callalin.nxplay.officialfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The official friends to add, as the my-info page opens them: twelve to a page; adding one
 * through the server sets its added bit in the cache and its button then offers a block.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOfficialFriendAddListTest {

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

    @Test
    public void pagesOfTwelveAndAddingOneThroughTheServer() {
        List<NXPOfficialFriendInfo> friends = new ArrayList<>();
        for (int i = 1; i <= 13; i++) {
            NXPOfficialFriendInfo f = new NXPOfficialFriendInfo();
            f.setPlayID("off" + i);
            f.setNickName("Official " + i);
            f.setConfig(NXPOfficialFriendUtil.setConfigBitPosition(0, 10, true));
            friends.add(f);
        }
        NXPOfficialFriendUtil.initOfficialFriendList(RuntimeEnvironment.getApplication(), 3, friends);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPOfficialFriendAddListActivity.class).putExtra("refer", "NXPMyInfoMainFragment");
        NXPOfficialFriendAddListActivity a = Robolectric.buildActivity(NXPOfficialFriendAddListActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup firstPage = (ViewGroup) pager.getChildAt(0);
        assertEquals(12, firstPage.getChildCount());

        Button add = firstPage.getChildAt(0).findViewById(R.id.btnAction);
        assertEquals(a.getString(R.string.official_friend_add), add.getText().toString());
        add.performClick();
        waitFor(() -> NXPOfficialFriendUtil.checkConfigValue(
                NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(a, "off1").getConfig(), 0));
        assertTrue(NXPOfficialFriendUtil.checkConfigValue(NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(a, "off1").getConfig(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        Button after = ((ViewGroup) pager.getChildAt(0)).getChildAt(0).findViewById(R.id.btnAction);
        assertEquals(a.getString(R.string.official_friend_block), after.getText().toString());
    }
}
