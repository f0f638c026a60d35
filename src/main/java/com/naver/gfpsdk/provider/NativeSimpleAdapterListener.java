package com.naver.gfpsdk.provider;

import com.naver.gfpsdk.GfpError;

/**
 * Told by a native simple ad adapter of its ad's load, impression, click, mute and errors.
 */
public interface NativeSimpleAdapterListener {

    void onAdLoaded(GfpNativeSimpleAdAdapter adapter, NativeSimpleApi adNativeSimple);

    void onAdImpression(GfpNativeSimpleAdAdapter adapter);

    void onAdClicked(GfpNativeSimpleAdAdapter adapter);

    void onLoadError(GfpNativeSimpleAdAdapter adapter, GfpError error);

    void onStartError(GfpNativeSimpleAdAdapter adapter, GfpError error);

    void onAdMuted(GfpNativeSimpleAdAdapter adapter);
}
