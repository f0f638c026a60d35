package com.callalin.nxplay.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.entity.NXPFriendMyInfoResult;
import com.callalin.nxplay.entity.NXPFriendMyProfileResult;
import com.callalin.nxplay.entity.NXPFriendOthersProfileResult;
import com.callalin.nxplay.network.NXPAPIResult;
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

/**
 * My profile: the server's profile shows its nickname and the edit button, which opens the profile editor;
 * the editor's picture row, tapped, offers the album or a character.
 * Another user's profile shows the server's user and relation; a block from its menu is read back as the unblock button.
 * A profile error without a result keeps the server's error.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMyProfileTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit()
                .putString("ACCESSTOKEN", "token").putString("playID", "Runner").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void profileErrorsWithoutResultKeepTheServersError() throws Exception {
        for (NXPAPIResult r : new NXPAPIResult[]{new NXPFriendMyProfileResult(), new NXPFriendOthersProfileResult(), new NXPFriendMyInfoResult()}) {
            r.parseResult("{\"errorCode\":5001,\"errorText\":\"no such user\",\"errorMessage\":\"\"}", "/friend/v1/myprofile.nx");
            assertEquals(5001, r.errorCode);
            assertEquals("no such user", r.errorText);
        }
    }

    @Test
    public void serversProfileShowsAndEditOpensTheEditor() throws Exception {
        NXPMyProfileActivity activity = Robolectric.buildActivity(NXPMyProfileActivity.class).setup().get();
        View edit = activity.findViewById(R.id.settingBtn);
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!"Runner".contentEquals(((TextView) activity.findViewById(R.id.headerNickName)).getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("Runner", ((TextView) activity.findViewById(R.id.headerNickName)).getText().toString());
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NXPMyProfileEditActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theEditorsPictureRowOpensThePictureChoice() throws Exception {
        NXPMyProfileEditActivity editor = Robolectric.buildActivity(NXPMyProfileEditActivity.class).setup().get();
        View row = editor.findViewById(R.id.myProfileImageLayout);
        // the server's profile has come in (its loading dialog gone)
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // a finger's tap at the middle of the picture row
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            row.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        NXPListAlertDialog choice = (NXPListAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.profile_setting_change_photo_album), choice.listView.getAdapter().getItem(0));
        assertEquals(editor.getString(R.string.profile_setting_change_character), choice.listView.getAdapter().getItem(1));
    }

    @Test
    public void othersProfileShowsTheServersUserAndABlockIsReadBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPFriendProfileActivity.class).putExtra("friend_nexonsn", 2002L);
        NXPFriendProfileActivity activity = Robolectric.buildActivity(NXPFriendProfileActivity.class, intent).setup().get();
        // the profile's header, which holds the buttons, is added to the list once the server answers
        waitFor(activity, R.id.chatBtn, activity.getString(R.string.friend_request_btn_text));
        TextView chat = activity.findViewById(R.id.chatBtn);
        assertEquals("user 2002", ((TextView) activity.findViewById(R.id.nickName)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.favoriteBtn).getVisibility());

        activity.findViewById(R.id.menuBtn).performClick();
        activity.findViewById(R.id.blockOtherLayout).performClick();
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        waitFor(activity, R.id.chatBtn, activity.getString(R.string.unblock_btn_text));
        assertEquals(activity.getString(R.string.unblock_btn_text), chat.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.otherMenuLayout).getVisibility());
    }

    private static void waitFor(NXPFriendProfileActivity activity, int id, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while ((activity.findViewById(id) == null || !text.contentEquals(((TextView) activity.findViewById(id)).getText()))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
