package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.web.NUIWebDialogBase;
import com.callalin.toyserver.ToyServerStub;

import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The batch notice as a game shows it through NPAccount. */
@RunWith(RobolectricTestRunner.class)
public class PcommBatchNoticeTest {
    private ToyServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        // The game's activity has a theme of the SDK's (the notice's page follows its colours).
        org.robolectric.android.controller.ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(R.style.ToyDefaultTheme);
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void noticeLoadsItsPageOpensOtherPagesApartAndReportsItsClose() {
        AtomicReference<NXToyCloseResult> closed = new AtomicReference<>();
        NPAccount.getInstance(activity).showBatchNotice(activity, closed::set);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        NUIWebDialogBase dialog = (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("NUIBatchNoticeDialog");
        assertNotNull("the batch notice is not shown", dialog);

        String notice = dialog.getWebInfo().getUrl();
        assertTrue(notice, notice.startsWith(server.baseUrl() + "/sdk/batch_notice?svcID="));
        WebView webView = dialog.getCurrentWebView().getWebView();
        assertEquals(notice, shadowOf(webView).getLastLoadedUrl());

        // The notice page stays in place; a link to another page opens as its own web screen.
        assertFalse(dialog.getCurrentWebView().getWebViewClient().shouldOverrideUrlLoadingImpl(webView, notice));
        assertNull(activity.getFragmentManager().findFragmentByTag("NUIWeb"));
        assertTrue(dialog.getCurrentWebView().getWebViewClient().shouldOverrideUrlLoadingImpl(webView, server.baseUrl() + "/notice/7"));
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        NUIWebDialogBase page = (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("NUIWeb");
        assertEquals(server.baseUrl() + "/notice/7", page.getWebInfo().getUrl());

        assertNull(closed.get());
        dialog.getView().findViewById(R.id.btnClose).performClick();
        assertEquals("batch_notice", closed.get().screenName);
    }
}
