/*
 * Connects the ad mediation layer to the Moloco SDK for banner, interstitial, interstitial video,
 * rewarded video and native ads; the other formats' methods have empty bodies. Each load method
 * reads the first AdInfo of the request for the Moloco ad unit id and the bid response. It asks
 * the SDK to create an ad object asynchronously, loads that object with the bid response, and
 * forwards the outcome to the listener registered through the matching setter. Show methods need
 * the object stored by an earlier load, and they pass SDK show callbacks on to the listener and to
 * the AdInfo tracking URLs. Video formats guard their loads with a main-thread timeout and an
 * active flag. Native ads bind their assets into host views on the main thread and report
 * impressions through ViewabilityManager.
 */
package com.igaworks.ssp.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.igaworks.ssp.AdInfo;
import com.igaworks.ssp.AdRequest;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerEventListener;
import com.igaworks.ssp.BidTokenCallback;
import com.igaworks.ssp.InterstitialEventListener;
import com.igaworks.ssp.InterstitialVideoEventListener;
import com.igaworks.ssp.LogUtil;
import com.igaworks.ssp.MediationNetwork;
import com.igaworks.ssp.MediationSettings;
import com.igaworks.ssp.ModalEventListener;
import com.igaworks.ssp.NativeEventListener;
import com.igaworks.ssp.ParamUtil;
import com.igaworks.ssp.Params;
import com.igaworks.ssp.RewardVideoEventListener;
import com.igaworks.ssp.SdkInitListener;
import com.igaworks.ssp.SplashEventListener;
import com.igaworks.ssp.SspManager;
import com.igaworks.ssp.TrackingEvent;
import com.igaworks.ssp.UrlValidator;
import com.igaworks.ssp.ViewManager2;
import com.igaworks.ssp.ViewabilityManager;
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd;
import com.igaworks.ssp.part.custom.AdPopcornSSPReactNativeAd;
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd;
import com.igaworks.ssp.part.modalad.AdPopcornSSPModalAd;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAdView;
import com.igaworks.ssp.part.nativead.binder.MediationViewBinder;
import com.igaworks.ssp.part.nativead.binder.MolocoViewBinder;
import com.igaworks.ssp.part.splash.AdPopcornSSPSplashAd;
import com.igaworks.ssp.part.video.AdPopcornSSPInterstitialVideoAd;
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.AdShowListener;
import com.moloco.sdk.publisher.Banner;
import com.moloco.sdk.publisher.Initialization;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.InterstitialAdShowListener;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.moloco.sdk.publisher.MolocoInitializationListener;
import com.moloco.sdk.publisher.NativeAd;
import com.moloco.sdk.publisher.RewardedInterstitialAd;
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener;
import com.moloco.sdk.publisher.init.MolocoInitParams;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;

import kotlin.Unit;

/**
 * One instance holds at most one SDK object per format, and each new load of a format replaces the
 * object and id stored for it. The adInfo field is shared by all formats, so tracking URLs fired
 * at show or click time come from the most recent load of any format.
 */
public class MolocoAdapter implements BaseMediationAdapter {
	/**
	 * Identifies the mediator to the Moloco SDK. The same instance is passed to initialization, to
	 * bid token requests and to every create call in this class.
	 */
	private static final MediationInfo mediationInfo = new MediationInfo("AdPopcornSSP");
	/**
	 * Static, so one successful initialization seen by any adapter instance makes later
	 * initializeSDK calls on every instance return early. Only onSdkInitResult sets it, and only
	 * on SUCCESS.
	 */
	private static boolean sdkInitialized = false;
	private Context context;
	/**
	 * Bound to the main looper, so timeouts, banner view insertion, native view binding and bitmap
	 * assignment run on the UI thread no matter which thread the SDK callbacks arrive on.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private String placementId;
	/**
	 * The SDK native ad from the latest successful createNativeAd. The click and impression hooks
	 * check it for null, so they do nothing after destroyNativeAd clears it.
	 */
	private NativeAd nativeAd;
	/**
	 * The view registered with ViewabilityManager. It is kept so that destroyNativeAd can
	 * unregister the same view it registered.
	 */
	private View nativeAdView;
	private NativeEventListener nativeListener;
	/**
	 * Only checkValidMediation assigns this field.
	 */
	private MolocoInitializationListener initializationListener;
	/**
	 * Caller-supplied ids are echoed back in listener callbacks. Each is overwritten by the latest
	 * load, and for video formats also by the latest show.
	 */
	private int bannerId = 0;
	private int rewardVideoId = 0;
	/**
	 * Created once and reused, because Handler.removeCallbacks only removes postings of the same
	 * Runnable instance.
	 */
	private Runnable rewardTimeoutRunnable;
	/**
	 * True while a reward load is waiting for its result. cancelTimeouts clears it, so a timeout
	 * runnable that still runs afterward does nothing.
	 */
	private boolean rewardTimeoutPending = true;
	/**
	 * Gates reward video events. A load sets it, and destroyRewardVideoAd or onAdHidden clears it.
	 * While it is false, load results, timeouts, show success and show failure are not forwarded,
	 * but close, click and reward callbacks are.
	 */
	private boolean rewardVideoShowing = false;
	private int interstitialVideoId = 0;
	private Runnable interstitialTimeoutRunnable;
	/**
	 * Same role as rewardTimeoutPending, but for the interstitial video timer.
	 */
	private boolean interstitialTimeoutPending = true;
	/**
	 * Gates interstitial video events. A load sets it, and destroyInterstitialVideoAd or
	 * onAdHidden clears it. While it is false, load results, timeouts, show success and show
	 * failure are dropped, but onClosed and onClickAd are still sent.
	 */
	private boolean interstitialVideoActive = false;
	private int interstitialId = 0;
	private BannerEventListener bannerListener;
	private InterstitialEventListener interstitialListener;
	private InterstitialVideoEventListener interstitialVideoListener;
	private RewardVideoEventListener rewardVideoListener;
	/**
	 * The AdInfo from the most recent load of any format. Every impression and click tracking loop
	 * in this class reads this one field.
	 */
	private AdInfo adInfo;
	/**
	 * The interstitial and interstitial video formats use the same SDK type but separate fields,
	 * so loading one format does not replace the other's ad.
	 */
	private Banner banner;
	private InterstitialAd interstitialAd;
	private InterstitialAd interstitialVideoAd;
	private RewardedInterstitialAd rewardedInterstitialAd;

	@Override
	public void checkValidMediation() {
		// Only stores a listener whose status callback has an empty body. No other work happens
		// here.
		this.initializationListener = new MolocoInitializationListener() {
			@Override
			public void onMolocoInitializationStatus(MolocoInitStatus molocoInitStatus) {
			}
		};
	}

	@Override
	public void destroyBannerAd() {
		// Destroy releases the SDK banner, and nulling the field leaves room for the next
		// startBannerAd to store a new one.
		if (this.banner != null) {
			this.banner.destroy();
			this.banner = null;
		}
	}

	@Override
	public void destroyInterstitial() {
		if (this.interstitialAd != null) {
			this.interstitialAd.destroy();
			this.interstitialAd = null;
		}
	}

	@Override
	public void destroyInterstitialVideoAd() {
		// Clearing the active flag first stops any load or show result still in flight from
		// reaching the listener. Passing false to cancelTimeouts selects the interstitial video
		// timer.
		this.interstitialVideoActive = false;
		this.cancelTimeouts(false);
		if (this.interstitialVideoAd != null) {
			this.interstitialVideoAd.destroy();
			this.interstitialVideoAd = null;
		}
	}

	@Override
	public void destroyModalAd() {
	}

	@Override
	public void destroyNativeAd() {
		// The view is unregistered before its reference is dropped, because the viewability
		// registration is keyed by this placement id and this view.
		if (this.nativeAdView != null) {
			ViewabilityManager.getInstance().unregister(this.placementId, this.nativeAdView);
			this.nativeAdView = null;
		}
		if (this.nativeAd != null) {
			this.nativeAd.destroy();
			this.nativeAd = null;
		}
	}

	@Override
	public void destroyReactNativeAd() {
	}

	@Override
	public void destroyRewardVideoAd() {
		// Clearing the flag first suppresses any reward load or show result still in flight.
		// Passing true selects the reward timer.
		this.rewardVideoShowing = false;
		this.cancelTimeouts(true);
		if (this.rewardedInterstitialAd != null) {
			this.rewardedInterstitialAd.destroy();
			this.rewardedInterstitialAd = null;
		}
	}

