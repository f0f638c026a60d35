// Stand-in for the Moloco SDK (com.moloco.sdk.publisher), which no registry serves: the members
// that the AdPopcorn SSP Moloco adapter calls. Ads are made only after init, and not for an empty
// ad unit id; an ad
// loads (fills) when its bid response is not empty and fails (no fill) when it is. Callbacks come
// on the main thread.
package com.moloco.sdk.publisher;

public final class MolocoAdError {
    public enum ErrorType {
        AD_LOAD_FAILED,
        AD_SHOW_ERROR,
        SDK_INIT_ERROR,
        AD_BID_PARSE_ERROR
    }

    public enum AdCreateError {
        INVALID_AD_UNIT_ID,
        SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY
    }

    private final String adUnitId;
    private final ErrorType errorType;
    private final String description;

    public MolocoAdError(String adUnitId, ErrorType errorType, String description) {
        this.adUnitId = adUnitId;
        this.errorType = errorType;
        this.description = description;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return "MolocoAdError(" + adUnitId + ", " + errorType + ", " + description + ")";
    }
}
