package com.naver.gfpsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.naver.ads.NasLogger;
import com.naver.gfpsdk.internal.AdCall;
import com.naver.gfpsdk.internal.AdCallEventReporter;
import com.naver.gfpsdk.internal.AdCallResponse;
import com.naver.gfpsdk.internal.AdapterStateHolder;
import com.naver.gfpsdk.internal.CreativeType;
import com.naver.gfpsdk.internal.ProductType;
import com.naver.gfpsdk.internal.RenderType;
import com.naver.gfpsdk.provider.GfpAdAdapter;
import com.naver.gfpsdk.provider.NdaBannerAdapter;
import com.naver.gfpsdk.provider.NdaNativeNormalAdapter;
import com.naver.gfpsdk.provider.NdaRewardedAdapter;
import com.naver.gfpsdk.provider.Provider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * One ad request's mediation: it calls the ad server, then tries the answer's ads in order. For
 * each ad it builds the provider adapter whose Provider annotation serves the ad's creative type,
 * render type and this mediation's product, and hands it to the subclass (onPickedAdapter). An ad
 * that no built adapter serves, or whose adapter fails to load, passes on to the next ad; when
 * none is left the request fails with the last error (no fill if there was none). The whole
 * request, ad call included, is bounded by getRequestTimeout.
 */
public abstract class AdMediator implements AdapterProcessorListener {

    public static final String TAG = AdMediator.class.getSimpleName();

    /** The provider adapters built into this SDK. */
    static final List<Class<? extends GfpAdAdapter>> PROVIDER_ADAPTERS = Arrays.asList(
            NdaBannerAdapter.class, NdaNativeNormalAdapter.class, NdaRewardedAdapter.class);

    public final Context context;
    public final AdParam adParam;
    public final List<AdapterStateHolder.AdapterState> stateLogList = new ArrayList<>();
    public Object mutableParam;
    public AdapterProcessor adapterProcessor;
    public AdCallResponse adCallResponse;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Deque<AdCallResponse.Ad> pendingAds = new ArrayDeque<>();
    private final Runnable timeoutAction = () -> {
        destroyAdapter();
        pendingAds.clear();
        fail(GfpError.invoke(GfpErrorType.LOAD_ERROR, "GFP_AD_REQUEST_TIMEOUT",
                "The ad request did not finish in " + getRequestTimeout() + " ms.",
                EventTrackingStatType.TIMEOUT));
    };
    private Future<?> adCall;
    private long adCallResponseTimeMillis;
    private GfpError lastError;
    private boolean finished;

    public AdMediator(Context context, AdParam adParam) {
        this.context = context;
        this.adParam = adParam;
    }

    public abstract ProductType getProductType();

    public abstract long getRequestTimeout();

    public abstract void onFailed(GfpError gfpError);

    public abstract void onPickedAdapter(GfpAdAdapter gfpAdAdapter);

    public abstract void onReceivedAdCallResponse(AdCallResponse adCallResponse);

    public abstract void onCancelledAdCall();

    public abstract void onChangedMediationState(AdapterStateHolder.AdapterState adapterState);

    public abstract void onSuccessToLogEvent(String endpoint);

    public abstract void onFailedToLogEvent(String endpoint, String errorMessage);

    /**
     * Sends the ad call with the features the request tracks; its answer starts the mediation.
     */
    public void requestAd(Set<String> featureSet, Object mutableParam) {
        this.mutableParam = mutableParam;
        saveMediationState("AD_CALL_REQUESTED");
        handler.postDelayed(timeoutAction, getRequestTimeout());
        final long requestedAt = System.currentTimeMillis();
        adCall = AdCall.request(adParam, featureSet, getRequestTimeout(), new AdCall.Callback() {
            @Override
            public void onResponse(AdCallResponse response) {
                adCall = null;
                if (finished) {
                    return;
                }
                adCallResponseTimeMillis = System.currentTimeMillis() - requestedAt;
                adCallResponse = response;
                saveMediationState("AD_CALL_RECEIVED");
                onReceivedAdCallResponse(response);
                pendingAds.addAll(response.getAds());
                processNextAdapter();
            }

            @Override
            public void onFailure(GfpError error) {
                adCall = null;
                if (!finished) {
                    fail(error);
                }
            }
        });
    }

