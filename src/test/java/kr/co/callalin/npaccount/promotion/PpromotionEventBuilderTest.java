package kr.co.callalin.npaccount.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.board.NUIEventBuilderDialog;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.toyserver.ToyServerStub;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.promotion.model.NPEventBuilderInfo;
import kr.co.callalin.npaccount.promotion.result.NPEventBuilderResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The event page as a game opens it through NPAccount. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PpromotionEventBuilderTest {
    private ToyServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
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
    public void eventPageOpensAndAChosenLinkReachesTheGame() throws Exception {
        NPEventBuilderInfo info = new NPEventBuilderInfo();
        info.eventId = "spring-sale";
        info.serverRegion = "asia";
        AtomicReference<NPEventBuilderResult> heard = new AtomicReference<>();
        NPAccount.getInstance(activity).showEventBuilder(activity, info, heard::set);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        NUIEventBuilderDialog dialog = (NUIEventBuilderDialog) activity.getFragmentManager().findFragmentByTag("NUIEventBuilderDialog");
        assertNotNull("the event page is not shown", dialog);

        WebView webView = dialog.getCurrentWebView().getWebView();
        assertEquals(server.baseUrl() + "/eventbuilder/spring-sale", shadowOf(webView).getLastLoadedUrl());
        assertEquals("asia", shadowOf(webView).getLastAdditionalHttpHeaders().get("x-toy-server-region"));

        View root = dialog.getDialog().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "event-builder.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The page picks a purchase link: its meta and product reach the game, and the page closes.
        assertNull(heard.get());
        dialog.openLink("{\"linkType\":3,\"meta\":\"gem-pack\",\"pid\":\"p100\"}", "page.onOpenLink");
        shadowOf(Looper.getMainLooper()).idle();
        NPEventBuilderResult result = heard.get();
        assertEquals(0, result.errorCode);
        assertEquals("gem-pack", result.result.meta);
        assertEquals("p100", result.result.productId);
        assertEquals(3, result.result.linkType);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aLinkOfAnUnknownTypeShowsItsErrorAndTellsTheGame() throws Exception {
        NPEventBuilderInfo info = new NPEventBuilderInfo();
        info.eventId = "spring-sale";
        AtomicReference<NPEventBuilderResult> heard = new AtomicReference<>();
        NPAccount.getInstance(activity).showEventBuilder(activity, info, heard::set);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        NUIEventBuilderDialog dialog = (NUIEventBuilderDialog) activity.getFragmentManager().findFragmentByTag("NUIEventBuilderDialog");
        ShadowDialog.reset();

        // The page's bridge calls come on the web view's own thread.
        Thread bridge = new Thread(() -> dialog.openLink("{\"linkType\":99}", "page.onOpenLink"));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        NUIAlertDialog alert = (NUIAlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the error is shown", alert);
        alert.getAlertView().findViewById(R.id.alert_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the game hears the error", heard.get());
        assertFalse(heard.get().errorCode == 0);
    }
}
