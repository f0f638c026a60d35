/*
 * Builds the POST request that asks the server for the promotions of one placement. The request
 * carries the current session's auth credential, uses the COMMON crypto type for both directions,
 * targets /sdk/getPromotion.nx, and has its response parsed into NXToyPromotionResult.
 */
package kr.co.callalin.npaccount.promotion.request;

import com.fsn.cauly.Y.e$b$EnumUnboxingLocalUtility;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import kr.co.callalin.npaccount.promotion.result.NXToyPromotionResult;

public class NXToyGetPromotionRequest extends NXToyBoltRequest {
    public NXToyGetPromotionRequest(String placementId) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);

        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/sdk/getPromotion.nx");
        // The body is built from the key "placementId" and the caller's value.
        super.setMessageBody(e$b$EnumUnboxingLocalUtility.m_3("placementId", placementId));

        super.setResultClass(NXToyPromotionResult.class);
    }
}
