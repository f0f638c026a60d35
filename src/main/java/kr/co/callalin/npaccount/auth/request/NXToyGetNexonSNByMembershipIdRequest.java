package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.Nullable;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyGetNexonSNByMembershipIdResult;

/** The Nexon SN of the account a provider's user (login type and id) is linked to. */
public class NXToyGetNexonSNByMembershipIdRequest extends NXToyBoltRequest {

    public NXToyGetNexonSNByMembershipIdRequest(int loginType, @Nullable String memberId, @Nullable String fbBizToken, @Nullable String password) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/getNexonSNByMembershipID.nx");
        this.setResultClass(NXToyGetNexonSNByMembershipIdResult.class);

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("memType", loginType);
        paramMap.put("userID", memberId == null ? "" : memberId);
        paramMap.put("uuid", NXToyCommonPreferenceController.getInstance().getUUID());
        if (fbBizToken != null) {
            paramMap.put("fbBizToken", fbBizToken);
        }
        if (password != null) {
            paramMap.put("passwd", password);
        }
        this.setMessageBody(paramMap);
    }
}
