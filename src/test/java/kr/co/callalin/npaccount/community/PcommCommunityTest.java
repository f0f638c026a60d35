package kr.co.callalin.npaccount.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.games.Games;
import com.callalin.platform.ui.R;
import com.callalin.toyserver.ToyServerStub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.board.result.NXPCommunityAlarmInfoResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's community, opened through NPAccount as a game opens it, from the community server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PcommCommunityTest {
    private ToyServerStub server;
    private Activity activity;
    private final AtomicReference<String> bannerMeta = new AtomicReference<>();
    private final AtomicReference<NXToyCloseResult> closed = new AtomicReference<>();
    private final AtomicReference<NXToyResult> failed = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Games.getInstance().setGameIdentifiers(null, null, null, null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (value.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private void showCommunity(String world) {
        Games.getInstance().setGameIdentifiers(null, world, null, null);
        NPAccount.getInstance(activity).showCommunity(activity, Collections.emptyMap(),
                bannerMeta::set, closed::set, failed::set);
    }

    private View awaitTextIn(View root, String text) throws InterruptedException {
        return await(() -> texts(root, new ArrayList<>()).contains(text) ? root : null);
    }

    @Test
    public void homeShowsTheCommunitysThreadsAndItsBannersAct() throws Exception {
        showCommunity("world42");
        DialogFragment dialog = await(() -> {
            activity.getFragmentManager().executePendingTransactions();
            return (DialogFragment) activity.getFragmentManager().findFragmentByTag("NUICommunityDialog");
        });
        assertNotNull("the community is not shown", dialog);
        View root = dialog.getView();
        assertNotNull("home threads missing: " + texts(root, new ArrayList<>()), awaitTextIn(root, "Thread 3 of world42"));
        assertTrue(texts(root, new ArrayList<>()).contains("Thread 1 of world42"));

        // The main banner with meta goes to the game; a tab lists its board's threads.
        View pager = root.findViewById(R.id.main_banner_pager);
        View firstBanner = await(() -> pager.findViewById(R.id.img0));
        assertNotNull(firstBanner);
        firstBanner.performClick();
        assertEquals("meta-world42", bannerMeta.get());

        root.findViewById(R.id.sub_banner0).performClick();
        assertNotNull("board 11 not listed: " + texts(root, new ArrayList<>()), awaitTextIn(root, "Post 1 of board 11"));
        assertTrue(root.findViewById(R.id.thread_header_area).isShown());

        root.findViewById(R.id.sub_banner1).performClick();
        assertNotNull(awaitTextIn(root, activity.getString(R.string.npres_community_no_posts)));

        root.findViewById(R.id.community_close).performClick();
        assertEquals("NUICommunityDialog", closed.get().screenName);
        assertEquals(NXToyRequestTag.ShowCommunity.getValue(), closed.get().requestTag);
        assertEquals(null, failed.get());
    }

    @Test
    public void refusedCommunityReachesTheFailureListenerAsTheClientsCode() throws Exception {
        showCommunity("restricted-kr");
        assertEquals(NXToyErrorCode.COMMUNITY_RESTRICT_COUNTRY.getCode(), await(failed::get).errorCode);
        assertEquals(NXToyRequestTag.ShowCommunity.getValue(), failed.get().requestTag);

        // A server code under 100 (8: no contents) is offset into the community range.
        failed.set(null);
        showCommunity("closed-7");
        assertEquals(NXToyErrorCode.COMMUNITY_NOT_AVAILABLE.getCode() + 8, await(failed::get).errorCode);
        assertEquals(null, activity.getFragmentManager().findFragmentByTag("NUICommunityDialog"));
    }

    @Test
    public void alarmInfoCountsTheAdminThreadUntilTheCommunityIsShown() throws Exception {
        Games.getInstance().setGameIdentifiers(null, "world77", null, null);
        AtomicReference<NXPCommunityAlarmInfoResult> alarm = new AtomicReference<>();
        NPCommunity.Companion.getCommunityAlarmInfo(activity, alarm::set);
        assertEquals(1, await(alarm::get).getResult().getNewRecordNum());

        showCommunity("world77");
        await(() -> activity.getFragmentManager().findFragmentByTag("NUICommunityDialog"));
        alarm.set(null);
        NPCommunity.Companion.getCommunityAlarmInfo(activity, alarm::set);
        assertEquals(0, await(alarm::get).getResult().getNewRecordNum());
    }
}
