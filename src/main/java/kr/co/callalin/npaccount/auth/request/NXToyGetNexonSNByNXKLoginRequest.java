/*
 * Builds a POST login request to getNexonSNByNXKLogin carrying the user ID, the device UUID, an
 * optional cfToken and a password whose form depends on the ID. An email-like ID gets an
 * HMAC-SHA256 hex digest of the password, and that map goes straight to the base class. Any other
 * ID stores the escaped password bytes in tempPassword, puts a placeholder in the map and routes
 * it through the overridden setMessageBody. That override serializes the body, swaps in the real
 * bytes, encrypts and zeroes its buffers. tempPassword must be set before that call, because the
 * override reads it.
 */
package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.NonNull;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core.util.NXCharUtil;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult;

public class NXToyGetNexonSNByNXKLoginRequest extends NXToyBoltRequest {

    private static final String DEFAULT_PASSWD_BODY_ARGS_VALUE = "PASSWORD";
    private static final String KEY_ID = "userID";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_PASSWORD = "passwd";
    /**
     * Escaped password bytes, used only for non-email IDs. It stays null in the email branch,
     * whose body never passes through the override.
     */
    private byte[] tempPassword;

    public NXToyGetNexonSNByNXKLoginRequest(@NonNull String userId, @NonNull char[] password, @NonNull String cfToken) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/getNexonSNByNXKLogin.nx");
        this.setResultClass(NXToyNexonSNResult.class);

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put(KEY_ID, userId);
        paramMap.put(KEY_UUID, NXToyCommonPreferenceController.getInstance().getUUID());
        HashMap<String, Object> optionalMap = new HashMap<>();
        // An empty or missing cfToken leaves optional as an empty map, and the key is still sent.
        if (NXStringUtil.isNotEmpty(cfToken)) {
            optionalMap.put("cfToken", cfToken);
        }
        paramMap.put("optional", optionalMap);

        if (NXStringUtil.isValidEmail(userId)) {
            try {
                // The digest is computed from a copy of the char array. If hashing throws, the
                // error is logged and the body is sent with no passwd key at all.
                paramMap.put(KEY_PASSWORD, NXCrypto.encodeHmacSha256ToHexString("HMAC_KEY_PLACEHOLDER", NXByteUtil.charArrayToBytes(Arrays.copyOf(password, password.length))));
            } catch (Exception e) {
                ToyLog.e("encodeHmacSha256ToHexString failed :" + e);
            }
            // super.setMessageBody is called directly, so the override, which depends on
            // tempPassword, is skipped for email IDs.
            super.setMessageBody(paramMap);
        } else {
            // This must run before setMessageBody below, because the override substitutes these
            // bytes for the placeholder.
            tempPassword = NXByteUtil.charArrayToBytes(NXCharUtil.escape(password));

            paramMap.put(KEY_PASSWORD, DEFAULT_PASSWD_BODY_ARGS_VALUE);
            setMessageBody(paramMap);
        }
    }


    @Override
    public void setMessageBody(Map<String, Object> messageBody) {
        // The raw password bytes replace the placeholder only after serialization; plain buffers are wiped afterwards.
        byte[] replaceValueByteArray = DEFAULT_PASSWD_BODY_ARGS_VALUE.getBytes();
        byte[] messageBodyBytes = NXJsonUtil.toJsonString(messageBody).getBytes();
        // The placeholder's bytes inside the serialized JSON are replaced by tempPassword, so
        // "passwd":"PASSWORD" becomes "passwd" followed by the escaped password.
        byte[] replacedBytes = NXByteUtil.replace(messageBodyBytes, replaceValueByteArray, tempPassword);
        // The swapped body is encrypted with the base class's encrypt type and key before being
        // stored.
        byte[] encryptedBytes = new NXCrypto().encrypt(replacedBytes, getEncryptType(), getCryptoKey());

        Arrays.fill(replaceValueByteArray, (byte) 0);
        Arrays.fill(messageBodyBytes, (byte) 0);
        Arrays.fill(replacedBytes, (byte) 0);

        super.setMessageBody(encryptedBytes);
    }
}
