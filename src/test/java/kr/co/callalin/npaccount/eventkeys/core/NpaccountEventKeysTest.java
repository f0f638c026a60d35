package kr.co.callalin.npaccount.eventkeys.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import kr.co.callalin.npaccount.eventkeys.result.NXPAppSecretInfo;
import kr.co.callalin.npaccount.eventkeys.result.NXPEventKeysInfo;
import kr.co.callalin.npaccount.eventkeys.result.NXPEventKeysInfoResult;
import kr.co.callalin.npaccount.eventkeys.result.NXPMarketingToolInfo;

/** The event-key table: a vendor's key by event title, and the app secret's all-positive rule. */
public class NpaccountEventKeysTest {

    @Test
    public void eventKeyIsLookedUpByTitleAndVendorAndAZeroSecretNumberDisablesTheSecret() {
        NXPEventKeysInfo login = new NXPEventKeysInfo();
        login.title = "login";
        login.nxLogKey = "nx-1";
        login.adjustKey = "adj-1";
        NXPAppSecretInfo secret = new NXPAppSecretInfo();
        secret.secretId = 9;
        secret.info1 = 1;
        secret.info2 = 2;
        secret.info3 = 0;
        secret.info4 = 4;
        NXPEventKeysInfoResult data = new NXPEventKeysInfoResult();
        data.result.eventKeys.add(login);
        data.result.marketingTool = new NXPMarketingToolInfo();
        data.result.marketingTool.appSecret = secret;
        NXPEventKeysKeyLoader loader = NXPEventKeysKeyLoader.getInstance();

        loader.setEventKeys(data);

        assertEquals("adj-1", loader.getEventKey("login", NXPEventKeysInfo.AdjustKey));
        assertEquals("nx-1", loader.getEventKey("login", NXPEventKeysInfo.NXLogKey));
        assertNull(loader.getEventKey("purchase", NXPEventKeysInfo.NXLogKey));
        assertFalse(loader.isAppSecretAvailable());
        assertEquals(0L, loader.getSecretId());
    }
}
