package com.callalin.core.auth.inappaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.session.NXToySession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class CoreInAppAccountTest {

    @Test
    public void renamingACachedAccountKeepsTheListOrder() {
        NXPInAppAccount.saveInAppAccountCache(new NXToySession("100", 1, "token-a"));
        NXPInAppAccount.saveInAppAccountCache(new NXToySession("200", 1, "token-b"));

        assertTrue(NXPInAppAccount.setCachedAccountDisplayName("100", "Alice"));
        assertFalse(NXPInAppAccount.setCachedAccountDisplayName("300", "Nobody"));

        List<NXToySession> list = NXPInAppAccount.getCachedAccountList();
        assertEquals(2, list.size());
        assertEquals("200", list.get(0).getUserId());
        assertEquals("100", list.get(1).getUserId());
        assertEquals("Alice", NXPInAppAccount.getCachedAccountDisplayName("100"));
        assertEquals("token-a", list.get(1).getNptoken());
    }

    @Test
    public void migrationCachesTheUserOnceAndSavingAgainReplacesItsEntry() {
        assertFalse(NXPInAppAccount.alreadyMigrated());
        NXPInAppAccount.migrateInAppAccountCache(new NXToySession("100", 1, "old"));
        NXPInAppAccount.saveInAppAccountCache(new NXToySession("100", 1, "new"));

        assertTrue(NXPInAppAccount.alreadyMigrated());
        assertEquals(1, NXPInAppAccount.getCachedCount());
        assertEquals("new", NXPInAppAccount.getCachedAccount("100").getNptoken());
    }
}
