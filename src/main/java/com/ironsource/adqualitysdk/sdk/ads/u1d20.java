/*
 * Bundles many unrelated behaviours into one type: each instance keeps one owner object and a
 * `$r8$classId`, and every interface method casts the owner to the type it needs and delegates to
 * it. The behaviours include Glide asset loading and request-manager lookup, unit and native-ad
 * dependency wiring, zoom, list-dialog, barcode, location-task and account callbacks, and OMID
 * device-status JSON. Other methods forward `u725` calls to an `n0`, and a small key-value store
 * reads and writes encoded strings through a `VastParser`. Nothing checks that the id matches the
 * owner's type, so calling a method meant for another behaviour fails with a ClassCastException at
 * the cast. The only state shared across instances is the lazily created background Handler.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.util.LruCache;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.PriorityContentRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.PriorityContentDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestPriorityContentUseCase;
import com.zenvitec.buzzad.benefit.core.network.PriorityContentApi;
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitModule_ProvideFeedNavigatorFactory;
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitModule_ProvideOverlayConfigProviderFactory;
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitModule_ProvidePriorityContentHttpClientFactory;
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitModule_ProvideRetrofitFactory;
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitComponentImpl;
import com.zenvitec.buzzad.benefit.nativead.domain.NativeOverlayService;
import com.zenvitec.buzzad.benefit.nativead.domain.NativeOverlayService_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent;
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialCloseEventListener;
import com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.BuzzInterstitialBottomSheet;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewInternal;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewInternal_MembersInjector;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.zenvitec.glide.manager.SupportRequestManagerFragment;
import com.bumptech.glide.util.Util;
import com.zenvitec.lib.apiclient.ApiClientComponent;
import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi;
import com.zenvitec.lib.unit.UnitComponent;
import com.zenvitec.lib.unit.data.UnitLocalDataSource;
import com.zenvitec.lib.unit.data.UnitRepositoryImpl;
import com.zenvitec.lib.unit.data.cache.MemoryCache;
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper;
import com.zenvitec.lib.unit.data.mapper.LockScreenSettingsMapper;
import com.zenvitec.lib.unit.data.mapper.UnitMapper;
import com.zenvitec.lib.unit.data.mapper.UnitTypeMapper;
import com.zenvitec.lib.unit.domain.FetchLockScreenUnitUseCase;
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase;
import com.fsn.cauly.Y.a0;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.iab.omid.library.covi.adsession.DeviceCategory;
import com.iab.omid.library.covi.adsession.OutputDeviceStatus;
import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.adqualitysdk.sdk.i.u725;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.google.zxing.client.android.BeepManager;
import com.kakao.adfit.ads.a$$ExternalSyntheticLambda1;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.nxplay.NXPInAppBrowserActivity;
import com.callalin.nxplay.NXPInAppBrowserActivity$2;
import com.callalin.nxplay.NXPInAppBrowserPopUpActivity;
import com.callalin.nxplay.NXPInAppBrowserPopUpActivity$2;
import com.callalin.nxplay.NXUserInfoRefresher$5;
import com.callalin.nxplay.ar.NXArMapActivity;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.browser.NXBrowserManager$7;
import com.callalin.nxplay.chat.ImageViewerAdapter;
import com.callalin.nxplay.chat.NXPChatViewPager;
import com.callalin.nxplay.chat.NXPImageViewerActivity;
import com.callalin.nxplay.chat.NXPNoteActivity$5;
import com.callalin.nxplay.chat.NXPZoomListener;
import com.callalin.nxplay.chat.event.NXPKeywordEventChatActivity;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.feed.NXPFeedImageViewerActivity;
import com.callalin.nxplay.feed.NXPFeedViewPager;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.util.NXPUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.dorlaro.coviad.VastParser;
import kr.co.callalin.toy.listener.NPListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class u1d20 implements ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, NativeComponent, BuzzInterstitialCloseEventListener, DataRewinder, RequestManagerTreeNode, UnitComponent, u725, BarcodeCallback, NXPListAlertDialog.NXPOnItemClickListener, NPListener, OnCompleteListener<Void>, NXPUtil.Atl2MigrateListener, NXPZoomListener {
    /**
     * Holds the one Handler that `ﾒ()` creates for all instances. It is read and written only
     * under the class lock in that method.
     */
    public static Handler ﾇ;
    // Selects which of the merged behaviours this instance carries.
    public final int $r8$classId;
    /**
     * The owner set once at construction. Its runtime type depends on the constructor and id used,
     * and each method casts it without looking at the id. For example, calling `afterMigrate` on
     * an instance that holds an AssetManager throws a ClassCastException.
     */
    public final Object ﾒ;

    /**
     * General constructor. The caller must pair the id with an owner of the type the intended
     * methods cast to, because nothing here checks the pairing.
     */
    public u1d20(Object owner, int classId) {
        this.$r8$classId = classId;
        this.ﾒ = owner;
    }

    /**
     * Returns the shared background Handler, starting its HandlerThread on the first call. The
     * class lock makes concurrent first calls create only one thread. Nothing here quits the
     * thread, so it and its looper live for as long as the process does.
     */
    public static Handler ﾒ() {
        Handler handler;
        synchronized (u1d20.class) {
            if (ﾇ == null) {
                HandlerThread handlerThread = new HandlerThread(StringFog.decrypt("", ""));
                // The thread must be started before its looper is read: HandlerThread.getLooper
                // returns null for a thread that is not alive, and the Handler would then have no
                // looper.
                handlerThread.start();
                ﾇ = new Handler(handlerThread.getLooper());
            }
            // Read inside the lock so every caller gets the Handler that the winning first call
            // built.
            handler = ﾇ;
        }
        return handler;
    }

    /**
     * Builds a JSON object with a `noOutputDevice` flag, using one of three OMID utility sets
     * picked by the id: 12, 13, or any other value. Each branch starts from the object its utility
     * builds from four zeros and adds the flag. The flag is true only when the device is a TV and
     * that library's stored status is NOT_DETECTED.
     */
    public final JSONObject a(View view) {
        boolean noOutputDevice = false;
        switch (this.$r8$classId) {
            case 12: {
                JSONObject json = com.iab.omid.library.covi.utils.c.a(0, 0, 0, 0);
                OutputDeviceStatus currentStatus = com.iab.omid.library.covi.utils.e.a;
                UiModeManager uiModeManager = com.fsn.cauly.Y.v.a;
                DeviceCategory deviceCategory;
                // If the UiModeManager has not been set, the device counts as OTHER, so the flag
                // stays false.
                if (uiModeManager != null) {
                    int currentModeType = uiModeManager.getCurrentModeType();
                    // Mode type 1 is the normal handset UI mode and 4 is the television mode. Any
                    // other mode, such as car or watch, maps to OTHER.
                    if (currentModeType == 1) {
                        deviceCategory = DeviceCategory.MOBILE;
                    } else if (currentModeType == 4) {
                        deviceCategory = DeviceCategory.CTV;
                    } else {
                        deviceCategory = DeviceCategory.OTHER;
                    }
                } else {
                    deviceCategory = DeviceCategory.OTHER;
                }
                // Only a TV consults the stored status; every other category is treated as
                // UNKNOWN. For example, mode 4 with a stored NOT_DETECTED gives true, while mode 1
                // gives false whatever is stored.
                OutputDeviceStatus outputDeviceStatus = deviceCategory != DeviceCategory.CTV
                        ? OutputDeviceStatus.UNKNOWN
                        : com.iab.omid.library.covi.utils.e.a;
                switch (outputDeviceStatus) {
                    case NOT_DETECTED:
                        noOutputDevice = true;
                        break;
                    default:
                        break;
                }
                // JSONObject.put with a boolean fails only for a null name. On failure the error
                // is logged and the object is returned without the key.
                try {
                    json.put("noOutputDevice", noOutputDevice);
                } catch (JSONException e) {
                    Log.e("OMIDLIB", "Error with setting output device status", e);
                }
                return json;
            }
            // Same steps as case 12, using the second library's enum types and the UiModeManager
            // held in `a0.a`.
            case 13: {
                JSONObject json = com.iab.omid.library.unity3d.utils.c.a(0, 0, 0, 0);
                com.iab.omid.library.unity3d.adsession.OutputDeviceStatus currentStatus = com.iab.omid.library.unity3d.utils.e.a;
                UiModeManager uiModeManager = a0.a;
                com.iab.omid.library.unity3d.adsession.DeviceCategory deviceCategory;
                if (uiModeManager != null) {
                    int currentModeType = uiModeManager.getCurrentModeType();
                    if (currentModeType == 1) {
                        deviceCategory = com.iab.omid.library.unity3d.adsession.DeviceCategory.MOBILE;
                    } else if (currentModeType == 4) {
                        deviceCategory = com.iab.omid.library.unity3d.adsession.DeviceCategory.CTV;
                    } else {
                        deviceCategory = com.iab.omid.library.unity3d.adsession.DeviceCategory.OTHER;
                    }
                } else {
                    deviceCategory = com.iab.omid.library.unity3d.adsession.DeviceCategory.OTHER;
                }
                com.iab.omid.library.unity3d.adsession.OutputDeviceStatus outputDeviceStatus = deviceCategory != com.iab.omid.library.unity3d.adsession.DeviceCategory.CTV
                        ? com.iab.omid.library.unity3d.adsession.OutputDeviceStatus.UNKNOWN
                        : com.iab.omid.library.unity3d.utils.e.a;
                switch (outputDeviceStatus) {
                    case NOT_DETECTED:
                        noOutputDevice = true;
                        break;
                    default:
                        break;
                }
                try {
                    json.put("noOutputDevice", noOutputDevice);
                } catch (JSONException e) {
                    Log.e("OMIDLIB", "Error with setting output device status", e);
                }
                return json;
            }
            // Every other id lands here and uses the third library's types, with the UiModeManager
            // taken from `n.a_3`.
            default: {
                JSONObject json = com.iab.omid.library.vungle.utils.c.a(0, 0, 0, 0);
                com.iab.omid.library.vungle.adsession.OutputDeviceStatus currentStatus = com.iab.omid.library.vungle.utils.e.a;
                UiModeManager uiModeManager = com.fsn.cauly.Y.n.a_3;
                com.iab.omid.library.vungle.adsession.DeviceCategory deviceCategory;
                if (uiModeManager != null) {
                    int currentModeType = uiModeManager.getCurrentModeType();
                    if (currentModeType == 1) {
                        deviceCategory = com.iab.omid.library.vungle.adsession.DeviceCategory.MOBILE;
                    } else if (currentModeType == 4) {
                        deviceCategory = com.iab.omid.library.vungle.adsession.DeviceCategory.CTV;
                    } else {
                        deviceCategory = com.iab.omid.library.vungle.adsession.DeviceCategory.OTHER;
                    }
                } else {
                    deviceCategory = com.iab.omid.library.vungle.adsession.DeviceCategory.OTHER;
                }
                com.iab.omid.library.vungle.adsession.OutputDeviceStatus outputDeviceStatus = deviceCategory != com.iab.omid.library.vungle.adsession.DeviceCategory.CTV
                        ? com.iab.omid.library.vungle.adsession.OutputDeviceStatus.UNKNOWN
                        : com.iab.omid.library.vungle.utils.e.a;
                switch (outputDeviceStatus) {
                    case NOT_DETECTED:
                        noOutputDevice = true;
                        break;
                    default:
                        break;
                }
                try {
                    json.put("noOutputDevice", noOutputDevice);
                } catch (JSONException e) {
                    Log.e("OMIDLIB", "Error with setting output device status", e);
                }
                return json;
            }
        }
    }

    /**
     * Runs after the migration step ends. It closes the loading dialog first, so the dialog does
     * not stay over the market browser that is then opened with the owner's activity and URL.
     */
    @Override // com.callalin.nxplay.util.NXPUtil.Atl2MigrateListener
    public final void afterMigrate() {
        NXBrowserManager$7 callback = (NXBrowserManager$7) this.ﾒ;
        callback.dialogManager.dismissLoadingDialog();
        NXBrowserManager.goMarketBrowser(callback.activity, callback.url);
    }

    /**
     * Handles a decoded barcode. Pausing the barcode view first stops further decodes while this
     * result is handled. After the beep and vibration, the result is posted with this instance to
     * the capture manager's handler, so it is processed on that handler's thread after this
     * callback returns.
     */
    @Override // com.journeyapps.barcodescanner.BarcodeCallback
    public final void barcodeResult(BarcodeResult barcodeResult) {
        // The scanner's view, beeper and handler are the library's private fields: read through
        // a$$ExternalSyntheticLambda1's accessor.
        CaptureManager captureManager = (CaptureManager) this.ﾒ;
        ((DecoratedBarcodeView) a$$ExternalSyntheticLambda1.field(captureManager, "barcodeView")).getBarcodeView().pause();
        ((BeepManager) a$$ExternalSyntheticLambda1.field(captureManager, "beepManager")).playBeepSoundAndVibrate();
        ((Handler) a$$ExternalSyntheticLambda1.field(captureManager, "handler")).post(new a$$ExternalSyntheticLambda1(this, barcodeResult, 23));
    }

    /**
     * Builds an asset loader over the owner's AssetManager and passes this instance as the fetcher
     * factory, so every fetch goes through `buildFetcher` and reads the asset as a stream.
     */
    @Override // com.bumptech.glide.load.model.ModelLoaderFactory
    public final ModelLoader build(MultiModelLoaderFactory multiModelLoaderFactory) {
        return new AssetUriLoader((AssetManager) this.ﾒ, this);
    }

    /**
     * No resources are held, so there is nothing to release.
     */
    @Override // com.bumptech.glide.load.model.ModelLoaderFactory
    public final void teardown() {
    }

    /**
     * Each call returns a new stream fetcher bound to one asset path.
     */
    @Override // com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory
    public final DataFetcher buildFetcher(AssetManager assetManager, String assetPath) {
        return new StreamAssetPathFetcher(assetManager, assetPath);
    }

    /**
     * Wires a unit repository from the owner component's service API. Each call builds a fresh
     * MemoryCache and mappers, so two use cases from the same component do not share cached units.
     * A null API throws at once instead of producing a repository that would fail later.
     */
    public final UnitRepositoryImpl c() {
        UnitServiceApi unitServiceApi = ((ApiClientComponent) this.ﾒ).unitServiceApi();
        if (unitServiceApi == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        MemoryCache memoryCache = new MemoryCache();
        UnitLocalDataSource unitLocalDataSource = new UnitLocalDataSource(memoryCache);
        UnitMapper unitMapper = new UnitMapper(new LockScreenSettingsMapper(), new UnitTypeMapper());
        ErrorTypeMapper errorTypeMapper = new ErrorTypeMapper();
        return new UnitRepositoryImpl(unitServiceApi, unitLocalDataSource, unitMapper, errorTypeMapper);
    }

    /**
     * The held object needs no release, so cleanup does nothing.
     */
    @Override // com.bumptech.glide.load.data.DataRewinder
    public final void cleanup() {
    }

    /**
     * Each call gets its own repository, and with it its own in-memory cache.
     */
    @Override // com.zenvitec.lib.unit.UnitComponent
    public final FetchLockScreenUnitUseCase fetchLockScreenUnitUseCase() {
        return new FetchLockScreenUnitUseCase(c());
    }

    /**
     * Collects the request managers of the owner fragment's descendant fragments, skipping
     * fragments that have none. The set is sized to the fragment count, and fragments that share
     * one manager add it only once.
     */
    @Override // com.bumptech.glide.manager.RequestManagerTreeNode
    public final Set getDescendants() {
        Set descendantRequestManagerFragments = ((SupportRequestManagerFragment) this.ﾒ).getDescendantRequestManagerFragments();
        HashSet hashSet = new HashSet(descendantRequestManagerFragments.size());
        Iterator it = descendantRequestManagerFragments.iterator();
        while (it.hasNext()) {
            SupportRequestManagerFragment fragment = (SupportRequestManagerFragment) it.next();
            if (fragment.getRequestManager() != null) {
                hashSet.add(fragment.getRequestManager());
            }
        }
        return hashSet;
    }

    /**
     * Like `fetchLockScreenUnitUseCase`, each call builds a new repository with an empty cache.
     */
    @Override // com.zenvitec.lib.unit.UnitComponent
    public final GetLockScreenUnitUseCase getLockScreenUnitUseCase() {
        return new GetLockScreenUnitUseCase(c());
    }

    /**
     * Reacts to image zoom changes. Id 26 forwards to the adapter's listener, which must itself be
     * a `u1d20`. The other ids turn pager swiping on only when the image is fully zoomed out:
     * scale 1.0 with minimum 1.0 enables paging, while 1.5 disables it so drags pan the image. The
     * test is exact float equality.
     */
    @Override // com.callalin.nxplay.chat.NXPZoomListener
    public final void getZoomStatus(float scale, float minScale) {
        switch (this.$r8$classId) {
            case 26:
                ((u1d20) ((ImageViewerAdapter) this.ﾒ).listener).getZoomStatus(scale, minScale);
                return;
            case 27:
                NXPImageViewerActivity imageViewerActivity = (NXPImageViewerActivity) this.ﾒ;
                if (scale == minScale) {
                    ((NXPChatViewPager) imageViewerActivity.mBinding.injectedResourcesMap).setPagingEnabled(true);
                    return;
                } else {
                    ((NXPChatViewPager) imageViewerActivity.mBinding.injectedResourcesMap).setPagingEnabled(false);
                    return;
                }
            // Every other id acts on the feed image viewer's pager, in the same way as id 27.
            default:
                NXPFeedImageViewerActivity feedImageViewerActivity = (NXPFeedImageViewerActivity) this.ﾒ;
                if (scale == minScale) {
                    ((NXPFeedViewPager) feedImageViewerActivity.mBinding.injectedResourcesMap).setPagingEnabled(true);
                    return;
                } else {
                    ((NXPFeedViewPager) feedImageViewerActivity.mBinding.injectedResourcesMap).setPagingEnabled(false);
                    return;
                }
        }
    }

    /**
     * Injects a NativeOverlayService. Each call builds a new chain from the core component's
     * Retrofit: the HTTP API, then the data source, the repository and the use case. It also
     * injects the component's data store and an overlay config provider.
     */
    @Override // com.zenvitec.buzzad.benefit.presentation.di.NativeComponent
    public final void inject(NativeOverlayService nativeOverlayService) {
        BuzzAdBenefitComponentImpl component = (BuzzAdBenefitComponentImpl) this.ﾒ;
        PriorityContentApi priorityContentApi = BuzzAdBenefitModule_ProvidePriorityContentHttpClientFactory.providePriorityContentHttpClient(BuzzAdBenefitModule_ProvideRetrofitFactory.provideRetrofit(component.core));
        PriorityContentDataSourceRetrofit dataSource = new PriorityContentDataSourceRetrofit(priorityContentApi);
        PriorityContentRepositoryImpl repository = new PriorityContentRepositoryImpl(dataSource);
        NativeOverlayService_MembersInjector.injectRequestPriorityContentUseCase(nativeOverlayService, new RequestPriorityContentUseCase(repository));
        NativeOverlayService_MembersInjector.injectDataStore(nativeOverlayService, component.getDataStore());
        NativeOverlayService_MembersInjector.injectOverlayConfigProvider(nativeOverlayService, BuzzAdBenefitModule_ProvideOverlayConfigProviderFactory.provideOverlayConfigProvider());
    }

    /**
     * Closes the bottom sheet when the ad asks to close.
     */
    @Override // com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialCloseEventListener
    public final void onAdCloseRequest() {
        ((BuzzInterstitialBottomSheet) this.ﾒ).finish();
    }

    /**
     * Drops the activity's location client reference once the task finishes. The task's result is
     * not read, so success and failure are handled alike.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        ((NXArMapActivity) this.ﾒ).mFusedLocationClient = null;
    }

    /**
     * Handles a choice in a list dialog. Ids 21 and 22 run the same logic for two browser
     * activities: position 0 opens the camera once permissions allow it, and any other position
     * opens an image picker. Every other id copies a chat message to the clipboard and ignores the
     * position.
     */
    @Override // com.callalin.nxplay.custom.NXPListAlertDialog.NXPOnItemClickListener
    public final void onItemClick(int position) {
        int type = this.$r8$classId;
        int index = 0;
        Object owner = this.ﾒ;
        switch (type) {
            case 21:
                NXPInAppBrowserActivity browserActivity = ((NXPInAppBrowserActivity$2) owner).activity;
                if (position == 0) {
                    // Below Android 13 the camera flow needs the camera and both storage
                    // permissions; from Android 13 on, only the camera permission is checked.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        String[] permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                        while (index < 3) {
                            // Permissions are checked in order, and the first missing one stops
                            // the loop. For example, with the camera granted and read-storage
                            // denied, index 1 fails, all three permissions are requested with code
                            // 2, and the camera is not started. The two rationale branches make
                            // the same request.
                            if (ContextCompat.checkSelfPermission(browserActivity, permissions[index]) != PackageManager.PERMISSION_GRANTED) {
                                String[] requested = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(browserActivity, "android.permission.CAMERA") || !ActivityCompat.shouldShowRequestPermissionRationale(browserActivity, "android.permission.READ_EXTERNAL_STORAGE") || !ActivityCompat.shouldShowRequestPermissionRationale(browserActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                    ActivityCompat.requestPermissions(browserActivity, requested, 2);
                                    return;
                                } else {
                                    ActivityCompat.requestPermissions(browserActivity, requested, 2);
                                    return;
                                }
                            }
                            index++;
                        }
                        // Reached only after all three checks pass, so the camera starts only with
                        // every permission granted.
                        browserActivity.startActivityForCamera();
                        return;
                    } else if (ContextCompat.checkSelfPermission(browserActivity, (new String[]{"android.permission.CAMERA"})[0]) != PackageManager.PERMISSION_GRANTED) {
                        String[] cameraPermission = {"android.permission.CAMERA"};
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(browserActivity, "android.permission.CAMERA")) {
                            ActivityCompat.requestPermissions(browserActivity, cameraPermission, 2);
                            return;
                        } else {
                            ActivityCompat.requestPermissions(browserActivity, cameraPermission, 2);
                            return;
                        }
                    } else {
                        browserActivity.startActivityForCamera();
                        return;
                    }
                } else {
                    int clinit = NXPInAppBrowserActivity.$r8$clinit;
                    // Opens a picker for openable image content. Its result comes back to the
                    // activity under request code 10.
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("image/*");
                    browserActivity.startActivityForResult(intent, 10);
                    return;
                }
            // Same flow as id 21, for the pop-up browser activity and its own camera method.
            case 22:
                NXPInAppBrowserPopUpActivity popUpActivity = ((NXPInAppBrowserPopUpActivity$2) owner).activity;
                if (position == 0) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        String[] permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                        while (index < 3) {
                            if (ContextCompat.checkSelfPermission(popUpActivity, permissions[index]) != PackageManager.PERMISSION_GRANTED) {
                                String[] requested = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(popUpActivity, "android.permission.CAMERA") || !ActivityCompat.shouldShowRequestPermissionRationale(popUpActivity, "android.permission.READ_EXTERNAL_STORAGE") || !ActivityCompat.shouldShowRequestPermissionRationale(popUpActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                    ActivityCompat.requestPermissions(popUpActivity, requested, 2);
                                    return;
                                } else {
                                    ActivityCompat.requestPermissions(popUpActivity, requested, 2);
                                    return;
                                }
                            }
                            index++;
                        }
                        popUpActivity.startActivityForCamera$1();
                        return;
                    } else if (ContextCompat.checkSelfPermission(popUpActivity, (new String[]{"android.permission.CAMERA"})[0]) != PackageManager.PERMISSION_GRANTED) {
                        String[] cameraPermission = {"android.permission.CAMERA"};
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(popUpActivity, "android.permission.CAMERA")) {
                            ActivityCompat.requestPermissions(popUpActivity, cameraPermission, 2);
                            return;
                        } else {
                            ActivityCompat.requestPermissions(popUpActivity, cameraPermission, 2);
                            return;
                        }
                    } else {
                        popUpActivity.startActivityForCamera$1();
                        return;
                    }
                } else {
                    int clinit = NXPInAppBrowserPopUpActivity.$r8$clinit;
                    Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
                    intent2.addCategory("android.intent.category.OPENABLE");
                    intent2.setType("image/*");
                    popUpActivity.startActivityForResult(intent2, 10);
                    return;
                }
            default:
                // The chat activity is reached through the owner's outer reference. Only the
                // message of the menu's current chat info is copied.
                NXPKeywordEventChatActivity chatActivity = (NXPKeywordEventChatActivity) ((NXPNoteActivity$5) owner).this$0;
                a0.clipboardManagerSetText(chatActivity, chatActivity.menuChatInfo.message);
                return;
        }
    }

    /**
     * Ignores the result and opens the account screen without a back button. CLEAR_TOP means that
     * if the screen is already in the task, the activities above it are closed instead of a second
     * copy being stacked.
     */
    @Override // kr.co.callalin.toy.listener.NPListener
    public final void onResult(NXToyResult nXToyResult) {
        Activity activity = ((NXUserInfoRefresher$5) this.ﾒ).val$activity;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("hasBackButton", false);
        intent.setClass(activity, NXAccountActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Intermediate result points are not used.
     */
    @Override // com.journeyapps.barcodescanner.BarcodeCallback
    public final void possibleResultPoints(List list) {
    }

    /**
     * Returns the held object unchanged. Since cleanup does nothing, it can be returned any number
     * of times.
     */
    @Override // com.bumptech.glide.load.data.DataRewinder
    public final Object rewindAndGet() {
        return this.ﾒ;
    }

    /**
     * Id 9 adds the owner fragment to the text; all other ids use the default.
     */
    @Override
    public final String toString() {
        switch (this.$r8$classId) {
            case 9:
                return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) this.ﾒ) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Each of the `u725` methods casts its arguments and forwards them to the owner `n0`. A view
     * that is not a WebView, or an object that is not an Activity, throws a ClassCastException
     * before `n0` is reached.
     */
    @Override // com.ironsource.adqualitysdk.sdk.i.u725
    public final void ﻐ(JSONObject json, WebView webView, Object obj) {
        Activity activity = (Activity) obj;
        ((n0) this.ﾒ).ﻐ(json, webView, activity);
    }

    @Override // com.ironsource.adqualitysdk.sdk.i.u725
    public final void ﻛ(JSONObject json, View view, Object obj) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) obj;
        ((n0) this.ﾒ).ﻛ(json, webView, activity);
    }

    @Override // com.ironsource.adqualitysdk.sdk.i.u725
    public final void ｋ(JSONObject json, View view, Object obj) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) obj;
        ((n0) this.ﾒ).ｋ(json, webView, activity);
    }

    /**
     * Removes the stored entry for a key, passing the key as the single argument of the delete.
     * The lock on `vastAd` stops the delete from interleaving with other code that synchronizes on
     * it. Any failure is swallowed, so the caller cannot tell whether the entry was removed.
     */
    public final void ﾇ(String key) {
        VastParser vastParser = (VastParser) this.ﾒ;
        // Throws a NullPointerException for a null owner before the try block, so only later
        // failures are swallowed.
        vastParser.getClass();
        try {
            u3a5 vastAd = ((u3a5) vastParser.vastAd);
            synchronized (vastAd) {
                vastAd.ﾒ.delete(u3a5.ﾇ, StringFog.decrypt("", ""), new String[]{key});
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Builds the key-value store owner used by the get, put and delete methods, with id 0.
     */
    public u1d20(Context context, String name, String value) {
        this.$r8$classId = 0;
        this.ﾒ = new VastParser(context, name, value);
    }

    /** Case 2: the experiments of a glide builder (read through its map, the builder being glide's own). */
    public u1d20(java.util.Map experiments) {
        // Copying into a new HashMap before wrapping means later changes to the caller's map do
        // not show here.
        this.$r8$classId = 2;
        this.ﾒ = Collections.unmodifiableMap(new HashMap<>(experiments));
    }

    @Override // com.ironsource.adqualitysdk.sdk.i.u725
    public final void ﾇ(JSONObject json, WebView webView, Q0 q0, Object obj) {
        Activity activity = (Activity) obj;
        ((n0) this.ﾒ).ﾇ(json, webView, q0, activity);
    }

    @Override // com.ironsource.adqualitysdk.sdk.i.u725
    public final void ﾇ(JSONObject json, View view, Object obj) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) obj;
        ((n0) this.ﾒ).ﾇ(json, webView, activity);
    }

    /**
     * Creates the owner from the id alone. Id 8 gets a queue created with initial size 0, id 19 a
     * ConcurrentHashMap for byte entries, and any other id an LruCache with a maximum size of 500.
     */
    public u1d20(int classId) {
        this.$r8$classId = classId;
        switch (classId) {
            case 8:
                this.ﾒ = Util.createQueue(0);
                return;
            case 19:
                this.ﾒ = new ConcurrentHashMap();
                return;
            default:
                this.ﾒ = new LruCache(500L);
                return;
        }
    }

    @Override // com.ironsource.adqualitysdk.sdk.i.u725
    public final void ﾒ(JSONObject json, View view, Q0 q0, Object obj) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) obj;
        ((n0) this.ﾒ).ﾒ(json, webView, q0, activity);
    }

    /**
     * Returns a copy of the bytes stored under key 1 in the id-19 map. The stored array is copied
     * twice, so the returned array is never the one held in the entry, and the caller cannot
     * change it. A missing entry throws an IllegalArgumentException whose message ends with the
     * key 1.
     */
    public final byte[] ﾒ_2() {
        byte[] copy;
        u1e5f entry = (u1e5f) ((ConcurrentHashMap) this.ﾒ).get(1);
        if (entry != null) {
            byte[] stored = entry.ﾒ;
            byte[] copyOf = Arrays.copyOf(stored, stored.length);
            copy = new byte[copyOf.length];
            System.arraycopy(copyOf, 0, copy, 0, copyOf.length);
        } else {
            copy = null;
        }
        if (copy != null) {
            return copy;
        }
        throw new IllegalArgumentException(StringFog.decrypt("", "") + 1);
    }

    /**
     * Injects only the feed navigator into the native ad view; no per-call repository is built
     * here.
     */
    @Override // com.zenvitec.buzzad.benefit.presentation.di.NativeComponent
    public final void inject(NativeAdViewInternal nativeAdViewInternal) {
        NativeAdViewInternal_MembersInjector.injectSetBuzzAdNavigator(nativeAdViewInternal, BuzzAdBenefitModule_ProvideFeedNavigatorFactory.provideFeedNavigator());
    }

    @Override // com.ironsource.adqualitysdk.sdk.i.u725
    public final void ﾒ(JSONObject json, View view, Object obj) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) obj;
        ((n0) this.ﾒ).ﾒ(json, webView, activity);
    }

    @Override // com.ironsource.adqualitysdk.sdk.i.u725
    public final void ﾒ(JSONObject json, View view, L0 l0, Object obj) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) obj;
        ((n0) this.ﾒ).ﾒ(json, webView, l0, activity);
    }

    /**
     * Reads and decodes the value for a key. A missing value (null) stays null, an empty value
     * stays empty, and a non-empty value is decoded through `xmlText`. A value that fails to
     * decode with `u4ae` reads as an empty string, and any other failure returns null. So callers
     * must treat null and empty as different cases.
     */
    public final String ﾒ(String key) {
        VastParser vastParser = (VastParser) this.ﾒ;
        vastParser.getClass();
        String decoded = "";
        try {
            String stored = ((u3a5) vastParser.vastAd).ﾒ(key);
            if (stored != null) {
                if (!TextUtils.isEmpty(stored)) {
                    try {
                        decoded = ((u4ad) vastParser.xmlText).ﾇ(stored);
                    } catch (u4ae ignored) {
                        // an undecodable value reads as empty
                    }
                }
                stored = decoded;
            }
            return stored;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Encodes the value through `xmlText` before storing it, which is the form `ﾒ(String)` decodes
     * on read. Any failure, whether during encoding or storing, is swallowed and nothing reports
     * it.
     */
    public final void ﾒ(String key, String value) {
        VastParser vastParser = (VastParser) this.ﾒ;
        vastParser.getClass();
        try {
            ((u3a5) vastParser.vastAd).ﾒ(key, ((u4ad) vastParser.xmlText).ﾒ(value));
        } catch (Throwable unused) {
        }
    }
}
