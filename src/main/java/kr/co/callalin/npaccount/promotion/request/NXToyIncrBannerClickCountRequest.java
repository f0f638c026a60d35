package kr.co.callalin.npaccount.promotion.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import java.util.Map;

/** POST /sdk/incrBannerClickCount.nx: counts a click on a banner's image (0) or button (1). */
public class NXToyIncrBannerClickCountRequest extends NXToyBoltRequest {
    public NXToyIncrBannerClickCountRequest(int groupCode, int bannerSn, int btnImgGb) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);

        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/sdk/incrBannerClickCount.nx");
        Map<String, Object> messageBody = new HashMap<>();
        messageBody.put("groupCode", groupCode);
        messageBody.put("bannerSN", bannerSn);
        messageBody.put("btnImgGb", btnImgGb);
        super.setMessageBody(messageBody);

        super.setResultClass(NXToyResult.class);
    }
}
