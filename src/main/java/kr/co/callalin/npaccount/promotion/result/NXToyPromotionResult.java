package kr.co.callalin.npaccount.promotion.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the promotion request: only the error code and texts are read. */
public class NXToyPromotionResult extends NXToyResult {
}
