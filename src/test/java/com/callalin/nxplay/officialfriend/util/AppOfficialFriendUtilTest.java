package com.callalin.nxplay.officialfriend.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.util.NXPPrefCtl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The official friend cache as the chat, main and friend screens read it: config bits 0 (added),
 * 1 (blocked) and 10 (in use) decide who is listed and counted.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOfficialFriendUtilTest {

    private static NXPOfficialFriendInfo friend(String playID, int... bits) {
        int config = 0;
        for (int bit : bits) {
            config = NXPOfficialFriendUtil.setConfigBitPosition(config, bit, true);
        }
        NXPOfficialFriendInfo info = new NXPOfficialFriendInfo();
        info.setPlayID(playID);
        info.setNickName("nick-" + playID);
        info.setConfig(config);
        return info;
    }

    @Test
    public void theCacheListsFriendsInUseInServerOrderAndCountsOnlyAddedUnblockedOnes() {
        Context context = RuntimeEnvironment.getApplication();
        List<NXPOfficialFriendInfo> list = new ArrayList<>();
        list.add(friend("b", 10, 0));       // added, in use
        list.add(friend("a", 10, 0, 1));    // added but blocked
        list.add(friend("c", 0));           // added, no longer in use
        list.add(friend("d", 10));          // listed only
        NXPOfficialFriendUtil.initOfficialFriendList(context, 4, list);

        assertEquals(4, NXPPrefCtl.getInstance(context).getPref().getInt("NXPFRIEND_LIST_VERSION", 0));
        final List<String> shown = new ArrayList<>();
        NXPOfficialFriendUtil.getOfficialFriendInfoList(context, new NXPOfficialFriendUtil.NXPOfficialFriendCacheUtilListener<List<NXPOfficialFriendInfo>>() {
            @Override
            public void onComplete(List<NXPOfficialFriendInfo> result) {
                for (NXPOfficialFriendInfo info : result) {
                    shown.add(info.getPlayID());
                }
            }
        });
        assertEquals(3, shown.size());
        assertEquals("b", shown.get(0));
        assertEquals("a", shown.get(1));
        assertEquals("d", shown.get(2));
        assertEquals(1, NXPOfficialFriendUtil.getMyOfficialFriendCount(context));
    }

    @Test
    public void blockingAFriendStoresTheNewConfigAndKeepsTheAddDate() {
        Context context = RuntimeEnvironment.getApplication();
        NXPOfficialFriendInfo info = friend("e", 10, 0);
        info.setAddDate(1234L);
        List<NXPOfficialFriendInfo> list = new ArrayList<>();
        list.add(info);
        NXPOfficialFriendUtil.initOfficialFriendList(context, 1, list);

        NXPOfficialFriendInfo stored = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(context, "e");
        assertNotNull(stored);
        int blocked = NXPOfficialFriendUtil.setConfigBitPosition(stored.getConfig(), 1, true);
        NXPOfficialFriendUtil.updateOfficialFriendConfig(context, "e", blocked, 0L);

        NXPOfficialFriendInfo after = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(context, "e");
        assertTrue(NXPOfficialFriendUtil.checkConfigValue(after.getConfig(), 1));
        assertTrue(NXPOfficialFriendUtil.checkConfigValue(after.getConfig(), 0));
        assertEquals(1234L, after.getAddDate());
        assertFalse(NXPOfficialFriendUtil.getMyOfficialFriendCount(context) > 0);
    }
}
