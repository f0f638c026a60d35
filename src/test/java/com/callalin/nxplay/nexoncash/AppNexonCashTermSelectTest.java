package com.callalin.nxplay.nexoncash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.entity.NXPCashHistoryTermEntity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The cash history's own term: a month picked on the term screen is searched and shown as the period. */
@RunWith(RobolectricTestRunner.class)
public class AppNexonCashTermSelectTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token").commit();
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

    private static String dotted(String day) {
        return day.substring(0, 4) + "." + day.substring(4, 6) + "." + day.substring(6);
    }

    @Test
    public void pickedMonthIsSearched() {
        NXPNexonCashHistoryActivity history = Robolectric.buildActivity(NXPNexonCashHistoryActivity.class).setup().get();
        TextView period = history.findViewById(R.id.txtPeriod);
        waitFor(() -> period.getText().length() > 0);
        history.findViewById(R.id.ly_custom).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(history).getNextStartedActivityForResult();
        NXPNexonCashHistoryTermSelectActivity select = Robolectric.buildActivity(NXPNexonCashHistoryTermSelectActivity.class, asked.intent).setup().get();

        TextView month = select.findViewById(R.id.txtSelectMonthDate);
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ((NXPListAlertDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 1, 1);
        NXPCashHistoryTermEntity lastMonth = (NXPCashHistoryTermEntity) select.mItems.get(1);
        assertEquals(lastMonth.termName, month.getText().toString());
        select.findViewById(R.id.btnInquiry).performClick();

        shadowOf(history).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        String searched = dotted(lastMonth.termFromDateValue) + " ~ " + dotted(lastMonth.termToDateValue);
        waitFor(() -> searched.equals(period.getText().toString()));
        assertEquals(searched, period.getText().toString());
    }
}
