package kr.co.callalin.npaccount.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.toyserver.ToyServerStub;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.listener.NPBannerListener;
import kr.co.callalin.npaccount.listener.NPEndingBannerListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full banners of a group and the ending banner, opened through NPAccount as a game opens them. */
@RunWith(RobolectricTestRunner.class)
public class PbannerTest {
    private static final int ID_BUTTON = com.callalin.npaccount.R.id.bannerWorkOnButtonLayout;
    private static final int ID_BUTTON_TEXT = com.callalin.npaccount.R.id.bannerWorkOnButtonTextView;

    private ToyServerStub server;
    private Activity activity;
    private final AtomicReference<String> clicked = new AtomicReference<>();
    private final AtomicBoolean dismissed = new AtomicBoolean();
    private final AtomicReference<NXToyResult> failed = new AtomicReference<>();
    private final AtomicBoolean exited = new AtomicBoolean();

    private final NPBannerListener bannerListener = new NPBannerListener() {
        @Override
        public void onBannerClick(Activity activity, String info) {
            clicked.set(info);
        }

        @Override
        public void onDismissBanner() {
            dismissed.set(true);
        }

        @Override
        public void onFailed(NXToyResult result) {
            failed.set(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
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

    private DialogFragment shown(String tag) throws InterruptedException {
        return await(() -> {
            activity.getFragmentManager().executePendingTransactions();
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.isAdded() ? dialog : null;
        });
    }

    /** A click after the screen's double-tap guard (NUIClickListener) lets clicks through again. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
    }

    private String buttonText(DialogFragment dialog) {
        View button = dialog.getView().findViewById(ID_BUTTON);
        return button.getVisibility() == View.VISIBLE ? ((TextView) dialog.getView().findViewById(ID_BUTTON_TEXT)).getText().toString() : null;
    }

    @Test
    public void fullBannersShowTheGroupsBannersAndClicksLandByType() throws Exception {
        NPAccount.getInstance(activity).showBanner(activity, 4, bannerListener);
        DialogFragment dialog = shown("NPFullBannerDialog");
        assertNotNull("the full banner is not shown", dialog);
        assertEquals("Go 1", buttonText(dialog));

        // The first banner's button hands the game its meta and closes the banners.
        click(dialog.getView().findViewById(ID_BUTTON));
        assertEquals("meta-401", clicked.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("NPFullBannerDialog"));

        // Closed with "do not show again today", the first banner gives way to the second (a web page).
        NPAccount.getInstance(activity).showBanner(activity, 4, bannerListener);
        dialog = shown("NPFullBannerDialog");
        ((CheckBox) dialog.getView().findViewById(com.callalin.npaccount.R.id.dontShowTodayCheckBox)).setChecked(true);
        click(dialog.getView().findViewById(com.callalin.npaccount.R.id.closeBtn));
        assertEquals("Go 2", buttonText(dialog));
        click(dialog.getView().findViewById(ID_BUTTON));
        DialogFragment web = shown("NUIWeb");
        assertTrue(web instanceof NUIWebDialog);
        web.dismissAllowingStateLoss();

        // Banner 4 opens the browser; closing the last banner closes them all.
        click(dialog.getView().findViewById(com.callalin.npaccount.R.id.closeBtn));
        assertEquals("Go 3", buttonText(dialog));
        click(dialog.getView().findViewById(com.callalin.npaccount.R.id.closeBtn));
        assertEquals("Go 4", buttonText(dialog));
        click(dialog.getView().findViewById(ID_BUTTON));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "/banner/404", browser.getDataString());
        click(dialog.getView().findViewById(com.callalin.npaccount.R.id.closeBtn));
        assertTrue(dismissed.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("NPFullBannerDialog"));

        // Hidden today, the first banner is no longer shown.
        NPAccount.getInstance(activity).showBanner(activity, 4, bannerListener);
        assertEquals("Go 2", buttonText(shown("NPFullBannerDialog")));
    }

    @Test
    public void groupWithoutBannersFails() throws Exception {
        NPAccount.getInstance(activity).showBanner(activity, 20, bannerListener);
        assertEquals(NXToyErrorCode.NOT_REGISTERED_BANNER.getCode(), await(failed::get).errorCode);
        assertNull(activity.getFragmentManager().findFragmentByTag("NPFullBannerDialog"));

        AtomicReference<NXToyResult> listed = new AtomicReference<>();
        NPAccount.getInstance(activity).getBanners(2, listed::set);
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), await(listed::get).errorCode);
    }

    @Test
    public void endingBannerLandsByTypeAndQuits() throws Exception {
        // As the service's initialization stores it.
        NXToyCommonPreferenceController.getInstance().setEndingBanner(
                "{\"sn\":9,\"imgURL\":\"\",\"buttonText\":\"Event\",\"landType\":4,\"landInfo\":\"ending-meta\"}");
        NPEndingBannerListener listener = new NPEndingBannerListener() {
            @Override
            public void onExit(Activity activity) {
                exited.set(true);
            }

            @Override
            public void onDismissBanner() {
                dismissed.set(true);
            }

            @Override
            public void onBannerClick(Activity activity, String info) {
                clicked.set(info);
            }
        };
        NPAccount.getInstance(activity).showEndingBanner(activity, listener);
        DialogFragment dialog = shown("NXPClosingBannerDialog");
        assertNotNull(dialog);
        TextView custom = dialog.getView().findViewById(com.callalin.npaccount.R.id.closingBannerCustomButton);
        assertEquals("Event", custom.getText().toString());
        click(custom);
        assertEquals("ending-meta", clicked.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("NXPClosingBannerDialog"));

        NPAccount.getInstance(activity).showEndingBanner(activity, listener);
        dialog = shown("NXPClosingBannerDialog");
        TextView exit = dialog.getView().findViewById(com.callalin.npaccount.R.id.closingBannerExitButton);
        assertEquals(activity.getString(com.callalin.platform.ui.R.string.quit_game), exit.getText().toString());
        click(exit);
        assertTrue(exited.get());
        assertFalse(dismissed.get());
    }
}
