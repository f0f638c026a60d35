package com.callalin.nxplay.pointcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPNotifyCompleteInfo;
import com.callalin.nxplay.R;
import com.callalin.nxplay.service.NXPOreoPackageJobService;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The point charge screen, opened by its intent: the server's offer list, a row opening the ad's
 * detail screen, the install job it schedules reporting a waiting install (the app is then listed
 * as already charged), and an unreachable server giving the error alert that closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPointChargeTest {

    private NXPApiStubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        context = RuntimeEnvironment.getApplication();
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(context);
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putBoolean("nexonPlayServiceTermAgree", true).commit();
        pref.setNexonSN("12345");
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

    private NXPPointChargeMainActivity open() {
        return Robolectric.buildActivity(NXPPointChargeMainActivity.class,
                new Intent(context, NXPPointChargeMainActivity.class)).setup().get();
    }

    private static NXPADInfo rowOf(ListView list, String appID) {
        NXPChargeCPXAdapter adapter = (NXPChargeCPXAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (Object row : adapter.arrData) {
            if (appID.equals(((NXPADInfo) row).appID)) return (NXPADInfo) row;
        }
        return null;
    }

    /** The row laid out in the list whose title shows these words. */
    private static View shownRow(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.cpx_name);
            if (name != null && name.isShown() && title.contentEquals(name.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void offerListFromServerAndRowOpensDetail() {
        NXPPointChargeMainActivity page = open();
        ListView list = page.findViewById(R.id.charge_cpx_listView);
        waitFor(() -> shownRow(list, "offer 1") != null);
        View row = shownRow(list, "offer 1");
        assertNotNull("the offer's row is not on the screen", row);
        assertTrue(row.getHeight() > 0);
        assertTrue(rowOf(list, "com.callalin.offer.one").isCharge);
        assertTrue(rowOf(list, "com.callalin.offer.two").isCharge);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NXPChargeCPXDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101L, next.getLongExtra("contractNo", 0));
        assertEquals(1, next.getIntExtra("companyCode", 0));
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(NXPOreoPackageJobService.JOB_ID));
    }

    @Test
    public void installJobReportsWaitingInstallAndListShowsItCharged() {
        NXPNotifyCompleteInfo install = new NXPNotifyCompleteInfo();
        install.appID = "com.callalin.offer.one";
        install.contractNo = 101;
        install.execNo = 1001;
        install.isInstall = 1;
        install.agencyCode = "";
        install.adKey = "";
        NXPRockUtil.insertNotifyComplete(context, install);
        Robolectric.setupService(NXPOreoPackageJobService.class).onStartJob(null);
        waitFor(() -> NXPRockUtil.queryNotifyCompleteList(context) == null);
        assertNull(NXPRockUtil.queryNotifyCompleteList(context));

        ListView list = open().findViewById(R.id.charge_cpx_listView);
        waitFor(() -> list.getAdapter() != null);
        NXPADInfo charged = rowOf(list, "com.callalin.offer.one");
        assertFalse(charged.isCharge);
        assertEquals(-4, charged.groupNo);
        assertTrue(rowOf(list, "com.callalin.offer.two").isCharge);
    }

    @Test
    public void unreachableServerShowsErrorAlertThatCloses() {
        System.setProperty("nxplay.api.baseUrl", "http://127.0.0.1:1/");
        NXPPointChargeMainActivity page = open();
        Dialog[] dialog = {null};
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof NXPAlertDialog && d.isShowing()) dialog[0] = d;
            return dialog[0] != null;
        });
        assertNotNull("no error alert", dialog[0]);
        ((NXPAlertDialog) dialog[0]).confirmButton.performClick();
        assertTrue(page.isFinishing());
    }
}