    /**
     * Builds the adapter of the next ad of the answer and hands it to onPickedAdapter.
     */
    public void processNextAdapter() {
        if (finished) {
            return;
        }
        destroyAdapter();
        AdCallResponse.Ad next = pendingAds.poll();
        if (next == null) {
            fail(lastError != null ? lastError
                    : GfpError.invoke(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "No ad to show."));
            return;
        }
        GfpAdAdapter adapter = createAdapter(next);
        if (adapter == null) {
            saveMediationState("NOT_FOUND_ADAPTER");
            processNextAdapter();
            return;
        }
        adapterProcessor = new AdapterProcessor(this);
        saveMediationState("PICKED_ADAPTER");
        onPickedAdapter(adapter);
    }

    private GfpAdAdapter createAdapter(AdCallResponse.Ad next) {
        CreativeType creativeType = CreativeType.parse(next.getAdResponse().getCreativeType());
        if (!"NDA".equalsIgnoreCase(next.getAdResponse().getProviderName())) {
            return null;
        }
        for (Class<? extends GfpAdAdapter> adapterClass : PROVIDER_ADAPTERS) {
            Provider provider = adapterClass.getAnnotation(Provider.class);
            if (provider == null || provider.creativeType() != creativeType
                    || provider.productType() != getProductType()) {
                continue;
            }
            for (RenderType renderType : provider.renderType()) {
                if (renderType.getValue().equalsIgnoreCase(next.getAdResponse().getRenderType())) {
                    return newAdapter(adapterClass, next);
                }
            }
        }
        return null;
    }

    private GfpAdAdapter newAdapter(Class<? extends GfpAdAdapter> adapterClass, AdCallResponse.Ad next) {
        Bundle extras = new Bundle();
        extras.putString(GfpAdAdapter.GFP_NO, next.getGfpNo());
        extras.putLong(GfpAdAdapter.ADCALL_RES_TIME, adCallResponseTimeMillis);
        AdCallEventReporter eventReporter = new AdCallEventReporter(
                adCallResponse.getRequestId(), next.getGfpNo(),
                endpoint -> {
                    onSuccessToLogEvent(endpoint);
                    return kotlin.Unit.INSTANCE;
                },
                (endpoint, message) -> {
                    onFailedToLogEvent(endpoint, message);
                    return kotlin.Unit.INSTANCE;
                });
        try {
            return adapterClass.getConstructor(Context.class, AdParam.class,
                            com.naver.gfpsdk.internal.AdResponse.class,
                            com.naver.gfpsdk.internal.EventReporter.class, Bundle.class)
                    .newInstance(context, adParam, next.getAdResponse(), eventReporter, extras);
        } catch (ReflectiveOperationException e) {
            NasLogger.e(TAG, "Failed to create %s: %s", adapterClass.getSimpleName(), e);
            return null;
        }
    }

    @Override
    public void onSuccessToLoad(GfpAd gfpAd) {
        handler.removeCallbacks(timeoutAction);
        pendingAds.clear();
        saveMediationState("LOADED");
    }

    /**
     * The picked adapter failed to load: the next ad of the answer is tried.
     */
    @Override
    public void onFailedToLoad(GfpError gfpError) {
        lastError = gfpError;
        processNextAdapter();
    }

    @Override
    public void onChangedAdapterState(AdapterStateHolder.AdapterState adapterState) {
        stateLogList.add(adapterState);
    }

    /**
     * Cancels an ad call still on its way and destroys the adapter.
     */
    public void destroy() {
        finished = true;
        handler.removeCallbacks(timeoutAction);
        pendingAds.clear();
        if (adCall != null) {
            adCall.cancel(true);
            adCall = null;
            onCancelledAdCall();
        }
        destroyAdapter();
    }

    public GfpResponseInfo getResponseInfo() {
        return new GfpResponseInfo(adCallResponse != null ? adCallResponse.getRequestId() : null,
                new ArrayList<>(stateLogList));
    }

    private void destroyAdapter() {
        if (adapterProcessor != null) {
            adapterProcessor.destroy();
            adapterProcessor = null;
        }
    }

    private void fail(GfpError error) {
        finished = true;
        handler.removeCallbacks(timeoutAction);
        saveMediationState("FAILED");
        onFailed(error);
    }

    private void saveMediationState(String state) {
        onChangedMediationState(AdapterStateHolder.createState(state, TAG));
    }
}
