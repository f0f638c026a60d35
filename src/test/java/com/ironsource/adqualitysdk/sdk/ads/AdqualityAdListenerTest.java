package com.ironsource.adqualitysdk.sdk.ads;

import static org.junit.Assert.assertEquals;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdqualityAdListenerTest {

    @Test
    public void adEventsReachThePublishersListenerOnlyOnceOneIsSet() {
        final ArrayList<String> events = new ArrayList<>();
        AdSessionOwner session = new AdSessionOwner();
        ForwardingAdListener forwarding = new ForwardingAdListener(session);

        // no publisher listener yet: the event is dropped, nothing fails
        forwarding.adDisplayed("network", ISAdQualityAdType.UNKNOWN);

        session.listenerHolder.adListener = new ISAdQualityAdListener() {
            @Override
            public void adDisplayed(String adNetwork, ISAdQualityAdType adType) {
                events.add("displayed " + adNetwork);
            }

            @Override
            public void adClosed(String adNetwork, ISAdQualityAdType adType) {
                events.add("closed " + adNetwork);
            }
        };
        forwarding.adDisplayed("network", ISAdQualityAdType.UNKNOWN);
        forwarding.adClosed("network", ISAdQualityAdType.UNKNOWN);
        assertEquals(2, events.size());
        assertEquals("displayed network", events.get(0));
        assertEquals("closed network", events.get(1));
    }
}
