package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzad.benefit.core.models.Ad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One loaded ad of a unit, as the views and click strategies hold it: the ad, the unit it was
 * loaded for, its click/reward state, its event listeners and extras that other parts attach.
 */
public class NativeAd {
    private final String unitId;
    private final Ad ad;
    private final List<NativeAdEventListener> nativeAdEventListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Object> extras = new HashMap<>();
    public boolean clicked;
    private boolean rewarded;

    public NativeAd(String unitId, Ad ad) {
        this.unitId = unitId;
        this.ad = ad;
    }

    public String getUnitId() {
        return unitId;
    }

    public Ad getAd() {
        return ad;
    }

    public int getId() {
        return ad.getId();
    }

    public String getTitle() {
        return ad.getCreative() == null ? null : ad.getCreative().getTitle();
    }

    public int getReward() {
        return ad.getReward();
    }

    public String getRevenueType() {
        return ad.getRevenueType();
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    /** Set once the server has granted (or already granted) this ad's reward. */
    public void markAsRewarded() {
        rewarded = true;
    }

    /** A rewarded ad counts as participated; the user cannot take part in it again. */
    public boolean isParticipated() {
        return rewarded;
    }

    public List<NativeAdEventListener> getNativeAdEventListeners() {
        return nativeAdEventListeners;
    }

    public void addNativeAdEventListener(NativeAdEventListener listener) {
        if (!nativeAdEventListeners.contains(listener)) {
            nativeAdEventListeners.add(listener);
        }
    }

    public void removeNativeAdEventListener(NativeAdEventListener listener) {
        nativeAdEventListeners.remove(listener);
    }

    public boolean hasExtra(String key) {
        return extras.containsKey(key);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void setExtra(String key, Object value) {
        extras.put(key, value);
    }
}
