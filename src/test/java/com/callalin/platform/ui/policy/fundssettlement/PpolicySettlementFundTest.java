package com.callalin.platform.ui.policy.fundssettlement;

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
import com.callalin.platform.ui.common.NUIDatePickerView;
import com.callalin.toyserver.ToyServerStub;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.NPAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The settlement fund's age check before a purchase, NPAccount.showSettlementFund. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PpolicySettlementFundTest {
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

    /** Opens the age check and confirms the given birth month. */
    private void checkAge(int year) throws Exception {
        NPAccount.getInstance(activity).showSettlementFund(activity, "Gem pack", "1,000 yen", heard::set);
        View ageCheck = showing(activity, NUIFundsSettlementAgeCheckDialog.TAG, "Gem pack");
        assertNotNull("the age check names the item", ageCheck);
        withText(ageCheck, "----/--").performClick();
        View picker = showing(activity, "NUIDatePickerDialog", "");
        ((NUIDatePickerView) picker).getYearPicker().setValue(year);
        ((NUIDatePickerView) picker).getMonthPicker().setValue(5);
        ((NUIDatePickerView) picker).getConfirmButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shot(ageCheck, "settlement-fund-age-check");
        withText(ageCheck, "OK").performClick();
        clickAlertYes();
    }

    @Test
    public void anAdultConfirmsTheItemAndThePurchaseGoesOn() throws Exception {
        checkAge(1990);

        View confirm = showing(activity, NUIFundsSettlementItemConfirmDialog.TAG, "1,000 yen");
        assertNotNull("an adult goes straight to the item", confirm);
        shot(confirm, "settlement-fund-item-confirm");
        withText(confirm, "Purchase").performClick();
        clickAlertYes();
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), await(heard::get).errorCode);
    }

    @Test
    public void aMinorWithoutAParentsConsentIsRefused() throws Exception {
        checkAge(Calendar.getInstance().get(Calendar.YEAR) - 10);

        View parent = showing(activity, "NUIFundsSettlementParentConfirmDialog", "Parental consent");
        assertNotNull("a minor is asked for a parent's consent", parent);
        shot(parent, "settlement-fund-parent-confirm");
        withText(parent, "No").performClick();
        assertEquals(NXToyErrorCode.SETTLEMENT_FUND_DISAGREE.getCode(), await(heard::get).errorCode);
    }
}
