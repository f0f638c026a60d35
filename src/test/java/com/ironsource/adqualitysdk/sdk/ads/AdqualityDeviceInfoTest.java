package com.ironsource.adqualitysdk.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.DisplayMetrics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdqualityDeviceInfoTest {

    @Test
    public void screenSizeComesFromTheDisplayAndBadSizesAreIgnored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DeviceInfo.refreshScreenSize(context);
        JSONObject size = DeviceInfo.getScreenSize();
        assertEquals(metrics.heightPixels, size.getInt(DeviceInfo.heightKey));

        DeviceInfo.storeScreenSize(0, 100);
        assertEquals(metrics.heightPixels, DeviceInfo.getScreenSize().getInt(DeviceInfo.heightKey));
    }

    @Test
    public void requestUrlTakesTheRegionPrefixOnlyWhenEnabled() throws Exception {
        SettingsStore store = AppState.getInstance();
        JSONObject settings = new JSONObject();
        settings.put(store.keyPrefix, "eu1");
        store.json = settings;
        RequestUrlBuilder builder = new RequestUrlBuilder("app", "1.0", "events", "x") { };
        try {
            assertTrue(builder.buildUrl().contains("eu1"));
            assertTrue(builder.buildUrl().contains("app"));
            builder.enabled = false;
            assertTrue(!builder.buildUrl().contains("eu1"));
        } finally {
            store.json = new JSONObject();
        }
    }
}
