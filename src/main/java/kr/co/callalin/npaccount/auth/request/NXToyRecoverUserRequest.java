/*
 * Builds a POST recoverUser request from a caller-supplied credential rather than the session's,
 * and parses the reply as ToyLoginResult. The body carries the user ID, device UUID, member type,
 * stored terms API version and the optional sign-in body. The passwd value depends on member type
 * and ID: non-NXCom types send the password text as is, and NXCom with an email-like ID sends an
 * HMAC-SHA256 hex digest. NXCom with any other ID also sends the text as is.
 */
package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.NonNull;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXStringUtil;

import java.util.Arrays;
import java.util.HashMap;

import kr.co.callalin.npaccount.auth.request.model.NXToySignInRequestOptionalBody;
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;

public class NXToyRecoverUserRequest extends NXToyBoltRequest {

    public NXToyRecoverUserRequest(NXPAuthRequestCredential credential, String memID, char[] password, int memType, @NonNull NXToySignInRequestOptionalBody nxToySignInRequestOptionalBody) {
        super(credential, NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/recoverUser.nx");
        this.setResultClass(ToyLoginResult.class);

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("userID", memID);
        NXToyCommonPreferenceController nxToyCommonPreferenceController = NXToyCommonPreferenceController.getInstance();
        paramMap.put("uuid", nxToyCommonPreferenceController.getUUID());
        paramMap.put("memType", memType);
        paramMap.put("termsApiVer", nxToyCommonPreferenceController.getTermsApiVer());
        paramMap.put("optional", nxToySignInRequestOptionalBody.getSignInRequestOptionalBody());

        // This starts as the plain text, and only the NXCom email branch below overwrites it.
        String passwordHash = new String(password);

        if (memType != NXToyLoginType.LoginTypeNXCom.getValue()) {
            paramMap.put("passwd", passwordHash);
            this.setMessageBody(paramMap);
            // Returning early limits the hashing branch to NXCom members.
            return;
        }

        if(NXStringUtil.isValidEmail(memID)) {
            try {
                passwordHash = NXCrypto.encodeHmacSha256ToHexString("HMAC_KEY_PLACEHOLDER", NXByteUtil.charArrayToBytes(Arrays.copyOf(password, password.length)));
            } catch (Exception e) {
                ToyLog.e("encodeHmacSha256ToHexString failed :" + e);
                // If hashing fails, passwd is sent as an empty string instead of the plain text.
                passwordHash = "";
            }
        }

        paramMap.put("passwd", passwordHash);
        this.setMessageBody(paramMap);
    }

}
