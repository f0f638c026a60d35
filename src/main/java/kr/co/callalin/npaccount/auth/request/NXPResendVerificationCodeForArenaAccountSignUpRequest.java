/*
 * Builds a POST request that sends the sign-up verification email again for the given address,
 * passing the language alongside it. It passes COMMON for both crypto-type arguments of the parent
 * constructor and reads the reply as NXPResendVerificationCodeForArenaAccountSignUpResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPResendVerificationCodeForArenaAccountSignUpResult;

public class NXPResendVerificationCodeForArenaAccountSignUpRequest extends NXToyBoltRequest {

    public NXPResendVerificationCodeForArenaAccountSignUpRequest(String email, String language){
        // The credential is read from the shared NXToySessionManager instance when this object is
        // constructed, not when the request is later sent.
        super(    NXToySessionManager.getInstance().getAuthRequestCredential(),
                NXToyCryptoType.COMMON,
                NXToyCryptoType.COMMON);

        super.setMethod(NXToyRequestMethod.POST);

        super.addPathToHttpURL("/sdk/arena/sendEmailForSignUp.nx");

        HashMap<String, Object> messageBody = new HashMap<>();
        messageBody.put("email", email);
        messageBody.put("language", language);

        super.setMessageBody(messageBody);

        super.setResultClass(NXPResendVerificationCodeForArenaAccountSignUpResult.class);
    }

}