	@Override
	public void destroySplashAd() {
	}

	public String getAPPlacementId() {
		return this.placementId;
	}

	@Override
	public void getAsyncBiddingToken(final Context context, final int format, final BidTokenCallback callback) {
	}

	@Override
	public void getAsyncBiddingToken(Context context, final BidTokenCallback callback) {
		try {
			// The SDK delivers the token asynchronously to reportBidTokenResult. A synchronous
			// throw, for example when the SDK classes are missing at runtime, is caught and
			// reported as onFailure.
			Params.logDebug(this.placementId, Thread.currentThread(), "MolocoAdapter.getAsyncBiddingToken()");
			Moloco.getBidToken(MolocoAdapter.mediationInfo, context,
					(bidToken, errorType) -> reportBidTokenResult(callback, bidToken, errorType));
		} catch (Throwable e) {
			Params.logException(Thread.currentThread(), e);
			if (callback != null) {
				callback.onFailure();
			}
		}
	}

	@Override
	public String getBiddingToken(Context context) {
		return "";
	}

	@Override
	public String getNetworkName() {
		return MediationNetwork.MOLOCO.getName();
	}

	@Override
	public String getSDKVersion() {
		try {
			// Reads the public static SDK_VERSION_NAME field of the SDK's BuildConfig by
			// reflection. Passing null to get works because the field is static.
			Class<?> buildCfgClass = Class.forName("com.moloco.sdk.BuildConfig");
			Field field = buildCfgClass.getField("SDK_VERSION_NAME");
			return (String) field.get(null);
		} catch (Throwable e) {
			// A missing class or field, or a value that is not a String, ends here, and the method
			// returns N/A.
			LogUtil.logThrowable(e, "MolocoAdapter SDK not available or incompatible: ",
					this.placementId, Thread.currentThread());
			return "N/A";
		}
	}

	@Override
	public void initializeSDK(final Context context, final MediationSettings param, final SdkInitListener listener) {
		try {
			// Either the static flag or the SDK's own isInitialized check short-circuits repeated
			// calls. Completion is still reported so that callers waiting on the listener can
			// proceed.
			if (MolocoAdapter.sdkInitialized || Moloco.isInitialized()) {
				Params.logDebug(this.placementId, Thread.currentThread(), "MolocoAdapter already initialized");
				if (listener != null) listener.onInitializationFinished();
				return;
			}

			// The app key comes from the mediation settings under moloco_app_key. When the key is
			// missing, the listener is still told initialization finished, so
			// onInitializationFinished signals completion rather than success.
			String appKey = param.getValue("moloco_app_key");
			if (appKey == null || appKey.isEmpty()) {
				Params.logError(this.placementId, Thread.currentThread(),
						"MolocoAdapter initializeSDK failed: appKey is null");
				if (listener != null) listener.onInitializationFinished();
				return;
			}

			Params.logDebug(this.placementId, Thread.currentThread(), "MolocoAdapter initializeSDK");
			// Passing the application context means the SDK keeps no reference to the caller's
			// Activity through these params.
			MolocoInitParams initParams = new MolocoInitParams(
					context.getApplicationContext(), appKey, MolocoAdapter.mediationInfo);
			// The result arrives later through onSdkInitResult, which reports completion to the
			// listener in both outcomes.
			Moloco.initialize(initParams, status -> onSdkInitResult(listener, status));
		} catch (Throwable e) {
			Params.logException(Thread.currentThread(), e);
			if (listener != null) listener.onInitializationFinished();
		}
	}

	@Override
	public void internalStopBannerAd() {
		// Delegates to stopBannerTimer, whose body is empty.
		this.stopBannerTimer();
	}

