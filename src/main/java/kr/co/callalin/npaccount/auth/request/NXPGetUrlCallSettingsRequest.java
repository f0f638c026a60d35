package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.cache.interfaces.NXPCachePolicyInterface;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.NXPGetUrlCallSettingsResult;

/**
 * Asks the deep links (url call settings) of the given placements for the signed-in user. Its
 * answer is kept by NXPRequestPostmanCache for CACHE_EXPIRY_SECONDS when it holds at least one
 * setting.
 */
public class NXPGetUrlCallSettingsRequest extends NXToyBoltRequest implements NXPCachePolicyInterface {
    public static final long CACHE_EXPIRY_SECONDS = 300;

    public NXPGetUrlCallSettingsRequest(List<String> placementIDs) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/getUrlCallSettings.nx");

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("placementIds", placementIDs);
        super.setMessageBody(paramMap);
        super.setResultClass(NXPGetUrlCallSettingsResult.class);
    }

    @Override
    public long getCacheExpiryDate() {
        return CACHE_EXPIRY_SECONDS;
    }

    @Override
    public boolean shouldSaveCache(NXToyResult result) {
        return result instanceof NXPGetUrlCallSettingsResult
                && result.errorCode == NXToyErrorCode.SUCCESS.getCode()
                && !((NXPGetUrlCallSettingsResult) result).result.urlCallSettings.isEmpty();
    }
}
