package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo;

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
        NativeAdPool.getInstance().add(this);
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

    /** The reward info of this ad's video, kept from its click until its end. */
    public VideoRewardInfo getVideoRewardInfo() {
        Object info = extras.get(EXTRA_KEY_VIDEO_REWARD_INFO);
        return info instanceof VideoRewardInfo ? (VideoRewardInfo) info : null;
    }

    public void setVideoRewardInfo(VideoRewardInfo videoRewardInfo) {
        extras.put(EXTRA_KEY_VIDEO_REWARD_INFO, videoRewardInfo);
    }

    /** Leaves the pool of live ads and drops this ad's listeners; the ad is not shown again. */
    public void dispose() {
        NativeAdPool.getInstance().remove(this);
        nativeAdEventListeners.clear();
    }

    private static final String EXTRA_KEY_VIDEO_REWARD_INFO = "EXTRA_KEY_VIDEO_REWARD_INFO";
}
