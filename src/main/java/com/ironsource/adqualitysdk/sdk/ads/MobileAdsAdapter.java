/*
 * Binds a JS bridge to the Yandex Mobile Ads SDK. computeName reports the SDK library version.
 * computeHandlers builds a map from string keys to Command objects. resolveClass turns a key
 * string into one of the SDK's Class objects, or null. All key constants are decoded once during
 * class initialization and shared by the handler map and the class lookup, so a caller must send
 * exactly the decoded string to reach a handler or class.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.monetization.ads.base.model.reward.RewardData;
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdActivity;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdType;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.common.VideoController;
import com.yandex.mobile.ads.common.VideoEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;
import com.yandex.mobile.ads.video.playback.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.HashMap;

/**
 * Maps lookup keys to Yandex Mobile Ads classes and handlers.
 */
public class MobileAdsAdapter extends AbstractJsBridge {

	/**
	 * Each constant comes from StringFog.decrypt at class load. Changing any one changes which
	 * incoming string selects the matching handler in computeHandlers.
	 */
	public static final String AD_UNIT_ID_KEY = StringFog.decrypt("", "");
	public static final String IMPRESSION_RAW_DATA_KEY = StringFog.decrypt("", "");
	public static final String INTERSTITIAL_LOAD_KEY = StringFog.decrypt("", "");
	public static final String INTERSTITIAL_SHOW_KEY = StringFog.decrypt("", "");
	public static final String REWARDED_LOAD_KEY = StringFog.decrypt("", "");
	public static final String REWARDED_SHOW_KEY = StringFog.decrypt("", "");
	public static final String APP_OPEN_LOAD_KEY = StringFog.decrypt("", "");
	public static final String APP_OPEN_SHOW_KEY = StringFog.decrypt("", "");
	public static final String INTERSTITIAL_EVENT_KEY = StringFog.decrypt("", "");
	public static final String VERSION_KEY = StringFog.decrypt("", "");
	public static final String IMPRESSION_KEY = StringFog.decrypt("", "");
	public static final String VIDEO_KEY = StringFog.decrypt("", "");
	public static final String ERROR_KEY = StringFog.decrypt("", "");

	/**
	 * From here down, the keys are used only by resolveClass. The primary and alternate keys for
	 * AdActivity and for BannerAdView resolve to the same class.
	 */
	public static final String AD_ACTIVITY_KEY = StringFog.decrypt("", "");
	public static final String AD_ACTIVITY_ALT_KEY = StringFog.decrypt("",
			"");
	public static final String AD_INFO_KEY = StringFog.decrypt("", "");
	public static final String APP_OPEN_EVENT_LISTENER_KEY = StringFog.decrypt("", "");
	public static final String AD_REQUEST_KEY = StringFog.decrypt("", "");
	public static final String AD_TYPE_KEY = StringFog.decrypt("", "");
	public static final String IMPRESSION_DATA_KEY = StringFog.decrypt("", "");
	public static final String MOBILE_ADS_KEY = StringFog.decrypt("", "");
	public static final String VIDEO_CONTROLLER_KEY = StringFog.decrypt("", "");
	public static final String VIDEO_EVENT_LISTENER_KEY = StringFog.decrypt("", "");
	public static final String BANNER_EVENT_LISTENER_KEY = StringFog.decrypt("", "");
	public static final String BANNER_AD_VIEW_KEY = StringFog.decrypt("", "");
	public static final String BANNER_AD_VIEW_ALT_KEY = StringFog.decrypt("",
			"");
	public static final String INTERSTITIAL_AD_KEY = StringFog.decrypt("", "");
	public static final String INTERSTITIAL_LISTENER_KEY = StringFog.decrypt("", "");
	public static final String REWARD_KEY = StringFog.decrypt("", "");
	public static final String REWARDED_AD_KEY = StringFog.decrypt("", "");
	public static final String REWARDED_LISTENER_KEY = StringFog.decrypt("", "");
	public static final String VIDEO_PLAYBACK_LISTENER_KEY = StringFog.decrypt("", "");
	public static final String MEDIA_FILE_KEY = StringFog.decrypt("", "");
	public static final String VIDEO_AD_KEY = StringFog.decrypt("", "");
	public static final String REWARD_DATA_KEY = StringFog.decrypt("", "");

