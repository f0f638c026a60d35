package com.callalin.platform.ui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.platform.ui.web.NUIWebInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** NUIWeb: a web page in a dialog, its schemes going to listeners, and the user closing it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PlatformWebTest {
    @Test
    public void pageSchemesReachTheirListenerAndTheUserCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        NUIWebInfo info = new NUIWebInfo("http://127.0.0.1:9/notice");
        info.addSchemeAction("nxp://close", (scheme, data) -> heard.add(scheme + "|" + data));
        List<String> closed = new ArrayList<>();

        NUIWeb.showWeb(activity, info, true, (screenName, reason) -> {
            closed.add(screenName + ":" + reason);
            return Unit.INSTANCE;
        });
        activity.getFragmentManager().executePendingTransactions();
        NUIWebDialog dialog = (NUIWebDialog) activity.getFragmentManager().findFragmentByTag("NUIWeb");
        assertNotNull(dialog);
        assertEquals("http://127.0.0.1:9/notice", shadowOf(dialog.getCurrentWebView().getWebView()).getLastLoadedUrl());

        // Scheme prefixes match whatever the case; a plain http link stays in the page.
        assertTrue(dialog.getCurrentWebView().getWebViewClient().shouldOverrideUrlLoadingImpl(null, "NXP://close?reason=done"));
        assertEquals("nxp://close|reason=done", heard.get(0));
        assertFalse(dialog.getCurrentWebView().getWebViewClient().shouldOverrideUrlLoadingImpl(null, "http://127.0.0.1:9/next"));

        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NUIWebDialog:" + NUIWebDialog.CLOSE_BY_BACK_KEY, closed.get(0));
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }
}
