package com.callalin.datasdk.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.callalin.datasdk.feature.infouser.NPAInfoUser;
import com.callalin.datasdk.log.NXPLog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CoreLogDeliveryTest {

    @After
    public void tearDown() {
        NXDDeliveryManager.INSTANCE.setObserver(null);
        NPAInfoUser.getInstance().clear();
    }

    @Test
    public void toyLogIsBuiltAndDeliveredAsOneJsonLine() {
        NPAInfoUser.getInstance().assign("level", 7);
        HashMap<String, Object> body = new HashMap<>();
        body.put("stage", 3);
        NXPLog log = new NXPLog(false, "TOY_Stage", 0, body);
        AtomicReference<String> delivered = new AtomicReference<>();
        NXDDeliveryManager.INSTANCE.setObserver(delivered::set);

        assertTrue(log.createLog());
        NXDDeliveryManager.INSTANCE.deliveryNXLog(1000L, log, true, 250L, "KR");

        assertNotNull(delivered.get());
        JsonObject json = JsonParser.parseString(delivered.get()).getAsJsonObject();
        assertEquals("TOY_Stage", json.get("type").getAsString());
        JsonObject logBody = json.getAsJsonObject("TOY_Stage");
        assertEquals(3, logBody.get("stage").getAsInt());
        assertEquals(7, logBody.getAsJsonObject("info_user").get("level").getAsInt());
        assertEquals("1970-01-01 00:00:01.250", json.get("createdate").getAsString());
        assertEquals("KR", json.get("countryname").getAsString());
        assertTrue(json.get("timesync").getAsBoolean());
        assertTrue(json.get("sequenceno").getAsLong() > 0);
        // The delivered copy carries the added keys; the log's own map does not.
        assertFalse(log.getLog().containsKey("createdate"));
    }

    @Test
    public void logWithoutBodyIsNotCreated() {
        NXPLog log = new NXPLog(false, "TOY_Stage", 0, null);

        assertFalse(log.createLog());
        assertTrue(log.getLog().isEmpty());
    }
}
