package com.callalin.nxplay.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install-referrer broadcast, delivered to the receiver the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class StartReferralReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void sendReferrer(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        intent.setPackage(app.getPackageName());
        intent.putExtra("referrer", referrer);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void utmParamsAndTheInviteCampaignAreSaved() {
        sendReferrer("utm_source%3Dfriend%26utm_medium%3Dinvite_playlock%26utm_campaign%3Dspring%26other%3Dx");
        SharedPreferences referrals = app.getSharedPreferences("ReferralParamsFile", 0);
        assertEquals("friend", referrals.getString("utm_source", null));
        assertEquals("spring", referrals.getString("utm_campaign", null));
        assertFalse(referrals.contains("other"));
        assertEquals("spring", app.getSharedPreferences("nexonPlay.NXP_PREF", 0).getString("inviteCampaign", null));
    }

    @Test
    public void aPairWithoutValueDropsTheWholeReferrer() {
        sendReferrer("utm_source=friend&utm_medium");
        assertNull(app.getSharedPreferences("ReferralParamsFile", 0).getString("utm_source", null));
    }
}