	/**
	 * The name goes straight to AbstractJsBridge. This class keeps no fields of its own besides
	 * the static key constants.
	 */
	public MobileAdsAdapter(String name) {
		super(name);
	}

	@Override
	public String computeName() {
		return MobileAds.getLibraryVersion();
	}

	@Override
	public final HashMap computeHandlers() {
		HashMap<String, Command> handlers = new HashMap<>();

		Command adUnitId = new AdUnitIdGetter();
		handlers.put(AD_UNIT_ID_KEY, adUnitId);
		Command impressionRawData = new ImpressionRawDataGetter();
		handlers.put(IMPRESSION_RAW_DATA_KEY, impressionRawData);
		Command interstitialLoad = new VideoEventListenerSetter();
		handlers.put(INTERSTITIAL_LOAD_KEY, interstitialLoad);
		Command interstitialShow = new InterstitialShowHandler();
		handlers.put(INTERSTITIAL_SHOW_KEY, interstitialShow);
		Command rewardedLoad = new RewardedLoadHandler();
		handlers.put(REWARDED_LOAD_KEY, rewardedLoad);
		Command rewardedShow = new RewardedShowHandler();
		handlers.put(REWARDED_SHOW_KEY, rewardedShow);
		Command appOpenLoad = new AppOpenLoadHandler();
		handlers.put(APP_OPEN_LOAD_KEY, appOpenLoad);
		Command appOpenShow = new AppOpenShowHandler();
		handlers.put(APP_OPEN_SHOW_KEY, appOpenShow);
		// INTERSTITIAL_EVENT_KEY dispatches to InterstitialListenerInvoker. It expects an
		// InterstitialAd and a listener in args and attaches the listener to the ad.
		Command interstitialEvent = new InterstitialListenerInvoker();
		handlers.put(INTERSTITIAL_EVENT_KEY, interstitialEvent);
		Command version = new VersionHandler();
		handlers.put(VERSION_KEY, version);
		Command impression = new VideoMediaFileGetter();
		handlers.put(IMPRESSION_KEY, impression);
		Command video = new VideoInfoGetter();
		handlers.put(VIDEO_KEY, video);
		Command error = new BannerEventListenerSetter();
		handlers.put(ERROR_KEY, error);

		return handlers;
	}

