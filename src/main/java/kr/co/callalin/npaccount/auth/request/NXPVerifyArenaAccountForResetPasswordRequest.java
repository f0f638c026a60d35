/*
 * Builds a POST request that submits a verification code with the email address, a password and a
 * language for the reset-password flow. The reply is read as
 * NXPVerifyArenaAccountForResetPasswordResult, and the password goes out only as an SHA-512
 * digest.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core.util.NXCrypto.NXCrypto;

import java.util.Arrays;
import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPVerifyArenaAccountForResetPasswordResult;

public class NXPVerifyArenaAccountForResetPasswordRequest extends NXToyBoltRequest {

    public NXPVerifyArenaAccountForResetPasswordRequest(String verificationCode, String email, char[] password, String language) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);

        super.addPathToHttpURL("/sdk/arena/verifyResetPassword.nx");

        HashMap<String, Object> messageBody = new HashMap<>();
        messageBody.put("verificationCode", verificationCode);
        messageBody.put("email", email);
        // Only a copy of the char array is converted to bytes and hashed with NXCrypto.sha512, so
        // the caller's array is handed to neither helper. A null password throws
        // NullPointerException at .length.
        messageBody.put("passwd", NXCrypto.sha512(NXByteUtil.charArrayToBytes(Arrays.copyOf(password, password.length))));
        messageBody.put("language", language);

        super.setMessageBody(messageBody);
        super.setResultClass(NXPVerifyArenaAccountForResetPasswordResult.class);
    }
}
