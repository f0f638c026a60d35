package com.callalin.nxplay.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The box-use screen, opened as the box list opens it: the box's name shows and its history button
 * opens the box-open history; a box opened from the inventory's box list shows its prize at once
 * when Skip is tapped during the opening animation.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUsePlayBoxTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void historyButtonOpensTheBoxOpenHistory() {
        Bundle box = new Bundle();
        box.putInt("itemGrade", 1);
        box.putString("resourceID", "res1");
        box.putString("lotteryName", "Gold box");
        box.putInt("lotteryQuantity", 2);
        box.putInt("lotteryNo", 7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPUsePlayBoxActivity.class).putExtra("lotteryInfo", box);
        NXPUsePlayBoxActivity activity = Robolectric.buildActivity(NXPUsePlayBoxActivity.class, intent).setup().get();

        assertEquals("Gold box", ((TextView) activity.findViewById(R.id.result_title_text)).getText().toString());
        activity.findViewById(R.id.btn_box_history).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NXPBoxOpenHistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void skipDuringTheOpeningShowsThePrize() {
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token").commit();
        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPActivity.class));
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        NXPActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NXPInventoryFragment()).commitNow();
        View[] row = {null};
        waitFor(() -> host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NXPBoxListFragment && f.getView() != null)
                .map(f -> (ListView) f.getView().findViewById(R.id.playbox_lv)).anyMatch(rows -> {
                    for (int i = 0; i < rows.getChildCount(); i++) {
                        TextView title = rows.getChildAt(i).findViewById(R.id.tv_lottery_itemtitle);
                        if (title != null && "box 2".contentEquals(title.getText())) row[0] = rows.getChildAt(i);
                    }
                    return row[0] != null;
                }));
        // the box with one left opens at once
        row[0].findViewById(R.id.lyViewItem).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);

        ShadowChoreographer.setPaused(true);
        NXPUsePlayBoxActivity box = Robolectric.buildActivity(NXPUsePlayBoxActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View prize = box.findViewById(R.id.result_main_text);
        View skip = box.findViewById(R.id.lottieSkipView);
        assertTrue(skip.isShown() && !prize.isShown());
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ShadowChoreographer.setPaused(false);
        assertTrue(prize.isShown() && box.findViewById(R.id.confirm_btn).isShown());
        assertFalse(skip.isShown());
        assertTrue(((LottieAnimationView) box.findViewById(R.id.lottieView)).getProgress() < 0.5f);
    }
}
