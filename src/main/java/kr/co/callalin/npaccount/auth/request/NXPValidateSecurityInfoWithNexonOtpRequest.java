/*
 * Builds a POST request for the OTP security-info validation endpoint. Its two constructors differ
 * only in how the account is identified: memberSN with authIdentifier, or platformUserId with
 * deviceIdentifier. Both send the isCheckOtp string under the key "completeToken", use COMMON for
 * both crypto-type arguments, and read the reply as NXPValidateNexonOtpSecurityInfoResult.
 */
package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPValidateNexonOtpSecurityInfoResult;

public class NXPValidateSecurityInfoWithNexonOtpRequest extends NXToyBoltRequest {

    /**
     * The type of the first argument picks the constructor: a long selects this form, a String
     * selects the platformUserId form. Here memberSN goes into the body as a boxed long, while
     * every other value is a string.
     */
    public NXPValidateSecurityInfoWithNexonOtpRequest(long memberSN, @NonNull String authIdentifier, @NonNull String isCheckOtp) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);

        super.addPathToHttpURL("/sdk/validateSecurityInfoWithNexonOTP.nx");

        HashMap<String, Object> messageBody = new HashMap<>();
        messageBody.put("memberSN", memberSN);
        messageBody.put("authIdentifier", authIdentifier);
        // The value passed as isCheckOtp is sent under the key "completeToken" as a string, not a
        // boolean.
        messageBody.put("completeToken", isCheckOtp);

        super.setMessageBody(messageBody);
        super.setResultClass(NXPValidateNexonOtpSecurityInfoResult.class);
    }

    /**
     * This form sends platformUserId and deviceIdentifier in place of memberSN and authIdentifier,
     * with the same path, completeToken entry and result class.
     */
    public NXPValidateSecurityInfoWithNexonOtpRequest(@NonNull String platformUserId, @NonNull String deviceIdentifier, @NonNull String isCheckOtp) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);

        super.addPathToHttpURL("/sdk/validateSecurityInfoWithNexonOTP.nx");

        HashMap<String, Object> messageBody = new HashMap<>();
        messageBody.put("platformUserId", platformUserId);
        messageBody.put("deviceIdentifier", deviceIdentifier);
        messageBody.put("completeToken", isCheckOtp);

        super.setMessageBody(messageBody);
        super.setResultClass(NXPValidateNexonOtpSecurityInfoResult.class);

    }

}