	@Override
	public Class resolveClass(String className) {
		int index;
		// Calling hashCode first means a null className throws NullPointerException rather than
		// returning null.
		switch (className.hashCode()) {
			case -1850459313:
				if (className.equals(REWARD_KEY)) {
					index = 15;
					break;
				}
				// This path covers a hash collision, where the hash matched but the string
				// differs. Index -1 falls to the default of the second switch and returns null,
				// just like an unknown hash.
				index = -1;
				break;
			case -1836618638:
				if (className.equals(AD_ACTIVITY_KEY)) {
					index = 0;
					break;
				}
				index = -1;
				break;
			case -1666698098:
				if (className.equals(MOBILE_ADS_KEY)) {
					index = 7;
					break;
				}
				index = -1;
				break;
			case -1401317165:
				if (className.equals(VIDEO_EVENT_LISTENER_KEY)) {
					index = 11;
					break;
				}
				index = -1;
				break;
			case -1338246468:
				if (className.equals(BANNER_AD_VIEW_ALT_KEY)) {
					index = 9;
					break;
				}
				index = -1;
				break;
			case -1139615429:
				if (className.equals(AD_ACTIVITY_ALT_KEY)) {
					index = 1;
					break;
				}
				index = -1;
				break;
			case -1115843213:
				if (className.equals(IMPRESSION_DATA_KEY)) {
					index = 6;
					break;
				}
				index = -1;
				break;
			case -650052115:
				if (className.equals(VIDEO_PLAYBACK_LISTENER_KEY)) {
					index = 18;
					break;
				}
				index = -1;
				break;
			case -610771047:
				if (className.equals(REWARD_DATA_KEY)) {
					index = 21;
					break;
				}
				index = -1;
				break;
			case -609786639:
				if (className.equals(REWARDED_AD_KEY)) {
					index = 16;
					break;
				}
				index = -1;
				break;
			case -572702516:
				if (className.equals(AD_REQUEST_KEY)) {
					index = 3;
					break;
				}
				index = -1;
				break;
			case -564429827:
				if (className.equals(REWARDED_LISTENER_KEY)) {
					index = 17;
					break;
				}
				index = -1;
				break;
			case -150968480:
				if (className.equals(MEDIA_FILE_KEY)) {
					index = 19;
					break;
				}
				index = -1;
				break;
			case 308060116:
				if (className.equals(BANNER_AD_VIEW_KEY)) {
					index = 8;
					break;
				}
				index = -1;
				break;
			case 320151695:
				if (className.equals(INTERSTITIAL_AD_KEY)) {
					index = 13;
					break;
				}
				index = -1;
				break;
			case 871099991:
				if (className.equals(VIDEO_CONTROLLER_KEY)) {
					index = 10;
					break;
				}
				index = -1;
				break;
			case 957243679:
				if (className.equals(BANNER_EVENT_LISTENER_KEY)) {
					index = 12;
					break;
				}
				index = -1;
				break;
			case 1228411167:
				if (className.equals(INTERSTITIAL_LISTENER_KEY)) {
					index = 14;
					break;
				}
				index = -1;
				break;
			case 1379198624:
				if (className.equals(APP_OPEN_EVENT_LISTENER_KEY)) {
					index = 4;
					break;
				}
				index = -1;
				break;
			case 1955530641:
				if (className.equals(AD_INFO_KEY)) {
					index = 2;
					break;
				}
				index = -1;
				break;
			case 1955869213:
				if (className.equals(AD_TYPE_KEY)) {
					index = 5;
					break;
				}
				index = -1;
				break;
			case 2117435870:
				if (className.equals(VIDEO_AD_KEY)) {
					index = 20;
					break;
				}
				index = -1;
				break;
			// Any hash with no case here also yields -1, so unknown names never throw and simply
			// resolve to null.
			default:
				index = -1;
				break;
		}
		// Indices 0 and 1 both give AdActivity, and 8 and 9 both give BannerAdView, so either key
		// of each pair resolves identically.
		switch (index) {
			case 0:
			case 1:
				return AdActivity.class;
			case 2:
				return AdInfo.class;
			case 3:
				return AdRequest.class;
			case 4:
				return AppOpenAdEventListener.class;
			case 5:
				return AdType.class;
			case 6:
				return ImpressionData.class;
			case 7:
				return MobileAds.class;
			case 8:
			case 9:
				return BannerAdView.class;
			case 10:
				return VideoController.class;
			case 11:
				return VideoEventListener.class;
			case 12:
				return BannerAdEventListener.class;
			case 13:
				return InterstitialAd.class;
			case 14:
				return InterstitialAdEventListener.class;
			case 15:
				return Reward.class;
			case 16:
				return RewardedAd.class;
			case 17:
				return RewardedAdEventListener.class;
			case 18:
				return VideoAdPlaybackListener.class;
			case 19:
				return MediaFile.class;
			case 20:
				return VideoAd.class;
			case 21:
				return RewardData.class;
			// Null signals a key this adapter does not know. YandexAdsAdapter tests its own key
			// first and delegates every other key here, so the same null reaches its callers.
			default:
				return null;
		}
	}
}
