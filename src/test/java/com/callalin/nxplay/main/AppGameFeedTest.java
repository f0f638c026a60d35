package com.callalin.nxplay.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.callalin.nxplay.R;
import com.callalin.nxplay.feed.model.NXPFeedContentListEntity;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendAddListActivity;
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
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Adding a game's official friend puts its posts on the main screen's game tab feed. */
@RunWith(RobolectricTestRunner.class)
public class AppGameFeedTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putString("playID", "player1")
                .putBoolean("nexonPlayServiceTermAgree", true).putInt("OPTIMIZE_VERSION", 1).commit();
        pref.setNexonComID("comid");
        pref.setNexonSN("12345");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().clear().commit();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void addedOfficialFriendsPostsShowOnTheGameTab() {
        ActivityController<NXPMainActivity> main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup();
        waitFor(() -> main.get().getMGameTabFragment() != null);
        NXPGameTabFragment tab = main.get().getMGameTabFragment();

        Intent add = new Intent(RuntimeEnvironment.getApplication(), NXPOfficialFriendAddListActivity.class).putExtra("refer", "NXPMyInfoMainFragment");
        NXPOfficialFriendAddListActivity addList = Robolectric.buildActivity(NXPOfficialFriendAddListActivity.class, add).setup().get();
        ViewPager pager = addList.findViewById(R.id.viewPager);
        waitFor(() -> pager.getChildCount() > 0);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).findViewById(R.id.btnAction).performClick();
        waitFor(() -> tab.mIsNeedFeedUpdate);

        main.pause().resume();
        waitFor(() -> tab.mNXPFeedListAdapter.mDataContainer.size() == 3);
        assertEquals(3, tab.mNXPFeedListAdapter.mDataContainer.size());
        assertEquals("Game 1 news 3", ((NXPFeedContentListEntity) tab.mNXPFeedListAdapter.mDataContainer.get(0)).getContentTitle());
    }
}
