package com.callalin.platform.ui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.platform.ui.R;
import com.callalin.toyserver.ToyServerStub;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.board.result.NXPUserConsentStateResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The user consent list (a base plate's consent button): a consent switched on is read back on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PboardUserConsentListTest {
    private static final String CONSENTS = "["
            + "{\"button_type\":\"TOGGLE_SWITCH_BUTTON\",\"external_button_name\":\"\",\"external_button_url\":\"\","
            + "\"sub_title\":\"Event news by push\",\"consent_popup_no\":\"1\",\"description\":\"News of the game's events.\","
            + "\"consent_popup_placement_code\":\"event-push\"},"
            + "{\"button_type\":\"EXTERNAL_LINK\",\"external_button_name\":\"Read\",\"external_button_url\":\"http://127.0.0.1/privacy\","
            + "\"sub_title\":\"Privacy\",\"consent_popup_no\":\"2\",\"description\":\"\","
            + "\"consent_popup_placement_code\":\"privacy\"}]";

    private ToyServerStub server;
    private Activity activity;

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

    /** The first consent's switch once the list has read the states. */
    private CompoundButton openedSwitch() throws InterruptedException {
        NUIOperate.showUserConsentList(activity, "Consents", CONSENTS);
        return await(() -> {
            activity.getFragmentManager().executePendingTransactions();
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(NUIUserConsentListDialog.TAG);
            if (dialog == null || dialog.getView() == null) {
                return null;
            }
            RecyclerView list = dialog.getView().findViewById(R.id.recyclerViewConsentList);
            return list.getChildCount() == 2 ? (CompoundButton) list.getChildAt(0).findViewById(R.id.switchUserAgreement) : null;
        });
    }

    @Test
    public void consentSwitchedOnIsReadBackOn() throws Exception {
        CompoundButton consent = openedSwitch();
        assertNotNull("the consent list is not shown", consent);
        assertFalse(consent.isChecked());
        assertTrue(consent.isEnabled());
        View row = (View) consent.getParent();
        assertEquals("Event news by push", ((TextView) row.findViewById(R.id.subTitleView)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        consent.performClick();
        await(() -> server.requestCount() >= 2 ? Boolean.TRUE : null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(NUIUserConsentListDialog.TAG);
        View root = dialog.getDialog().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "user-consent-list.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Opened again, the list reads the consent back from the server: on.
        CompoundButton again = openedSwitch();
        assertTrue("the consent was not read back on", again.isChecked());
    }

    @Test
    public void consentPopupAgreedIsNotAskedAgain() throws Exception {
        AtomicReference<NXPUserConsentStateResult> heard = new AtomicReference<>();
        NPAccount.getInstance(activity).showUserConsentPopup(activity, "event-push", heard::set);
        DialogFragment popup = await(() -> {
            activity.getFragmentManager().executePendingTransactions();
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(NUIUserConsentDialog.TAG);
            return dialog != null && dialog.getView() != null ? dialog : null;
        });
        assertNotNull("the consent popup is not shown", popup);
        assertEquals("Consent to event-push", ((TextView) popup.getView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Agree", ((TextView) popup.getView().findViewById(R.id.btn_positive)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        popup.getView().findViewById(R.id.btn_positive).performClick();
        assertEquals(1, await(heard::get).getResult().getAgreementStatus());

        // Agreed, the placement answers at once, with no popup.
        heard.set(null);
        shadowOf(Looper.getMainLooper()).idle();
        NPAccount.getInstance(activity).showUserConsentPopup(activity, "event-push", heard::set);
        assertEquals(1, await(heard::get).getResult().getAgreementStatus());
        assertEquals(null, activity.getFragmentManager().findFragmentByTag(NUIUserConsentDialog.TAG));
    }
}
