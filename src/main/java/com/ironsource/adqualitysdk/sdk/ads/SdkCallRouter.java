/*
 * Runs one fixed accessor per instance, chosen by the classId passed at construction. Depending on
 * that branch, it reads a field from a Unity Ads, Vungle or Pangle object in args, calls a static
 * Unity getter or setter, or maps a string key to a Unity enum constant. execute casts each args
 * entry to the type its branch expects, so an argument of the wrong type throws
 * ClassCastException. Any classId outside 0 to 27 falls to the default branch, which reads the
 * media extra info of a PangleAd.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.ironsource.adqualitysdk.sdk.StringFog;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsLoadOptions;
import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.core.properties.ClientProperties;
import com.unity3d.services.core.request.WebRequestEvent;
import com.unity3d.services.core.webview.WebViewApp;
import com.unity3d.services.core.webview.WebViewEventCategory;
import com.vungle.ads.internal.model.AdPayload;
import com.vungle.ads.internal.model.AppNode;
import com.vungle.ads.internal.model.Placement;

import gatewayprotocol.v1.DiagnosticEventRequestOuterClass;

import java.util.ArrayList;

/**
 * Runs one of several Unity, Vungle and Pangle SDK accessors, chosen by {@link #classId}.
 */
public final class SdkCallRouter implements Command {

	/**
	 * Fixed at construction and never reassigned, so every execute call on an instance takes the
	 * same branch.
	 */
	public final int classId;

	public SdkCallRouter(AbstractJsBridge jsBridge, int classId) {
		this.classId = classId;
	}

	@Override
	public final Object execute(ArrayList args, ListAdapter2 adapter) {
		String key;
		switch (classId) {
			// Maps a lookup key to a WebRequestEvent
			case 0:
				{
					// The index starts at 0, so a key hashing to 183181625 that passes equals
					// keeps 0 and returns COMPLETE. A key hashing to 2066319421 that matches gets
					// 1 and returns FAILED. Any other key becomes -1 and returns null.
					int index = 0;
					key = (String) args.get(0);
					// A null key throws NullPointerException here before any comparison.
					int hashCode = key.hashCode();
					if (hashCode != 183181625) {
						if (hashCode == 2066319421 && key.equals(StringFog.decrypt("", ""))) {
							index = 1;
						} else {
							index = -1;
						}
					} else if (!key.equals(StringFog.decrypt("", ""))) {
						index = -1;
					}
					return index != 0 ? index != 1 ? null : WebRequestEvent.FAILED : WebRequestEvent.COMPLETE;
				}
			case 1:
				return ((AppNode) args.get(0)).getAppId();
			case 2:
				return ((AdPayload.CacheableReplacement) args.get(0)).getUrl();
			case 3:
				return ((BannerView) args.get(0)).getPlacementId();
			case 4:
				// Case 4 delegates to getAdUnitCampaign, and case 21 further down delegates to
				// getUnityListener.
				return getAdUnitCampaign(args, adapter);
			case 5:
				return ((BannerView) args.get(0)).getListener();
			case 6:
				return ((Placement) args.get(0)).getReferenceId();
			case 7:
				((BannerView) args.get(0)).setListener((BannerView.IListener) args.get(1));
				return null;
			case 8:
				return ((AdPayload.AdUnit) args.get(0)).getTemplateSettings();
			case 9:
				return ((AdObject) args.get(0)).getOpportunityId();
			case 10:
				return ((Placement) args.get(0)).isRewardedVideo();
			case 11:
				return ((AdObject) args.get(0)).getPlacementId();
			case 12:
				return ((AdObject) args.get(0)).getLoadOptions();
			case 13:
				return ((UnityAdsLoadOptions) args.get(0)).getData();
			case 14:
				// Cases 14 and 20 both return the game id from ClientProperties.
				return ClientProperties.getGameId();
			case 15:
				return ((DiagnosticEventRequestOuterClass.DiagnosticEvent) args.get(0)).getPlacementId();
			case 16:
				return WebViewApp.getCurrentApp();
			case 17:
				return ((DiagnosticEventRequestOuterClass.DiagnosticEvent) args.get(0)).getStringTagsMap();
			case 18:
				// Returns the tracking token as a raw byte array rather than as the token object.
				return ((AdObject) args.get(0)).getTrackingToken().toByteArray();
			case 19:
				// Replaces the static current WebViewApp, which later case 16 calls then return.
				WebViewApp.setCurrentApp((WebViewAppInstance) args.get(0));
				return null;
			case 20:
				return ClientProperties.getGameId();
			case 21:
				return getUnityListener(args, adapter);
			// Maps a lookup key to a WebViewEventCategory
			case 22:
				// Uses the same hash-then-equals pattern as case 0. A hash hit whose equals fails
				// breaks out of the inner switch, as does an unmatched hash, and both return null.
				key = (String) args.get(0);
				switch (key.hashCode()) {
					case -1810696374:
						if (key.equals(StringFog.decrypt("", ""))) {
							return WebViewEventCategory.LIFECYCLE;
						}
						break;
					case -1166291365:
						if (key.equals(StringFog.decrypt("", ""))) {
							return WebViewEventCategory.STORAGE;
						}
						break;
					case -276710660:
						if (key.equals(StringFog.decrypt("", ""))) {
							return WebViewEventCategory.VIDEOPLAYER;
						}
						break;
					case -54373961:
						if (key.equals(StringFog.decrypt("", ""))) {
							return WebViewEventCategory.CONNECTIVITY;
						}
						break;
					case 63879010:
						if (key.equals(StringFog.decrypt("", ""))) {
							return WebViewEventCategory.CACHE;
						}
						break;
					case 1167718561:
						if (key.equals(StringFog.decrypt("", ""))) {
							return WebViewEventCategory.BROADCAST;
						}
						break;
					case 1813675631:
						if (key.equals(StringFog.decrypt("", ""))) {
							return WebViewEventCategory.REQUEST;
						}
						break;
					case 1815350732:
						if (key.equals(StringFog.decrypt("", ""))) {
							return WebViewEventCategory.RESOLVE;
						}
						break;
					case 1926303783:
						if (key.equals(StringFog.decrypt("", ""))) {
							return WebViewEventCategory.ADUNIT;
						}
						break;
					default:
						break;
				}
				return null;
			case 23:
				return ((AdPayload) args.get(0)).adUnit();
			case 24:
				return ((PAGBannerAd) args.get(0)).getBannerView();
			case 25:
				((PAGBannerAd) args.get(0)).setAdInteractionListener((PAGBannerAdInteractionListener) args.get(1));
				return null;
			case 26:
				return ((PAGRewardItem) args.get(0)).getRewardName();
			case 27:
				return ((PAGRewardItem) args.get(0)).getRewardAmount();
			default:
				// Every classId not listed above, including negatives and values above 27, lands
				// here.
				return ((PangleAd) args.get(0)).getMediaExtraInfo();
		}
	}

	/**
	 * Helper for case 4. It reads the campaign of the AdPayload.AdUnit at args index 0.
	 */
	private final Object getAdUnitCampaign(ArrayList args, ListAdapter2 adapter) {
		return ((AdPayload.AdUnit) args.get(0)).getCampaign();
	}

	/**
	 * Helper for case 21. It returns the static Unity Ads listener and does not read args.
	 */
	private final Object getUnityListener(ArrayList args, ListAdapter2 adapter) {
		return UnityAds.getListener();
	}
}
