/*
 * Relays adDisplayed and adClosed events to the listener held in the session's listenerHolder. The
 * listener is read again on each event, so one set or cleared later takes effect at once. When no
 * listener is set, the event is dropped.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

public final class ForwardingAdListener implements ISAdQualityAdListener {

    public final AdSessionOwner session;

    public ForwardingAdListener(AdSessionOwner session) {
        this.session = session;
    }

    @Override // com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener
    public void adDisplayed(String adNetwork, ISAdQualityAdType adType) {
        ISAdQualityAdListener listener = this.session.listenerHolder.adListener;
        if (listener != null) {
            listener.adDisplayed(adNetwork, adType);
        }
    }

    @Override // com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener
    public void adClosed(String adNetwork, ISAdQualityAdType adType) {
        ISAdQualityAdListener listener = this.session.listenerHolder.adListener;
        if (listener != null) {
            listener.adClosed(adNetwork, adType);
        }
    }
}
