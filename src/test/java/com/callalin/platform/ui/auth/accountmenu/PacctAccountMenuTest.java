package com.callalin.platform.ui.auth.accountmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.NPAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game's account menu through NPAccount.showAccountMenu (what the JNI support calls). */
@RunWith(RobolectricTestRunner.class)
public class PacctAccountMenuTest {
    private Activity activity;
    private final AtomicReference<NXToyResult> result = new AtomicReference<>();

    @Before
    public void setUp() {
        NXToySession guest = new NXToySession("1234", NPAccount.LoginTypeGuest, "token");
        NXToySessionManager.getInstance().onUpdateUser(guest);
        NXToyCommonPreferenceController.getInstance().setUseMemberships("[1,102]");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NPAccount.getInstance(activity).showAccountMenu(activity, result::set);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        NXToyCommonPreferenceController.getInstance().setUseMemberships("");
    }

    private Dialog menu() {
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(NUIAccountMenuDialog.TAG);
        assertNotNull("the account menu is not shown", fragment);
        return fragment.getDialog();
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guestIsOfferedToLinkAndClosingTellsTheGame() {
        Button link = menu().findViewById(R.id.account_menu_etc_link_account_btn);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals("Link account", link.getText().toString());
        assertTrue(((TextView) menu().findViewById(R.id.account_menu_desc)).getText().toString().contains("Guest data can be lost"));

        click(menu().findViewById(R.id.closeBtn));

        assertEquals(NXToyErrorCode.USER_CANCEL.getCode(), result.get().errorCode);
        assertEquals(NXToyRequestTag.ShowAccountMenu.getValue(), result.get().requestTag);
        assertNull(activity.getFragmentManager().findFragmentByTag(NUIAccountMenuDialog.TAG));
    }

    @Test
    public void changeScreenListsTheServicesLoginTypesAndAFailedChangeKeepsTheMenu() {
        click(menu().findViewById(R.id.account_menu_etc_link_account_btn));

        RecyclerView types = menu().findViewById(R.id.midContainer);
        types.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        types.layout(0, 0, 800, 1600);
        View facebook = null;
        for (int i = 0; i < types.getChildCount(); i++) {
            View button = types.getChildAt(i).findViewById(R.id.login_button);
            if (Integer.valueOf(NPAccount.LoginTypeFaceBook).equals(button.getTag())) {
                facebook = button;
            }
        }
        assertNotNull("Facebook is offered", facebook);

        // The Facebook stand-in refuses the sign-in.
        click(facebook);

        NUIAlertDialog error = (NUIAlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(error);
        assertNull("no result while the menu stays open", result.get());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the double-tap guard
        click(menu().findViewById(R.id.backBtn));
        assertNotNull("back returns to the first screen", menu().findViewById(R.id.account_menu_desc));
    }

    @Test
    public void signedInNameIsBoldInTheMenuText() {
        NXToySession steam = new NXToySession("5678", 117, "token");
        steam.setDisplayName("Alice");
        NXToySessionManager.getInstance().onUpdateUser(steam);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NPAccount.getInstance(activity).showAccountMenu(activity, result::set);
        shadowOf(Looper.getMainLooper()).idle();

        Spanned desc = (Spanned) ((TextView) menu().findViewById(R.id.account_menu_desc)).getText();
        assertEquals("Alice", desc.toString());
        StyleSpan[] bold = desc.getSpans(0, desc.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(0, desc.getSpanStart(bold[0]));
        assertEquals(5, desc.getSpanEnd(bold[0]));
    }
}
