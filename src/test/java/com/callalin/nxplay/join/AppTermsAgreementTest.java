package com.callalin.nxplay.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.CommonAlertDialog;
import com.callalin.nxplay.setting.NXPSettingAlarmActivity;
import com.callalin.nxplay.setting.NXPSettingInfoActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The terms pages and the expired and extra terms screens: a terms link (there, or on the version
 * info screen) opens the server's terms page, agreeing turns
 * the ad messages on in the notification settings, and the location terms without the age check
 * are refused with the warning.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTermsAgreementTest {

    private NXPApiStubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        context = RuntimeEnvironment.getApplication();
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(context).getPref().edit().putString("ACCESSTOKEN", "token").putString("playID", "player").commit();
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
    public void termsLinkShowsTheServersTerms() {
        NXPExtraTermsActivity terms = Robolectric.buildActivity(NXPExtraTermsActivity.class).setup().get();
        terms.findViewById(R.id.buttonLocationBasedDetail).performClick();
        Intent next = shadowOf(terms).getNextStartedActivity();
        NXPJoinTermsDetailActivity page = Robolectric.buildActivity(NXPJoinTermsDetailActivity.class, next).setup().get();
        TextView text = page.findViewById(R.id.join_terms_detail_content_tv);
        waitFor(() -> text.getText().length() > 0);
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("Location-based service terms"));
    }

    @Test
    public void versionInfoTermsShowTheServersTerms() {
        NXPSettingInfoActivity info = Robolectric.buildActivity(NXPSettingInfoActivity.class).setup().get();
        ArrayList<View> rows = new ArrayList<>();
        info.getWindow().getDecorView().findViewsWithText(rows, info.getString(R.string.leftmenu_info_nexonplay_service_term), View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        NXPTermsWebViewActivity page = Robolectric.buildActivity(NXPTermsWebViewActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(page.mWebView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page.mWebView).getLastLoadDataWithBaseURL().data.startsWith("<b>NEXON PLAY terms of service</b>"));
    }

    @Test
    public void agreeingTurnsAdMessagesOn() {
        NXPExpiredTermsActivity terms = Robolectric.buildActivity(NXPExpiredTermsActivity.class).setup().get();
        ((CheckBox) terms.findViewById(R.id.checkServiceAgree)).setChecked(true);
        terms.findViewById(R.id.buttonAgree).performClick();
        waitFor(terms::isFinishing);
        assertTrue(terms.isFinishing());
        NXPSettingAlarmActivity settings = Robolectric.buildActivity(NXPSettingAlarmActivity.class).setup().get();
        assertEquals(R.drawable.toggle_on, shadowOf(settings.alarmReceiveAdMessageSwitchBtn.getBackground()).getCreatedFromResId());
    }

    @Test
    public void locationTermsWithoutTheAgeCheckAreRefused() {
        NXPExtraTermsActivity terms = Robolectric.buildActivity(NXPExtraTermsActivity.class).setup().get();
        ((CheckBox) terms.findViewById(R.id.checkServiceAgree)).setChecked(true);
        ((CheckBox) terms.findViewById(R.id.checkLocationBased)).setChecked(true);
        terms.findViewById(R.id.buttonAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonAlertDialog);
        assertFalse(terms.isFinishing());
    }
}
