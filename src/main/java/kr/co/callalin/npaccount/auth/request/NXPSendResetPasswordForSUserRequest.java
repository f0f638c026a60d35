/*
 * Builds a POST request that carries an email address, the current and new passwords and a
 * language, and reads the reply as NXPSendResetPasswordForSUserResult. Neither password goes out
 * as text: each is hashed with NXCrypto.sha512 before it is placed in the body.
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

import kr.co.callalin.npaccount.auth.result.NXPSendResetPasswordForSUserResult;

public class NXPSendResetPasswordForSUserRequest extends NXToyBoltRequest {

    public NXPSendResetPasswordForSUserRequest(String email, char[] password, char[] newPassword, String language) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);

        super.addPathToHttpURL("/sdk/arena/sendResetPasswordForSUser.nx");

        HashMap<String, Object> messageBody = new HashMap<>();
        messageBody.put("email", email);
        // Each char array is first copied with Arrays.copyOf, and only that copy is converted to
        // bytes and hashed, so the caller's array is passed to neither helper. A null password or
        // newPassword throws NullPointerException at .length before the body is set.
        messageBody.put("passwd", NXCrypto.sha512(NXByteUtil.charArrayToBytes(Arrays.copyOf(password,password.length))));
        messageBody.put("newPasswd", NXCrypto.sha512(NXByteUtil.charArrayToBytes(Arrays.copyOf(newPassword,newPassword.length))));
        messageBody.put("language", language);

        super.setMessageBody(messageBody);
        super.setResultClass(NXPSendResetPasswordForSUserResult.class);
    }

}
