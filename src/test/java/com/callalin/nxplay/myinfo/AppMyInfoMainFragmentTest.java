package com.callalin.nxplay.myinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendAddListActivity;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The my-info page (nothing in the app hosts it yet, so the app's base screen does here): the
 * stored balances shown ("-" for unknown), the user's own official friends in the strip, an
 * official friend blocked elsewhere leaving it, and the add button opening the add list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMyInfoMainFragmentTest {

    @After
    public void tearDown() {
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().clear().commit();
    }

    private static NXPOfficialFriendInfo friend(String playID, int... bits) {
        NXPOfficialFriendInfo f = new NXPOfficialFriendInfo();
        f.setPlayID(playID);
        f.setNickName("Official " + playID);
        int config = 0;
        for (int bit : bits) {
            config = NXPOfficialFriendUtil.setConfigBitPosition(config, bit, true);
        }
        f.setConfig(config);
        return f;
    }

    @Test
    public void balancesOwnOfficialFriendsAndTheAddList() {
        NXPPrefCtl.instance = null;
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.setPlayPoint(1234);
        pref.setNexonInventoryCount(6);
        pref.setNexonCash(-1);
        pref.setNickname("tester");
        NXPOfficialFriendUtil.initOfficialFriendList(RuntimeEnvironment.getApplication(), 5, Arrays.asList(
                friend("mine1", 10, 0), friend("mine2", 10, 0), friend("other", 10)));

        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        NXPActivity host = controller.setup().get();
        NXPMyInfoMainFragment page = new NXPMyInfoMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View v = page.getView();
        assertEquals("1,234", ((TextView) v.findViewById(R.id.textNexonPoint)).getText().toString());
        assertEquals("6", ((TextView) v.findViewById(R.id.textInventoryCount)).getText().toString());
        assertEquals("-", ((TextView) v.findViewById(R.id.textNexonCashAmount)).getText().toString());
        assertEquals("tester", ((TextView) v.findViewById(R.id.textNexonNickName)).getText().toString());
        RecyclerView strip = v.findViewById(R.id.listMyOfficialFriend);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals("2", ((TextView) v.findViewById(R.id.txtMyOfficialFriendCount)).getText().toString());

        NXPOfficialFriendUtil.updateOfficialFriendConfig(host, "mine2", NXPOfficialFriendUtil.setConfigBitPosition(
                friend("mine2", 10, 0).getConfig(), 1, true), 0L);
        HashMap<String, String> extras = new HashMap<>();
        extras.put("playID", "mine2");
        NXPUtil.sendNXPBroadCastWithData(host, "com.callalin.nxplay.official.friend.BLOCK", extras);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals("1", ((TextView) v.findViewById(R.id.txtMyOfficialFriendCount)).getText().toString());

        v.findViewById(R.id.btnAddMyOfficialFriendSmall).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NXPOfficialFriendAddListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NXPMyInfoMainFragment.TAG, next.getStringExtra("refer"));
    }
}
