package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.NonNull;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.auth.model.NXPArenaProviderAuthenticationInfo;
import com.callalin.platform.auth.model.NXPKrpcProviderAuthenticationInfo;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.auth.model.NXPTurnstileProviderAuthenticationInfo;

import java.util.Arrays;
import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;

/**
 * Signs in on the server (signIn.nx) with what a sign-in provider handed back: the login type as
 * memType, the provider's user id and secret (a Nexon.com e-mail id's password goes as its HMAC,
 * as recoverUser.nx sends it; other secrets as they are), and what the provider's OTP or
 * Turnstile step added.
 */
public class NXToySignInRequest extends NXToyBoltRequest {

    public NXToySignInRequest(@NonNull NXPProviderAuthenticationInfo info) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/signIn.nx");
        setResultClass(ToyLoginResult.class);

        NXToyCommonPreferenceController pref = NXToyCommonPreferenceController.getInstance();
        HashMap<String, Object> body = new HashMap<>();
        String id = info.getId() == null ? "" : info.getId();
        body.put("userID", id);
        body.put("memType", info.getLoginType());
        body.put("uuid", pref.getUUID());
        body.put("locale", pref.getLocale());
        body.put("termsApiVer", pref.getTermsApiVer());
        body.put("passwd", secret(info.getLoginType(), id, info.getPasswordChars()));
        if (info.getEmail() != null) {
            body.put("email", info.getEmail());
        }
        if (info.getFbBizToken() != null) {
            body.put("fbBizToken", info.getFbBizToken());
        }
        if (info.getEncryptedMemberSN() != null) {
            body.put("encryptedMemberSN", info.getEncryptedMemberSN());
        }
        if (info instanceof NXPKrpcProviderAuthenticationInfo) {
            NXPKrpcProviderAuthenticationInfo krpc = (NXPKrpcProviderAuthenticationInfo) info;
            body.put("authRequestToken", krpc.getAuthRequestToken());
            if (krpc.getMemberSN() != null) {
                body.put("memberSN", krpc.getMemberSN());
            }
        } else if (info instanceof NXPArenaProviderAuthenticationInfo) {
            NXPArenaProviderAuthenticationInfo arena = (NXPArenaProviderAuthenticationInfo) info;
            body.put("platformUserId", arena.getPlatformUserId());
            body.put("ssoCode", arena.getSsoCode());
            body.put("deviceIdentifier", arena.getDeviceIdentifier());
            body.put("securityState", arena.getSecurityState());
        } else if (info instanceof NXPTurnstileProviderAuthenticationInfo) {
            body.put("turnstileToken", ((NXPTurnstileProviderAuthenticationInfo) info).getTurnstileToken());
        }
        setMessageBody(body);
    }

    private static String secret(int loginType, String id, char[] password) {
        if (password == null) {
            return "";
        }
        if (loginType == NXToyLoginType.LoginTypeNXCom.getValue() && NXStringUtil.isValidEmail(id)) {
            try {
                return NXCrypto.encodeHmacSha256ToHexString("HMAC_KEY_PLACEHOLDER", NXByteUtil.charArrayToBytes(Arrays.copyOf(password, password.length)));
            } catch (Exception e) {
                ToyLog.e("encodeHmacSha256ToHexString failed :" + e);
                return "";
            }
        }
        return new String(password);
    }
}
