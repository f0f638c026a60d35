package com.callalin.platform.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.FrameLayout;

import com.callalin.platform.ui.board.NUIInAppWeb;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web page inside the game's screen: the game moves its margins and closes it. */
@RunWith(RobolectricTestRunner.class)
public class PwebInAppWebTest {
    @Test
    public void theGameMovesThePageAndClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NUIInAppWeb web = new NUIInAppWeb(new NUIWebURLRequest("http://127.0.0.1:1/page"), new NUIWebSettings(new Rect()));
        AtomicBoolean closed = new AtomicBoolean();
        web.setCloseListener(() -> {
            closed.set(true);
            return Unit.INSTANCE;
        });
        NUIInAppWebFragment fragment = new NUIInAppWebFragment();
        fragment.setNuiInAppWeb(web);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        web.updateWebSettings(new NUIWebSettings(new Rect(10, 20, 30, 40)));
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((FrameLayout) fragment.getView()).getChildAt(0).getLayoutParams();
        assertEquals(10, params.getMarginStart());
        assertEquals(20, params.topMargin);
        assertEquals(30, params.getMarginEnd());
        assertEquals(40, params.bottomMargin);
        assertFalse(fragment.canGoBack());

        web.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed.get());
        assertFalse(fragment.isAdded());
    }
}
