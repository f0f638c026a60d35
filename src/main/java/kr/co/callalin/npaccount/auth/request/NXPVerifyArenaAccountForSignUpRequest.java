/*
 * Builds a POST request that submits a sign-up verification code together with its email address,
 * using COMMON for both crypto-type arguments. The reply is read as
 * NXPVerifyArenaAccountForSignUpResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPVerifyArenaAccountForSignUpResult;

public class NXPVerifyArenaAccountForSignUpRequest extends NXToyBoltRequest {

    public NXPVerifyArenaAccountForSignUpRequest(String verificationCode, String email){
        super(    NXToySessionManager.getInstance().getAuthRequestCredential(),
                NXToyCryptoType.COMMON,
                NXToyCryptoType.COMMON);

        super.setMethod(NXToyRequestMethod.POST);

        super.addPathToHttpURL("/sdk/arena/verifySignUp.nx");

        // Unlike the email-sending requests, this body has only two entries and carries no
        // language.
        HashMap<String, Object> messageBody = new HashMap<>();
        messageBody.put("verificationCode", verificationCode);
        messageBody.put("email", email);

        super.setMessageBody(messageBody);

        super.setResultClass(NXPVerifyArenaAccountForSignUpResult.class);
    }
}