	@Override
	public void loadInterstitial(final Context context, AdPopcornSSPInterstitialAd adSpace,
	                             final AdRequest adRequest, boolean forceBid, int interstitialId) {
		try {
			// The id and context are stored first, so the catch block and the asynchronous
			// callbacks report against this request.
			this.interstitialId = interstitialId;
			this.context = context;

			// Both values come from the first AdInfo. getAdUnitId and getAdId catch their own
			// errors, but the direct get(0) below throws on an empty list, and that throw lands in
			// the catch block.
			String molocoAdUnitId = this.getAdUnitId(adRequest);
			final String bidResponse = this.getAdId(adRequest);
			this.adInfo = (AdInfo) adRequest.getAdInfoList().get(0);

			Params.logDebug(this.placementId, Thread.currentThread(),
					"MolocoAdapter.loadInterstitial() adUnitId: " + molocoAdUnitId);

			// Creation is asynchronous, and the callback is a Kotlin function returning Unit, so
			// every branch returns Unit.INSTANCE. A non-null error or a null ad ends the request
			// with onLoadFailed.
			Moloco.createInterstitial(MolocoAdapter.mediationInfo, molocoAdUnitId, null,
					(createdAd, error) -> {
						if (error != null || createdAd == null) {
							Params.logError(this.placementId, Thread.currentThread(),
									"MolocoAdapter interstitial create failed: " + error);
							if (this.interstitialListener != null) {
								this.interstitialListener.onLoadFailed(this.interstitialId, "create failed");
							}
							return Unit.INSTANCE;
						}
						// Stored so that showInterstitial can later check isLoaded and show it.
						// The load uses the bid response taken from the first AdInfo.
						this.interstitialAd = createdAd;
						this.interstitialAd.load(bidResponse, new AdLoad.Listener() {
							@Override
							public void onAdLoadSuccess(MolocoAd molocoAd) {
								Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter interstitial onAdLoaded");
								if (MolocoAdapter.this.interstitialListener != null) {
									MolocoAdapter.this.interstitialListener.onLoadSuccess(
											MolocoAdapter.this.interstitialId);
								}
							}

							@Override
							public void onAdLoadFailed(MolocoAdError loadError) {
								Params.logError(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter interstitial onAdLoaded failed: " + loadError);
								if (MolocoAdapter.this.interstitialListener != null) {
									MolocoAdapter.this.interstitialListener.onLoadFailed(
											MolocoAdapter.this.interstitialId, loadError.toString());
								}
							}
						});
						return Unit.INSTANCE;
					}
			);
		} catch (Throwable e) {
			Params.logException(Thread.currentThread(), e);
			if (this.interstitialListener != null) {
				// This passes the parameter id, which equals the field assigned at the top of the
				// try block.
				this.interstitialListener.onLoadFailed(interstitialId, e.getMessage());
			}
		}
	}

	@Override
	public void loadInterstitialVideoAd(final Context context, AdPopcornSSPInterstitialVideoAd adSpace,
	                                    final AdRequest adRequest, boolean forceBid, int interstitialVideoId) {
		try {
			// The request is marked active and the timer armed before anything can fail, so the
			// timeout runnable and every result callback see this request.
			this.interstitialVideoActive = true;
			this.interstitialTimeoutPending = true;
			this.interstitialVideoId = interstitialVideoId;
			this.context = context;

			// A timeout of zero or less disables the timer. For example, with 5000 ms and a load
			// success at 3000 ms, onAdLoadSuccess cancels the posting. If there is no result by
			// 5000 ms, onInterstitialVideoTimeout reports "time out".
			long timeout = adSpace.getNetworkScheduleTimeout();
			if (timeout > 0L) {
				if (this.interstitialTimeoutRunnable == null) {
					this.interstitialTimeoutRunnable = () -> this.onInterstitialVideoTimeout();
				}
				this.mainHandler.postDelayed(this.interstitialTimeoutRunnable, timeout);
			}

			String molocoAdUnitId = this.getAdUnitId(adRequest);
			final String bidResponse = this.getAdId(adRequest);
			this.adInfo = (AdInfo) adRequest.getAdInfoList().get(0);

			Params.logDebug(this.placementId, Thread.currentThread(),
					"MolocoAdapter.loadInterstitialVideoAd() adUnitId: " + molocoAdUnitId);

			Moloco.createInterstitial(MolocoAdapter.mediationInfo, molocoAdUnitId, null,
					(createdAd, error) -> {
						if (error != null || createdAd == null) {
							Params.logError(this.placementId, Thread.currentThread(),
									"MolocoAdapter IV create failed: " + error);
							// Every outcome cancels the timer before reporting, so the timeout
							// cannot send a second result after this one.
							this.cancelTimeouts(false);
							if (this.interstitialVideoActive && this.interstitialVideoListener != null) {
								this.interstitialVideoListener.onLoadFailed(
										this.interstitialVideoId, "create failed");
							}
							return Unit.INSTANCE;
						}
						// Kept separate from interstitialAd so that showInterstitialVideoAd shows
						// this object.
						this.interstitialVideoAd = createdAd;
						this.interstitialVideoAd.load(bidResponse, new AdLoad.Listener() {
							@Override
							public void onAdLoadSuccess(MolocoAd molocoAd) {
								Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter IV onAdLoaded");
								// Cancelling first means the timer cannot report a failure after
								// this success has been delivered.
								MolocoAdapter.this.cancelTimeouts(false);
								if (MolocoAdapter.this.interstitialVideoActive
										&& MolocoAdapter.this.interstitialVideoListener != null) {
									MolocoAdapter.this.interstitialVideoListener.onLoadSuccess(
											MolocoAdapter.this.interstitialVideoId);
								}
							}

							@Override
							public void onAdLoadFailed(MolocoAdError loadError) {
								Params.logError(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter IV onAdLoaded failed: " + loadError);
								MolocoAdapter.this.cancelTimeouts(false);
								if (MolocoAdapter.this.interstitialVideoActive
										&& MolocoAdapter.this.interstitialVideoListener != null) {
									MolocoAdapter.this.interstitialVideoListener.onLoadFailed(
											MolocoAdapter.this.interstitialVideoId, loadError.toString());
								}
							}
						});
						return Unit.INSTANCE;
					}
			);
		} catch (Throwable e) {
			// The timer is cancelled before the failure is reported, so a pending timeout cannot
			// fire a second failure for the same request.
			this.cancelTimeouts(false);
			Params.logException(Thread.currentThread(), e);
			if (this.interstitialVideoActive && this.interstitialVideoListener != null) {
				this.interstitialVideoListener.onLoadFailed(this.interstitialVideoId, e.getMessage());
			}
		}
	}

	@Override
	public void loadModalAd(Context context, AdRequest adRequest, int modalId, AdPopcornSSPModalAd adSpace) {
	}

	@Override
	public void loadNativeAd(final Context context, final AdRequest adRequest, boolean forceBid,
	                         final int nativeId, final AdPopcornSSPNativeAd adSpace) {
		try {
			// The view binder supplies the view ids that bindNativeViews fills. Without it nothing
			// can be bound, so the load fails with code 3 before any SDK call.
			if (adSpace.getMolocoViewBinder() == null) {
				Params.logInfo(this.placementId, Thread.currentThread(), "MolocoAdapter viewBinder is null");
				if (this.nativeListener != null) {
					this.nativeListener.onLoadFailed(nativeId, 3, "viewBinder is null");
				}
				return;
			}

			this.context = context;
			String molocoAdUnitId = this.getAdUnitId(adRequest);
			final String bidResponse = this.getAdId(adRequest);
			this.adInfo = (AdInfo) adRequest.getAdInfoList().get(0);
			// Captured before the asynchronous creation, so the load callback binds with the
			// binder that was present when the request was made.
			final MolocoViewBinder viewBinder = adSpace.getMolocoViewBinder();

			Params.logDebug(this.placementId, Thread.currentThread(),
					"MolocoAdapter.loadNativeAd() adUnitId: " + molocoAdUnitId);

			Moloco.createNativeAd(MolocoAdapter.mediationInfo, molocoAdUnitId, null,
					(createdAd, error) -> {
						if (error != null || createdAd == null) {
							Params.logError(this.placementId, Thread.currentThread(),
									"MolocoAdapter native createNativeAd failed: " + error);
							if (this.nativeListener != null) {
								// Code 2 marks SDK creation or load failures, code 3 a missing
								// binder, and code 0 an exception thrown inside this method.
								this.nativeListener.onLoadFailed(nativeId, 2, "createNativeAd failed");
							}
							return Unit.INSTANCE;
						}
						this.nativeAd = createdAd;
						// Sends the AdInfo tracking URLs when the SDK reports an impression or a
						// general click. This class calls the SDK's handleImpression and
						// handleGeneralAdClick from the viewability and click hooks installed
						// during binding.
						this.nativeAd.setInteractionListener(new NativeAd.InteractionListener() {
							@Override
							public void onImpressionHandled() {
								try {
									if (MolocoAdapter.this.adInfo != null
											&& MolocoAdapter.this.adInfo.getImpressionTrackingUrls() != null) {
										// Each URL is checked with UrlValidator, and invalid
										// entries are skipped. An exception is printed and
										// swallowed, which stops the remaining URLs but leaves the
										// ad untouched.
										for (int i = 0; i < MolocoAdapter.this.adInfo.getImpressionTrackingUrls().size(); i++) {
											String url = (String) MolocoAdapter.this.adInfo.getImpressionTrackingUrls().get(i);
											if (UrlValidator.isValid(url)) {
												Params.logInfo(MolocoAdapter.this.placementId, Thread.currentThread(),
														"MolocoAdapter native impression url : " + url);
												SspManager.getInstance().getTracker().sendTracking(context,
														TrackingEvent.Type.IMPRESSION, url);
											}
										}
									}
								} catch (Throwable e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onGeneralClickHandled() {
								try {
									if (MolocoAdapter.this.adInfo != null
											&& MolocoAdapter.this.adInfo.getClickTrackingUrls() != null) {
										// Click tracking URLs go through the same tracker, and
										// each one is validated first.
										for (int i = 0; i < MolocoAdapter.this.adInfo.getClickTrackingUrls().size(); i++) {
											String url = (String) MolocoAdapter.this.adInfo.getClickTrackingUrls().get(i);
											if (UrlValidator.isValid(url)) {
												Params.logInfo(MolocoAdapter.this.placementId, Thread.currentThread(),
														"MolocoAdapter native click url : " + url);
												SspManager.getInstance().getTracker().sendTracking(context,
														TrackingEvent.Type.IMPRESSION, url);
											}
										}
									}
								} catch (Throwable e) {
									e.printStackTrace();
								}
							}
						});
						this.nativeAd.load(bidResponse, new AdLoad.Listener() {
							@Override
							public void onAdLoadSuccess(MolocoAd molocoAd) {
								Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter native onAdLoaded");
								// Success is reported before binding, because scheduleNativeBind
								// only posts the view work to the main thread. The listener
								// therefore runs before any view holds the assets.
								if (MolocoAdapter.this.nativeListener != null) {
									MolocoAdapter.this.nativeListener.onLoadSuccess(nativeId);
								}
								MolocoAdapter.this.scheduleNativeBind(adSpace, viewBinder);
							}

							@Override
							public void onAdLoadFailed(MolocoAdError loadError) {
								Params.logError(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter native onAdLoadFailed: " + loadError);
								if (MolocoAdapter.this.nativeListener != null) {
									MolocoAdapter.this.nativeListener.onLoadFailed(
											nativeId, 2, loadError.toString());
								}
							}
						});
						return Unit.INSTANCE;
					}
			);
		} catch (Throwable e) {
			Params.logException(Thread.currentThread(), e);
			if (this.nativeListener != null) {
				this.nativeListener.onLoadFailed(nativeId, 0, e.getMessage());
			}
		}
	}

	@Override
	public void loadNativeAd(final Context context, final AdRequest adRequest, boolean forceBid,
	                         final int nativeId, final AdPopcornSSPNativeAdView adView) {
		try {
			// This overload needs the generic MediationViewBinder of the AdPopcornSSPNativeAdView.
			// If it is missing, the load fails with code 3 and nothing is logged.
			if (adView.getMediationViewBinder() == null) {
				if (this.nativeListener != null) {
					this.nativeListener.onLoadFailed(nativeId, 3, "MediationViewBinder is null");
				}
				return;
			}

			this.context = context;
			String molocoAdUnitId = this.getAdUnitId(adRequest);
			final String bidResponse = this.getAdId(adRequest);
			// As in the other overload, an empty AdInfo list throws here and is reported with code
			// 0.
			this.adInfo = (AdInfo) adRequest.getAdInfoList().get(0);

			Params.logDebug(this.placementId, Thread.currentThread(),
					"MolocoAdapter.loadNativeAd(View) adUnitId: " + molocoAdUnitId);

			Moloco.createNativeAd(MolocoAdapter.mediationInfo, molocoAdUnitId, null,
					(createdAd, error) -> {
						if (error != null || createdAd == null) {
							if (this.nativeListener != null) {
								this.nativeListener.onLoadFailed(nativeId, 2, "createNativeAd failed");
							}
							return Unit.INSTANCE;
						}
						this.nativeAd = createdAd;
						// Same tracking behavior as the other native overload, reading the shared
						// adInfo when each callback fires.
						this.nativeAd.setInteractionListener(new NativeAd.InteractionListener() {
							@Override
							public void onImpressionHandled() {
								try {
									if (MolocoAdapter.this.adInfo != null
											&& MolocoAdapter.this.adInfo.getImpressionTrackingUrls() != null) {
										for (int i = 0; i < MolocoAdapter.this.adInfo.getImpressionTrackingUrls().size(); i++) {
											String url = (String) MolocoAdapter.this.adInfo.getImpressionTrackingUrls().get(i);
											if (UrlValidator.isValid(url)) {
												Params.logInfo(MolocoAdapter.this.placementId, Thread.currentThread(),
														"MolocoAdapter native impression url : " + url);
												SspManager.getInstance().getTracker().sendTracking(context,
														TrackingEvent.Type.IMPRESSION, url);
											}
										}
									}
								} catch (Throwable e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onGeneralClickHandled() {
								try {
									if (MolocoAdapter.this.adInfo != null
											&& MolocoAdapter.this.adInfo.getClickTrackingUrls() != null) {
										for (int i = 0; i < MolocoAdapter.this.adInfo.getClickTrackingUrls().size(); i++) {
											String url = (String) MolocoAdapter.this.adInfo.getClickTrackingUrls().get(i);
											if (UrlValidator.isValid(url)) {
												Params.logInfo(MolocoAdapter.this.placementId, Thread.currentThread(),
														"MolocoAdapter native click url : " + url);
												SspManager.getInstance().getTracker().sendTracking(context,
														TrackingEvent.Type.IMPRESSION, url);
											}
										}
									}
								} catch (Throwable e) {
									e.printStackTrace();
								}
							}
						});
						this.nativeAd.load(bidResponse, new AdLoad.Listener() {
							@Override
							public void onAdLoadSuccess(MolocoAd molocoAd) {
								Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter native onAdLoaded");
								if (MolocoAdapter.this.nativeListener != null) {
									MolocoAdapter.this.nativeListener.onLoadSuccess(nativeId);
								}
								// This path inflates the binder's layout and replaces the children
								// of adView, whereas the other overload fills views that already
								// exist in the ad space.
								MolocoAdapter.this.scheduleMediationNativeBind(adView);
							}

							@Override
							public void onAdLoadFailed(MolocoAdError loadError) {
								Params.logError(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter native onAdLoadFailed: " + loadError);
								if (MolocoAdapter.this.nativeListener != null) {
									MolocoAdapter.this.nativeListener.onLoadFailed(
											nativeId, 2, loadError.toString());
								}
							}
						});
						return Unit.INSTANCE;
					}
			);
		} catch (Throwable e) {
			Params.logException(Thread.currentThread(), e);
			if (this.nativeListener != null) {
				this.nativeListener.onLoadFailed(nativeId, 0, e.getMessage());
			}
		}
	}

	@Override
	public void loadReactNativeAd(Context context, AdRequest adRequest, boolean forceBid,
	                              int reactNativeId, AdPopcornSSPReactNativeAd adSpace) {
	}

	@Override
	public void loadRewardVideoAd(final Context context, AdPopcornSSPRewardVideoAd adSpace,
	                              final AdRequest adRequest, boolean forceBid, int rewardVideoId) {
		try {
			// The request is marked active and its timer armed before any call that can throw, so
			// the catch block and the timeout report this request.
			this.rewardVideoShowing = true;
			this.rewardTimeoutPending = true;
			this.rewardVideoId = rewardVideoId;
			this.context = context;

			// A value of zero or less means no timer. Otherwise the single reusable runnable is
			// posted, so cancelTimeouts(true) can remove exactly that posting.
			long timeout = adSpace.getNetworkScheduleTimeout();
			if (timeout > 0L) {
				if (this.rewardTimeoutRunnable == null) {
					this.rewardTimeoutRunnable = () -> this.onRewardTimeout();
				}
				this.mainHandler.postDelayed(this.rewardTimeoutRunnable, timeout);
			}

			String molocoAdUnitId = this.getAdUnitId(adRequest);
			final String bidResponse = this.getAdId(adRequest);
			this.adInfo = (AdInfo) adRequest.getAdInfoList().get(0);

			Params.logDebug(this.placementId, Thread.currentThread(),
					"MolocoAdapter.loadRewardVideoAd() adUnitId: " + molocoAdUnitId);

			// A rewarded interstitial backs the reward video format, and its show listener adds
			// the reward callbacks.
			Moloco.createRewardedInterstitial(MolocoAdapter.mediationInfo, molocoAdUnitId, null,
					(createdAd, error) -> {
						if (error != null || createdAd == null) {
							Params.logError(this.placementId, Thread.currentThread(),
									"MolocoAdapter RV create failed: " + error);
							// Stopping the timer before reporting the failure keeps the timeout
							// from sending a second failure.
							this.cancelTimeouts(true);
							if (this.rewardVideoShowing && this.rewardVideoListener != null) {
								this.rewardVideoListener.onLoadFailed(this.rewardVideoId, "create failed");
							}
							return Unit.INSTANCE;
						}
						this.rewardedInterstitialAd = createdAd;
						this.rewardedInterstitialAd.load(bidResponse, new AdLoad.Listener() {
							@Override
							public void onAdLoadSuccess(MolocoAd molocoAd) {
								Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter RV onAdLoaded");
								// Cancelling first prevents a later timeout from reporting failure
								// for an ad that has already loaded.
								MolocoAdapter.this.cancelTimeouts(true);
								if (MolocoAdapter.this.rewardVideoShowing
										&& MolocoAdapter.this.rewardVideoListener != null) {
									MolocoAdapter.this.rewardVideoListener.onLoadSuccess(
											MolocoAdapter.this.rewardVideoId);
								}
							}

							@Override
							public void onAdLoadFailed(MolocoAdError loadError) {
								Params.logError(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter RV onAdLoadFailed: " + loadError);
								MolocoAdapter.this.cancelTimeouts(true);
								if (MolocoAdapter.this.rewardVideoShowing
										&& MolocoAdapter.this.rewardVideoListener != null) {
									MolocoAdapter.this.rewardVideoListener.onLoadFailed(
											MolocoAdapter.this.rewardVideoId, loadError.toString());
								}
							}
						});
						return Unit.INSTANCE;
					}
			);
		} catch (Throwable e) {
			// Cancel first, so the pending timeout cannot report a second failure.
			this.cancelTimeouts(true);
			Params.logException(Thread.currentThread(), e);
			if (this.rewardVideoShowing && this.rewardVideoListener != null) {
				this.rewardVideoListener.onLoadFailed(this.rewardVideoId, e.getMessage());
			}
		}
	}

	@Override
	public void loadSplashAd(Context context, AdRequest adRequest, int reactNativeId, AdPopcornSSPSplashAd adSpace) {
	}

	@Override
	public void onPauseBanner() {
	}

	@Override
	public void onResumeBanner() {
	}

	@Override
	public void pauseInterstitialVideoAd() {
	}

	@Override
	public void pauseRewardVideoAd() {
	}

	@Override
	public void resumeInterstitial() {
	}

	@Override
	public void resumeInterstitialVideoAd() {
	}

	@Override
	public void resumeRewardVideoAd() {
	}

	@Override
	public void setAPPlacementId(String placementId) {
		this.placementId = placementId;
	}

	@Override
	public void setBannerMediationAdapterEventListener(BannerEventListener listener) {
		this.bannerListener = listener;
	}

	@Override
	public void setCustomExtras(HashMap<String, Object> extras) {
	}

	@Override
	public void setInterstitialMediationAdapterEventListener(InterstitialEventListener listener) {
		this.interstitialListener = listener;
	}

	@Override
	public void setInterstitialVideoMediationAdapterEventListener(InterstitialVideoEventListener listener) {
		this.interstitialVideoListener = listener;
	}

	@Override
	public void setModalAdMediationAdapterEventListener(ModalEventListener listener) {
	}

	@Override
	public void setNativeMediationAdapterEventListener(NativeEventListener listener) {
		this.nativeListener = listener;
	}

	@Override
	public void setReactNativeMediationAdapterEventListener(ViewManager2 viewManager2) {
	}

	@Override
	public void setRewardVideoMediationAdapterEventListener(RewardVideoEventListener listener) {
		this.rewardVideoListener = listener;
	}

	@Override
	public void setSplashMediationAdapterEventListener(SplashEventListener listener) {
	}

	@Override
	public void showInterstitial(final Context context, AdRequest adRequest, boolean forceBid, int interstitialId) {
		try {
			Params.logDebug(this.placementId, Thread.currentThread(), "MolocoAdapter.showInterstitial()");
			// Shows only an ad that an earlier load stored and that the SDK reports as loaded.
			// Otherwise onShowFailed is sent immediately.
			if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
				this.interstitialAd.show(new InterstitialAdShowListener() {
					@Override
					public void onAdShowSuccess(MolocoAd molocoAd) {
						Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter interstitial onAdShowSuccess");
						// The listener hears of the show before the impression URLs are sent.
						// Tracking errors are printed and never reach the listener.
						if (MolocoAdapter.this.interstitialListener != null) {
							MolocoAdapter.this.interstitialListener.onShowSuccess(MolocoAdapter.this.interstitialId);
						}
						try {
							if (MolocoAdapter.this.adInfo != null
									&& MolocoAdapter.this.adInfo.getImpressionTrackingUrls() != null) {
								for (int i = 0; i < MolocoAdapter.this.adInfo.getImpressionTrackingUrls().size(); i++) {
									String url = (String) MolocoAdapter.this.adInfo.getImpressionTrackingUrls().get(i);
									if (UrlValidator.isValid(url)) {
										Params.logInfo(MolocoAdapter.this.placementId, Thread.currentThread(),
												"MolocoAdapter onAdShowSuccess url : " + url);
										SspManager.getInstance().getTracker().sendTracking(context,
												TrackingEvent.Type.IMPRESSION, url);
									}
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAdShowFailed(MolocoAdError molocoAdError) {
						Params.logError(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter interstitial onAdShowFailed: " + molocoAdError);
						if (MolocoAdapter.this.interstitialListener != null) {
							MolocoAdapter.this.interstitialListener.onShowFailed(MolocoAdapter.this.interstitialId);
						}
					}

					@Override
					public void onAdHidden(MolocoAd molocoAd) {
						Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter interstitial onAdHidden");
						if (MolocoAdapter.this.interstitialListener != null) {
							// onClosed receives 0 here, not the interstitial id.
							MolocoAdapter.this.interstitialListener.onClosed(0);
						}
					}

					@Override
					public void onAdClicked(MolocoAd molocoAd) {
						Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter interstitial onAdClicked");
						if (MolocoAdapter.this.interstitialListener != null) {
							// The click is forwarded to the listener first, and the click tracking
							// URLs from the shared adInfo are sent afterward.
							MolocoAdapter.this.interstitialListener.onClicked();
						}
						try {
							if (MolocoAdapter.this.adInfo != null
									&& MolocoAdapter.this.adInfo.getClickTrackingUrls() != null) {
								for (int i = 0; i < MolocoAdapter.this.adInfo.getClickTrackingUrls().size(); i++) {
									String url = (String) MolocoAdapter.this.adInfo.getClickTrackingUrls().get(i);
									if (UrlValidator.isValid(url)) {
										Params.logInfo(MolocoAdapter.this.placementId, Thread.currentThread(),
												"MolocoAdapter onAdClicked url : " + url);
										SspManager.getInstance().getTracker().sendTracking(context,
												TrackingEvent.Type.IMPRESSION, url);
									}
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				});
				return;
			}
			if (this.interstitialListener != null) {
				this.interstitialListener.onShowFailed(this.interstitialId);
			}
		} catch (Throwable e) {
			if (this.interstitialListener != null) {
				// Any exception thrown while starting the show is reported as a show failure.
				this.interstitialListener.onShowFailed(interstitialId);
			}
		}
	}

	@Override
	public void showInterstitialVideoAd(final Context context, AdRequest adRequest,
	                                    boolean forceBid, int interstitialVideoId) {
		try {
			Params.logDebug(this.placementId, Thread.currentThread(), "MolocoAdapter.showInterstitialVideoAd()");
			// The id from the show call replaces the one from load, so the show callbacks report
			// this id.
			this.interstitialVideoId = interstitialVideoId;
			if (this.interstitialVideoAd != null && this.interstitialVideoAd.isLoaded()) {
				this.interstitialVideoAd.show(new InterstitialAdShowListener() {
					@Override
					public void onAdShowSuccess(MolocoAd molocoAd) {
						Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter interstitialVideo onAdShowed");
						// Show success and failure are forwarded only while the request is still
						// active, meaning destroyInterstitialVideoAd has not run and the ad has
						// not been hidden.
						if (MolocoAdapter.this.interstitialVideoActive
								&& MolocoAdapter.this.interstitialVideoListener != null) {
							MolocoAdapter.this.interstitialVideoListener.onShowSuccess(
									MolocoAdapter.this.interstitialVideoId);
						}
						try {
							if (MolocoAdapter.this.adInfo != null
									&& MolocoAdapter.this.adInfo.getImpressionTrackingUrls() != null) {
								for (int i = 0; i < MolocoAdapter.this.adInfo.getImpressionTrackingUrls().size(); i++) {
									String url = (String) MolocoAdapter.this.adInfo.getImpressionTrackingUrls().get(i);
									if (UrlValidator.isValid(url)) {
										Params.logInfo(MolocoAdapter.this.placementId, Thread.currentThread(),
												"MolocoAdapter onAdShowSuccess url : " + url);
										SspManager.getInstance().getTracker().sendTracking(context,
												TrackingEvent.Type.IMPRESSION, url);
									}
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAdShowFailed(MolocoAdError molocoAdError) {
						Params.logError(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter interstitialVideo onAdShowFailed: " + molocoAdError);
						if (MolocoAdapter.this.interstitialVideoActive
								&& MolocoAdapter.this.interstitialVideoListener != null) {
							MolocoAdapter.this.interstitialVideoListener.onShowFailed(
									MolocoAdapter.this.interstitialVideoId);
						}
					}

					@Override
					public void onAdHidden(MolocoAd molocoAd) {
						Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter interstitialVideo onAdHidden");
						if (MolocoAdapter.this.interstitialVideoListener != null) {
							MolocoAdapter.this.interstitialVideoListener.onClosed();
						}
						// Cleared after onClosed, so later show results for this ad are dropped
						// until the next load sets the flag again.
						MolocoAdapter.this.interstitialVideoActive = false;
					}

					@Override
					public void onAdClicked(MolocoAd molocoAd) {
						Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter interstitialVideo onAdClicked");
						if (MolocoAdapter.this.interstitialVideoListener != null) {
							MolocoAdapter.this.interstitialVideoListener.onClickAd();
						}
						try {
							if (MolocoAdapter.this.adInfo != null
									&& MolocoAdapter.this.adInfo.getClickTrackingUrls() != null) {
								for (int i = 0; i < MolocoAdapter.this.adInfo.getClickTrackingUrls().size(); i++) {
									String url = (String) MolocoAdapter.this.adInfo.getClickTrackingUrls().get(i);
									if (UrlValidator.isValid(url)) {
										Params.logInfo(MolocoAdapter.this.placementId, Thread.currentThread(),
												"MolocoAdapter onAdClicked url : " + url);
										SspManager.getInstance().getTracker().sendTracking(context,
												TrackingEvent.Type.IMPRESSION, url);
									}
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				});
				return;
			}
			// With no loaded ad, the failure is still gated by the active flag, so nothing is sent
			// after a destroy.
			if (this.interstitialVideoActive && this.interstitialVideoListener != null) {
				this.interstitialVideoListener.onShowFailed(this.interstitialVideoId);
			}
		} catch (Throwable e) {
			if (this.interstitialVideoActive && this.interstitialVideoListener != null) {
				this.interstitialVideoListener.onShowFailed(interstitialVideoId);
			}
		}
	}

	@Override
	public void showModalAd(Context context, AdRequest adRequest, int modalId, AdPopcornSSPModalAd adSpace) {
	}

	@Override
	public void showRewardVideoAd(final Context context, AdRequest adRequest,
	                              boolean forceBid, int rewardVideoId) {
		try {
			Params.logDebug(this.placementId, Thread.currentThread(), "MolocoAdapter.showRewardVideoAd()");
			// The id from the show call replaces the load id for every reward callback below.
			this.rewardVideoId = rewardVideoId;
			if (this.rewardedInterstitialAd != null && this.rewardedInterstitialAd.isLoaded()) {
				this.rewardedInterstitialAd.show(new RewardedInterstitialAdShowListener() {
					@Override
					public void onAdShowSuccess(MolocoAd molocoAd) {
						Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter rewardVideoAd onAdShowSuccess");
						// Gated like the load callbacks, so a destroy before the SDK confirms the
						// show suppresses onShowSuccess.
						if (MolocoAdapter.this.rewardVideoShowing
								&& MolocoAdapter.this.rewardVideoListener != null) {
							MolocoAdapter.this.rewardVideoListener.onShowSuccess(MolocoAdapter.this.rewardVideoId);
						}
						try {
							if (MolocoAdapter.this.adInfo != null
									&& MolocoAdapter.this.adInfo.getImpressionTrackingUrls() != null) {
								for (int i = 0; i < MolocoAdapter.this.adInfo.getImpressionTrackingUrls().size(); i++) {
									String url = (String) MolocoAdapter.this.adInfo.getImpressionTrackingUrls().get(i);
									if (UrlValidator.isValid(url)) {
										Params.logInfo(MolocoAdapter.this.placementId, Thread.currentThread(),
												"MolocoAdapter onAdShowSuccess url : " + url);
										SspManager.getInstance().getTracker().sendTracking(context,
												TrackingEvent.Type.IMPRESSION, url);
									}
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAdShowFailed(MolocoAdError molocoAdError) {
						Params.logError(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter rewardVideoAd onAdShowFailed: " + molocoAdError);
						if (MolocoAdapter.this.rewardVideoShowing
								&& MolocoAdapter.this.rewardVideoListener != null) {
							MolocoAdapter.this.rewardVideoListener.onShowFailed(MolocoAdapter.this.rewardVideoId);
						}
					}

					@Override
					public void onAdHidden(MolocoAd molocoAd) {
						Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter rewardVideoAd onAdHidden");
						if (MolocoAdapter.this.rewardVideoListener != null) {
							MolocoAdapter.this.rewardVideoListener.onClosed();
						}
						// Cleared after onClosed, so later show success or failure for this ad is
						// not forwarded.
						MolocoAdapter.this.rewardVideoShowing = false;
					}

					@Override
					public void onAdClicked(MolocoAd molocoAd) {
						Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter rewardVideoAd onAdClicked");
						if (MolocoAdapter.this.rewardVideoListener != null) {
							MolocoAdapter.this.rewardVideoListener.onClickAd();
						}
						try {
							if (MolocoAdapter.this.adInfo != null
									&& MolocoAdapter.this.adInfo.getClickTrackingUrls() != null) {
								for (int i = 0; i < MolocoAdapter.this.adInfo.getClickTrackingUrls().size(); i++) {
									String url = (String) MolocoAdapter.this.adInfo.getClickTrackingUrls().get(i);
									if (UrlValidator.isValid(url)) {
										Params.logInfo(MolocoAdapter.this.placementId, Thread.currentThread(),
												"MolocoAdapter onAdClicked url : " + url);
										SspManager.getInstance().getTracker().sendTracking(context,
												TrackingEvent.Type.IMPRESSION, url);
									}
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onRewardedVideoStarted(MolocoAd molocoAd) {
						// Video start and completion are only logged. The reward is reported from
						// onUserRewarded.
						Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter rewardVideoAd onRewardedVideoStarted");
					}

					@Override
					public void onRewardedVideoCompleted(MolocoAd molocoAd) {
						Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter rewardVideoAd onRewardedVideoCompleted");
					}

					@Override
					public void onUserRewarded(MolocoAd molocoAd) {
						Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
								"MolocoAdapter rewardVideoAd onUserRewarded");
						if (MolocoAdapter.this.rewardVideoListener != null) {
							// The reward carries the network code of MediationNetwork.MOLOCO and
							// true. It is sent whenever a listener is set, whatever the value of
							// rewardVideoShowing.
							MolocoAdapter.this.rewardVideoListener.onRewarded(
									MediationNetwork.MOLOCO.getCode(), true);
						}
					}
				});
				return;
			}
			if (this.rewardVideoShowing && this.rewardVideoListener != null) {
				this.rewardVideoListener.onShowFailed(this.rewardVideoId);
			}
		} catch (Throwable e) {
			if (this.rewardVideoShowing && this.rewardVideoListener != null) {
				this.rewardVideoListener.onShowFailed(rewardVideoId);
			}
		}
	}

	@Override
	public void startBannerAd(final Context context, AdSize adSize,
	                          final AdPopcornSSPBannerAd adSpace, final AdRequest adRequest,
	                          boolean forceBid, int bannerId) {
		try {
			// The id and context are stored before any call that can throw, so the catch block and
			// the callbacks report against this request.
			this.bannerId = bannerId;
			this.context = context;

			String molocoAdUnitId = this.getAdUnitId(adRequest);
			final String bidResponse = this.getAdId(adRequest);
			this.adInfo = (AdInfo) adRequest.getAdInfoList().get(0);

			Params.logDebug(this.placementId, Thread.currentThread(),
					"MolocoAdapter.startBannerAd() adUnitId: " + molocoAdUnitId);

			// As with the other formats, a non-null error or a null banner ends the request with
			// onLoadFailed carrying bannerId.
			Moloco.createBanner(MolocoAdapter.mediationInfo, molocoAdUnitId, null,
					(createdAd, error) -> {
						if (error != null || createdAd == null) {
							Params.logError(this.placementId, Thread.currentThread(),
									"MolocoAdapter banner createBanner failed: " + error);
							if (this.bannerListener != null) {
								this.bannerListener.onLoadFailed(this.bannerId, "createBanner failed");
							}
							return Unit.INSTANCE;
						}
						this.banner = createdAd;
						// Show success sends the impression URLs and click sends the click URLs,
						// both read from the shared adInfo. onAdHidden is left empty for banners.
						this.banner.setAdShowListener(new AdShowListener() {
							@Override
							public void onAdShowSuccess(MolocoAd molocoAd) {
								Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter banner onAdShowSuccess");
								if (MolocoAdapter.this.bannerListener != null) {
									MolocoAdapter.this.bannerListener.onShowSuccess(MolocoAdapter.this.bannerId);
								}
								try {
									if (MolocoAdapter.this.adInfo != null
											&& MolocoAdapter.this.adInfo.getImpressionTrackingUrls() != null) {
										for (int i = 0; i < MolocoAdapter.this.adInfo.getImpressionTrackingUrls().size(); i++) {
											String url = (String) MolocoAdapter.this.adInfo.getImpressionTrackingUrls().get(i);
											if (UrlValidator.isValid(url)) {
												Params.logInfo(MolocoAdapter.this.placementId, Thread.currentThread(),
														"MolocoAdapter onAdShowSuccess url : " + url);
												SspManager.getInstance().getTracker().sendTracking(context,
														TrackingEvent.Type.IMPRESSION, url);
											}
										}
									}
								} catch (Throwable e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onAdShowFailed(MolocoAdError molocoAdError) {
								Params.logError(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter banner onAdShowFailed: " + molocoAdError);
								if (MolocoAdapter.this.bannerListener != null) {
									MolocoAdapter.this.bannerListener.onShowFailed(MolocoAdapter.this.bannerId);
								}
							}

							@Override
							public void onAdHidden(MolocoAd molocoAd) {
							}

							@Override
							public void onAdClicked(MolocoAd molocoAd) {
								Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter banner onAdClicked");
								if (MolocoAdapter.this.bannerListener != null) {
									MolocoAdapter.this.bannerListener.onClicked();
								}
								try {
									if (MolocoAdapter.this.adInfo != null
											&& MolocoAdapter.this.adInfo.getClickTrackingUrls() != null) {
										for (int i = 0; i < MolocoAdapter.this.adInfo.getClickTrackingUrls().size(); i++) {
											String impurl = (String) MolocoAdapter.this.adInfo.getClickTrackingUrls().get(i);
											if (UrlValidator.isValid(impurl)) {
												Params.logInfo(MolocoAdapter.this.placementId, Thread.currentThread(),
														"MolocoAdapter onAdClicked impurl : " + impurl);
												SspManager.getInstance().getTracker().sendTracking(context,
														TrackingEvent.Type.IMPRESSION, impurl);
											}
										}
									}
								} catch (Throwable e) {
									e.printStackTrace();
								}
							}
						});
						// The view is added on the main thread, as Android requires for changes to
						// the view hierarchy. The post is queued before load starts, so the banner
						// joins the ad space whatever the load outcome.
						this.mainHandler.post(() -> this.addBannerView(adSpace));
						this.banner.load(bidResponse, new AdLoad.Listener() {
							@Override
							public void onAdLoadSuccess(MolocoAd molocoAd) {
								Params.logDebug(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter banner onAdLoaded");
								if (MolocoAdapter.this.bannerListener != null) {
									// Load success calls onLoadAd with no id, while load failures
									// carry bannerId.
									MolocoAdapter.this.bannerListener.onLoadAd();
								}
							}

							@Override
							public void onAdLoadFailed(MolocoAdError loadError) {
								Params.logError(MolocoAdapter.this.placementId, Thread.currentThread(),
										"MolocoAdapter banner onAdLoadFailed: " + loadError);
								if (MolocoAdapter.this.bannerListener != null) {
									MolocoAdapter.this.bannerListener.onLoadFailed(
											MolocoAdapter.this.bannerId, loadError.toString());
								}
							}
						});
						return Unit.INSTANCE;
					}
			);
		} catch (Throwable e) {
			Params.logException(Thread.currentThread(), e);
			if (this.bannerListener != null) {
				// An exception before or during creation reports a load failure with the exception
				// message.
				this.bannerListener.onLoadFailed(bannerId, e.getMessage());
			}
		}
	}

	private void onSdkInitResult(SdkInitListener listener, MolocoInitStatus status) {
		// Only SUCCESS sets the static flag. A failure is logged with the SDK's description, so
		// the next initializeSDK call tries again.
		if (status.getInitialization() == Initialization.SUCCESS) {
			Params.logDebug(this.placementId, Thread.currentThread(), "MolocoAdapter SDK initialized");
			MolocoAdapter.sdkInitialized = true;
		} else {
			Params.logError(this.placementId, Thread.currentThread(),
					"MolocoAdapter SDK init failed: " + status.getDescription());
		}
		// Completion is reported in both branches, which makes it a signal of completion and not
		// of success.
		if (listener != null) listener.onInitializationFinished();
	}

	private String getAdUnitId(AdRequest adRequest) {
		try {
			// Reads moloco_ad_unit_id from the first AdInfo's extra params through ParamUtil. Any
			// exception, such as one from an empty AdInfo list, yields an empty string instead of
			// propagating.
			AdInfo adInfo = (AdInfo) adRequest.getAdInfoList().get(0);
			return ParamUtil.getValue(adInfo.getExtraParams(), "moloco_ad_unit_id");
		} catch (Throwable e) {
			return "";
		}
	}

	private String getAdId(AdRequest adRequest) {
		try {
			// Despite the method's name, this returns the bid response of the first AdInfo, which
			// every load passes to the SDK's load call. An exception yields an empty string.
			return ((AdInfo) adRequest.getAdInfoList().get(0)).getBidResponse();
		} catch (Throwable e) {
			return "";
		}
	}

	private void addBannerView(AdPopcornSSPBannerAd adSpace) {
		// The banner fills the width of the ad space and takes its own height.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		// A banner view that already has a parent would make addView throw, and that throw happens
		// inside a main-thread post that has no catch.
		adSpace.addView(this.banner, layoutParams);
	}

	/**
	 * true selects the reward video timer and false the interstitial video timer.
	 */
	private void cancelTimeouts(boolean isReward) {
		try {
			if (isReward) {
				// The flag is cleared as well as the posting removed, so a runnable that has
				// already been dispatched finds nothing pending and returns. The null checks allow
				// calls before any timer was ever armed.
				this.rewardTimeoutPending = false;
				if (this.mainHandler != null && this.rewardTimeoutRunnable != null) {
					this.mainHandler.removeCallbacks(this.rewardTimeoutRunnable);
				}
			} else {
				this.interstitialTimeoutPending = false;
				if (this.mainHandler != null && this.interstitialTimeoutRunnable != null) {
					this.mainHandler.removeCallbacks(this.interstitialTimeoutRunnable);
				}
			}
		} catch (Throwable e) {
			// Ignore cleanup errors
		}
	}

	public void stopBannerTimer() {
	}

	private void onRewardTimeout() {
		// Runs on the main thread after the scheduled delay. It acts only if no result has
		// cancelled it, and it reports onLoadFailed with "time out" only while the request is
		// still active.
		if (this.rewardTimeoutPending) {
			LogUtil.logMessage("Time out in : ", this.getNetworkName(), this.placementId, Thread.currentThread());
			this.cancelTimeouts(true);
			if (this.rewardVideoShowing && this.rewardVideoListener != null) {
				this.rewardVideoListener.onLoadFailed(this.rewardVideoId, "time out");
			}
		}
	}

	private void onInterstitialVideoTimeout() {
		// The interstitial video counterpart of onRewardTimeout, guarded by its own pending and
		// active flags.
		if (this.interstitialTimeoutPending) {
			LogUtil.logMessage("Time out in : ", this.getNetworkName(), this.placementId, Thread.currentThread());
			this.cancelTimeouts(false);
			if (this.interstitialVideoActive && this.interstitialVideoListener != null) {
				this.interstitialVideoListener.onLoadFailed(this.interstitialVideoId, "time out");
			}
		}
	}

	private void reportBidTokenResult(BidTokenCallback callback, String bidToken, MolocoAdError.ErrorType errorType) {
		Params.logDebug(this.placementId, Thread.currentThread(),
				"MolocoAdapter onBidTokenResult: " + (errorType == null ? "success" : errorType));
		if (callback != null) {
			if (bidToken != null && !bidToken.isEmpty()) {
				callback.onSuccess(bidToken);
			} else {
				callback.onFailure();
			}
		}
	}

	private void onNativeClick(View nativeAdView) {
		// The click hook for the inflated mediation layout. Once destroyNativeAd has cleared the
		// native ad, clicks are ignored.
		if (this.nativeAd != null) {
			this.nativeAd.handleGeneralAdClick();
		}
	}

	private void onNativeImpression(View nativeAdView, int representedValue, int customData) {
		// The viewability callback for the mediation layout. The two int arguments are not used.
		if (this.nativeAd != null) {
			this.nativeAd.handleImpression();
		}
	}

	private void scheduleNativeBind(final AdPopcornSSPNativeAd nativeAdSpace,
	                                final MolocoViewBinder binder) {
		// Reads the assets on the SDK callback thread and returns when there are none. The view
		// work is then posted to the main looper with those assets captured.
		if (this.nativeAd == null || this.nativeAd.getAssets() == null) return;
		final NativeAd.Assets assets = this.nativeAd.getAssets();
		this.mainHandler.post(() -> bindNativeViews(nativeAdSpace, binder, assets));
	}

	private void bindNativeViews(AdPopcornSSPNativeAd nativeAdSpace,
	                             MolocoViewBinder binder, NativeAd.Assets assets) {
		try {
			// nativeAdViewId names the root ad view inside the ad space. That view becomes the
			// click target and the view registered for viewability.
			View view = nativeAdSpace.findViewById(binder.nativeAdViewId);
			this.nativeAdView = view;

			// A zero id in the binder means the view is not bound. Assets that are null are
			// skipped, so the host's existing content in that view stays as it was.
			if (binder.titleViewId != 0 && assets.getTitle() != null) {
				TextView titleView = nativeAdSpace.findViewById(binder.titleViewId);
				if (titleView != null) titleView.setText(assets.getTitle());
			}

			if (binder.descriptionViewId != 0 && assets.getDescription() != null) {
				TextView bodyView = nativeAdSpace.findViewById(binder.descriptionViewId);
				if (bodyView != null) bodyView.setText(assets.getDescription());
			}

			if (binder.sponsorViewId != 0 && assets.getSponsorText() != null) {
				TextView sponsorView = nativeAdSpace.findViewById(binder.sponsorViewId);
				if (sponsorView != null) sponsorView.setText(assets.getSponsorText());
			}

			if (binder.callToActionViewId != 0 && assets.getCallToActionText() != null) {
				TextView ctaView = nativeAdSpace.findViewById(binder.callToActionViewId);
				if (ctaView != null) ctaView.setText(assets.getCallToActionText());
			}

			if (binder.iconViewId != 0 && assets.getIconUri() != null) {
				ImageView iconView = nativeAdSpace.findViewById(binder.iconViewId);
				// Icons are fetched off the main thread and set later by decodeAndSetImage.
				if (iconView != null) loadImageAsync(assets.getIconUri(), iconView);
			}

			if (binder.mediaViewId != 0) {
				FrameLayout mediaContainer = nativeAdSpace.findViewById(binder.mediaViewId);
				if (mediaContainer != null) {
					if (assets.getMediaView() != null) {
						View mediaView = assets.getMediaView();
						// A View can have only one parent, so the SDK media view is detached from
						// any earlier container before it is added. removeAllViews clears whatever
						// a previous bind put in the container.
						if (mediaView.getParent() != null) {
							((ViewGroup) mediaView.getParent()).removeView(mediaView);
						}
						mediaContainer.removeAllViews();
						mediaContainer.addView(mediaView, new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT
						));
					} else if (assets.getMainImageUri() != null) {
						// Without a media view, the main image goes into a new ImageView that is
						// scaled to fit inside the container.
						ImageView imageView = new ImageView(this.context);
						imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						mediaContainer.removeAllViews();
						mediaContainer.addView(imageView, new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT
						));
						loadImageAsync(assets.getMainImageUri(), imageView);
					}
				}
			}

			// The root view, the call-to-action and the media container share one listener, and
			// each of them reports a general click to the SDK.
			View.OnClickListener clickListener = v -> onNativeViewClick(v);
			if (this.nativeAdView != null) {
				this.nativeAdView.setOnClickListener(clickListener);
			}
			if (binder.callToActionViewId != 0) {
				View ctaView = nativeAdSpace.findViewById(binder.callToActionViewId);
				if (ctaView != null) ctaView.setOnClickListener(clickListener);
			}
			if (binder.mediaViewId != 0) {
				View mediaView = nativeAdSpace.findViewById(binder.mediaViewId);
				if (mediaView != null) mediaView.setOnClickListener(clickListener);
			}

			// Registration uses the default viewability config. Its callback,
			// onNativeViewImpression, forwards the impression to the SDK.
			if (this.nativeAdView != null && this.nativeAd != null) {
				ViewabilityManager.getInstance().register(
						this.placementId,
						this.nativeAdView,
						ViewabilityManager.Config.DEFAULT,
						(v, i, j) -> onNativeViewImpression(v, i, j)
				);
			}

			if (this.nativeAdView != null) {
				// The root view is made visible only after the assets, listeners and viewability
				// registration are in place.
				this.nativeAdView.setVisibility(View.VISIBLE);
			}
		} catch (Throwable e) {
			// Binding failures are only logged, because the listener has already received
			// onLoadSuccess.
			Params.logException(Thread.currentThread(), e);
		}
	}

	private void scheduleMediationNativeBind(final AdPopcornSSPNativeAdView adView) {
		if (this.nativeAd == null || this.nativeAd.getAssets() == null) return;
		final NativeAd.Assets assets = this.nativeAd.getAssets();
		final MediationViewBinder binder = adView.getMediationViewBinder();
		this.mainHandler.post(() -> bindMediationNativeViews(binder, assets, adView));
	}

	private void bindMediationNativeViews(MediationViewBinder binder, NativeAd.Assets assets,
	                                      AdPopcornSSPNativeAdView adView) {
		try {
			// The binder's layout is inflated with no parent. binder.hideOptionalViews runs first,
			// and each view that receives an asset below is set back to VISIBLE.
			View layout = LayoutInflater.from(this.context).inflate(binder.layoutResId, null);
			binder.hideOptionalViews(layout);

			if (binder.titleViewId != 0 && assets.getTitle() != null) {
				TextView titleView = layout.findViewById(binder.titleViewId);
				if (titleView != null) {
					titleView.setText(assets.getTitle());
					titleView.setVisibility(View.VISIBLE);
				}
			}

			if (binder.bodyViewId != 0 && assets.getDescription() != null) {
				TextView bodyView = layout.findViewById(binder.bodyViewId);
				if (bodyView != null) {
					bodyView.setText(assets.getDescription());
					bodyView.setVisibility(View.VISIBLE);
				}
			}

			if (binder.sponsoredViewId != 0 && assets.getSponsorText() != null) {
				TextView sponsorView = layout.findViewById(binder.sponsoredViewId);
				if (sponsorView != null) {
					sponsorView.setText(assets.getSponsorText());
					sponsorView.setVisibility(View.VISIBLE);
				}
			}

			if (binder.callToActionViewId != 0 && assets.getCallToActionText() != null) {
				TextView ctaView = layout.findViewById(binder.callToActionViewId);
				if (ctaView != null) {
					ctaView.setText(assets.getCallToActionText());
					ctaView.setVisibility(View.VISIBLE);
				}
			}

			if (binder.iconViewId != 0 && assets.getIconUri() != null) {
				ImageView iconView = layout.findViewById(binder.iconViewId);
				if (iconView != null) {
					iconView.setVisibility(View.VISIBLE);
					loadImageAsync(assets.getIconUri(), iconView);
				}
			}

			// The media container becomes visible only when it gets either the SDK media view or a
			// main image.
			if (binder.mediaContainerViewId != 0) {
				FrameLayout mediaContainer = layout.findViewById(binder.mediaContainerViewId);
				if (mediaContainer != null) {
					if (assets.getMediaView() != null) {
						View mediaView = assets.getMediaView();
						mediaContainer.setVisibility(View.VISIBLE);
						// Detaching from any earlier parent lets the same SDK media view be moved
						// into the new layout without addView throwing.
						if (mediaView.getParent() != null) {
							((ViewGroup) mediaView.getParent()).removeView(mediaView);
						}
						mediaContainer.removeAllViews();
						mediaContainer.addView(mediaView, new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT
						));
					} else if (assets.getMainImageUri() != null) {
						mediaContainer.setVisibility(View.VISIBLE);
						ImageView imageView = new ImageView(this.context);
						imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						mediaContainer.removeAllViews();
						mediaContainer.addView(imageView, new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT
						));
						loadImageAsync(assets.getMainImageUri(), imageView);
					}
				}
			}

			// Only the layout root and the call-to-action get the click listener in this path. The
			// media container does not get one.
			View.OnClickListener clickListener = v -> onNativeClick(v);
			layout.setOnClickListener(clickListener);
			if (binder.callToActionViewId != 0) {
				View ctaView = layout.findViewById(binder.callToActionViewId);
				if (ctaView != null) ctaView.setOnClickListener(clickListener);
			}

			// Replacing the children of adView drops any previous layout. nativeAdView then points
			// at the new layout, so destroyNativeAd unregisters it.
			adView.removeAllViews();
			adView.addView(layout);
			this.nativeAdView = layout;

			// The null check on nativeAd covers a destroy that ran between the post and this
			// binding.
			if (this.nativeAd != null) {
				ViewabilityManager.getInstance().register(
						this.placementId,
						layout,
						ViewabilityManager.Config.DEFAULT,
						(v, i, j) -> onNativeImpression(v, i, j)
				);
			}
		} catch (Throwable e) {
			Params.logException(Thread.currentThread(), e);
		}
	}

	private void loadImageAsync(final Uri imageUri, final ImageView imageView) {
		// Each image gets a new thread, because decoding may read from the network.
		new Thread(() -> decodeAndSetImage(imageUri, imageView)).start();
	}

	private void decodeAndSetImage(Uri imageUri, ImageView imageView) {
		try {
			Bitmap bitmap;
			String scheme = imageUri.getScheme();
			// A missing scheme or a file scheme is treated as a local path, and the whole URI
			// string is used when getPath returns null. Any other scheme, such as http, is opened
			// as a URL stream.
			if (scheme == null || "file".equals(scheme)) {
				String path = imageUri.getPath();
				bitmap = BitmapFactory.decodeFile(path != null ? path : imageUri.toString());
			} else {
				InputStream inputStream = new URL(imageUri.toString()).openStream();
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			}
			// BitmapFactory returns null for data it cannot decode, and nothing is set in that
			// case. The bitmap is posted to the main thread because an ImageView must be updated
			// there.
			if (bitmap != null) {
				this.mainHandler.post(() -> setBitmap(imageView, bitmap));
			}
		} catch (Throwable e) {
			Params.logException(Thread.currentThread(), e);
		}
	}

	private static void setBitmap(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	private void onNativeViewClick(View view) {
		// The click hook installed by bindNativeViews. It forwards a general click to the SDK
		// while a native ad is held.
		if (this.nativeAd != null) {
			this.nativeAd.handleGeneralAdClick();
		}
	}

	private void onNativeViewImpression(View view, int vCount, int vTotal) {
		// Called by ViewabilityManager for the view registered in bindNativeViews. The view and
		// count arguments are not used.
		Params.logDebug(this.placementId, Thread.currentThread(),
				"MolocoAdapter native viewability met, calling handleImpression");
		if (this.nativeAd != null) {
			this.nativeAd.handleImpression();
		}
	}
}
