package com.callalin.platform.ui.policy.fundssettlement.legacy;

import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.await;
import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.shot;
import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.showing;
import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.policy.fundssettlement.legacy.view.NXPDatePickerView;
import com.callalin.toyserver.ToyServerStub;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The older settlement fund age check: the birth month picked is sent, the server's answer leads to the item or to a parent's consent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PpolicySettlementFundLegacyTest {
    private ToyServerStub server;
    private Activity activity;
    private final AtomicReference<NXToyResult> heard = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowDialog.reset();
        signIn("1234");
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickAlertYes() throws InterruptedException {
        NUIAlertDialog alert = await(() -> ShadowDialog.getLatestDialog() instanceof NUIAlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (NUIAlertDialog) ShadowDialog.getLatestDialog() : null);
        alert.getAlertView().findViewById(R.id.alert_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the age check, picks May of the given year and sends it. */
    private void checkAge(int year) throws Exception {
        NPFundsSettlementDialog dialog = NPFundsSettlementDialog.newInsatnce(activity, "Gem pack", "1,000 yen");
        dialog.setResultListener(heard::set);
        dialog.show(activity.getFragmentManager(), NPFundsSettlementDialog.TAG);
        View ageCheck = showing(activity, NPFundsSettlementDialog.TAG, "Gem pack");
        assertNotNull("the age check names the item", ageCheck);
        withText(ageCheck, "----/--").performClick();
        NXPDatePickerView picker = (NXPDatePickerView) showing(activity, "NXPDatePickerDialog", "");
        picker.getYearPicker().setValue(year);
        picker.getMonthPicker().setValue(5);
        picker.getConfirmButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shot(ageCheck, "settlement-fund-legacy-age-check");
        withText(ageCheck, "OK").performClick();
        clickAlertYes();
    }

    @Test
    public void anAdultConfirmsTheItem() throws Exception {
        checkAge(1990);

        View confirm = showing(activity, NPFundsSettlementItemConfirmDialog.TAG, "1,000 yen");
        assertNotNull("an adult goes straight to the item", confirm);
        withText(confirm, "Purchase").performClick();
        clickAlertYes();
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), await(heard::get).errorCode);
    }

    @Test
    public void aMinorWithoutAParentsConsentIsRefused() throws Exception {
        checkAge(Calendar.getInstance().get(Calendar.YEAR) - 10);

        View parent = showing(activity, "NPSettlementFundConfirmDialog", "Parental consent");
        assertNotNull("a minor is asked for a parent's consent", parent);
        shot(parent, "settlement-fund-legacy-parent-confirm");
        withText(parent, "No").performClick();
        assertEquals(NXToyErrorCode.SETTLEMENT_FUND_DISAGREE.getCode(), await(heard::get).errorCode);
    }
}
