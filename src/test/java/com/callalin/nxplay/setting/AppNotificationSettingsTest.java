package com.callalin.nxplay.setting;

import static com.callalin.Finger.find;
import static com.callalin.Finger.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.safetycenter.NXPLoginAlarmActivity;
import com.callalin.nxplay.safetycenter.NXPLogoutActivity;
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

/**
 * The notification kinds (NXPSettingAlarmRangeActivity): a kind switched and confirmed shows
 * switched when the screen opens again; the safety center's sign-in alert toggle, once confirmed, switches its kind
 * (71) off on the server too, and its remote sign-out row opens the sign-out screen, which breaks
 * the server's text on games that keep no session into lines.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNotificationSettingsTest {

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

    /** The row of the kind titled title, once the list has loaded. */
    private static View row(NXPSettingAlarmRangeActivity screen, String title) {
        ListView list = screen.findViewById(R.id.alarm_range_listView);
        waitFor(() -> list.getChildCount() == 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.category_name_text)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static int check(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.check_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void confirmedKindIsReadBack() {
        NXPSettingAlarmRangeActivity screen = Robolectric.buildActivity(NXPSettingAlarmRangeActivity.class).setup().get();
        View events = row(screen, "Events and benefits");
        assertEquals(R.drawable.cb76_off, check(events));
        events.performClick();
        screen.onConfirmBtnClick(null);
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());

        NXPSettingAlarmRangeActivity again = Robolectric.buildActivity(NXPSettingAlarmRangeActivity.class).setup().get();
        assertEquals(R.drawable.cb76_on, check(row(again, "Events and benefits")));
    }

    @Test
    public void signInAlertToggleSwitchesItsKind() {
        NXPLoginAlarmActivity alarm = Robolectric.buildActivity(NXPLoginAlarmActivity.class).setup().get();
        alarm.findViewById(R.id.buttonCheckPushState).performClick();
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        waitFor(() -> !NXPPrefCtl.getInstance(context).getAlarmKey("71"));
        assertEquals(R.drawable.toggle_off, shadowOf(alarm.mButtonCheckPushState.getBackground()).getCreatedFromResId());

        NXPSettingAlarmRangeActivity range = Robolectric.buildActivity(NXPSettingAlarmRangeActivity.class).setup().get();
        assertEquals(R.drawable.cb76_off, check(row(range, "Sign-in alerts")));
    }

    @Test
    public void signInAlertsRemoteSignOutRowOpensByItsWords() {
        NXPLoginAlarmActivity alarm = Robolectric.buildActivity(NXPLoginAlarmActivity.class).setup().get();
        tap(find(alarm.getWindow().getDecorView(), alarm.getString(R.string.safetycenter_login_alarm_title)));
        ShadowActivity.IntentForResult next = shadowOf(alarm).getNextStartedActivityForResult();
        assertEquals(NXPLogoutActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);

        NXPLogoutActivity signOut = Robolectric.buildActivity(NXPLogoutActivity.class, next.intent).setup().get();
        waitFor(() -> signOut.mTextNonSessionGameDesc.getText().length() > 0);
        String desc = signOut.mTextNonSessionGameDesc.getText().toString();
        assertTrue(desc, desc.contains("\n") && !desc.contains("\\n"));
    }
}
