/*
 * Builds a POST request that validates a login ID and password, choosing how the password travels
 * by whether NXStringUtil.isValidEmail accepts the ID. For an email-shaped ID, the body carries an
 * HMAC-SHA256 hex digest of the password and goes to the parent setter unchanged. For any other
 * ID, the body carries the placeholder "PASSWORD". The overridden setMessageBody then serialises
 * the map to JSON, splices the escaped password bytes from tempPassword over the placeholder,
 * encrypts the result and zeroes its working arrays. Because of that order, tempPassword must be
 * set before the override runs.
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

import kr.co.callalin.npaccount.auth.result.NXPValidateNXLoginResult;

public class NXPValidateNXLoginRequest extends NXToyBoltRequest {

    /**
     * This text is written into the map under "passwd" in the non-email branch. Only its bytes in
     * the serialised JSON are replaced, so in that branch the real password is never stored in the
     * map as a String.
     */
    private static final String DEFAULT_PASSWD_BODY_ARGS_VALUE = "PASSWORD";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_PASSWORD = "passwd";
    private static final String KEY_ID = "userID";

    /**
     * Holds the escaped password bytes, assigned only in the non-email branch; in the email branch
     * it stays null.
     */
    private byte[] tempPassword;

    public NXPValidateNXLoginRequest(@NonNull String softCorpNexonID,
                                      @NonNull char[] password){
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);

        super.addPathToHttpURL("/sdk/validateNXKLogin.nx");
        super.setResultClass(NXPValidateNXLoginResult.class);

        HashMap<String, Object> messageBody = new HashMap<>();
        messageBody.put(KEY_ID, softCorpNexonID);
        messageBody.put(KEY_UUID, NXToyCommonPreferenceController.getInstance().getUUID());
        if(NXStringUtil.isValidEmail(softCorpNexonID)) {
            try {
                // If the HMAC encoding throws, the error is logged and the body is still set, just
                // without a "passwd" entry.
                messageBody.put(KEY_PASSWORD,
                        NXCrypto.encodeHmacSha256ToHexString(
                                "HMAC_KEY_PLACEHOLDER",
                                NXByteUtil.charArrayToBytes(Arrays.copyOf(password,password.length))));

            } catch (Exception e) {
                ToyLog.e("encodeHmacSha256ToHexString failed :" + e);
            }
            // This calls the parent's setter directly and skips this class's override, so the hex
            // digest is sent as it is and tempPassword, still null here, is never read.
            super.setMessageBody(messageBody);

        }
        else {
            // This must be assigned before the setMessageBody call below, because that call
            // dispatches to the override, which reads tempPassword.
            tempPassword = NXByteUtil.charArrayToBytes(NXCharUtil.escape(password));
            messageBody.put(KEY_PASSWORD, DEFAULT_PASSWD_BODY_ARGS_VALUE);
            setMessageBody(messageBody);
        }
    }

    /**
     * Example: a map serialising to JSON containing "passwd":"PASSWORD" becomes the same JSON text
     * with the escaped password bytes in place of PASSWORD. That spliced byte array is encrypted
     * with the parent's getEncryptType() and getCryptoKey(), and the encrypted result becomes the
     * parent's body.
     */
    @Override
    public void setMessageBody(Map<String, Object> messageBody) {
        // The real password replaces the placeholder value only in the serialized bytes,
        // which are encrypted and then cleared.

        byte[] dummyPasswd = DEFAULT_PASSWD_BODY_ARGS_VALUE.getBytes();
        byte[] bodyBytes = NXJsonUtil.toJsonString(messageBody).getBytes();

        byte[] removedData = NXByteUtil.replace(bodyBytes, dummyPasswd, tempPassword);
        NXCrypto crypto = new NXCrypto();
        super.setMessageBody(crypto.encrypt(removedData, getEncryptType(), getCryptoKey()));

        Arrays.fill(dummyPasswd, (byte) 0);
        Arrays.fill(bodyBytes, (byte) 0);
        Arrays.fill(removedData, (byte) 0);
    }
}
