package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import kr.co.callalin.npaccount.auth.request.model.UserSecurityInfoOptionalBodyInterface;
import kr.co.callalin.npaccount.auth.result.NXToyGetUserSecurityInfoResult;

/**
 * Asks which second check (OTP, SMS, trusted device, ...) the user the body describes needs before
 * signing in; the body is the platform's security info body.
 */
public class NXToyGetUserSecurityInfoRequest extends NXToyBoltRequest {

    public NXToyGetUserSecurityInfoRequest(@NonNull UserSecurityInfoOptionalBodyInterface body) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/sdk/getUserSecurityInfo.nx");
        super.setMessageBody(body.getUserSecurityInfoBody());
        super.setResultClass(NXToyGetUserSecurityInfoResult.class);
    }
}
