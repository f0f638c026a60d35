package com.ironsource.adqualitysdk.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdqualityScriptCallsTest {

    @Test
    public void aViewCallRefusesAnArgumentOfAnotherType() {
        ArgsInvoker call = new AdvertiserViewExtractor();
        try {
            call.invoke(new ArrayList<>(Arrays.asList("not a view")), new DelegatingAdapter(null, 0));
            fail("a string passed for the native ad view must be refused");
        } catch (IllegalArgumentException expected) {
            // refused by the argument check
        }
    }

    @Test
    public void anUnknownPlacementNameHasNoType() {
        ArgsInvoker call = new PlacementTypeResolver();
        assertNull(call.invoke(new ArrayList<>(Arrays.asList("banner_42")), new DelegatingAdapter(null, 0)));
    }

    @Test
    public void adDataWithoutTypeStaysUnknown() {
        AdQualityAdData data = new AdQualityAdData(new JSONObject());
        assertEquals(ISAdQualityAdType.UNKNOWN, data.type);
        assertTrue(data.items.isEmpty());
        assertEquals("", data.id);
    }
}
