package kr.co.callalin.npaccount.promotion.request;

import com.fsn.cauly.Y.e$b$EnumUnboxingLocalUtility;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import kr.co.callalin.npaccount.promotion.result.NXToyBannerListResult;

/** POST /sdk/getBannerList.nx: the banners of a group code. */
public class NXToyGetBannerListRequest extends NXToyBoltRequest {
    public NXToyGetBannerListRequest(int groupCode) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);

        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/sdk/getBannerList.nx");
        super.setMessageBody(e$b$EnumUnboxingLocalUtility.m_3("groupCode", groupCode));

        super.setResultClass(NXToyBannerListResult.class);
    }
}
