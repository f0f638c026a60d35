/*
 * Builds requests for the Bolt server. The constructor sets the Bolt base URL from the config and
 * then assembles the headers. Most device, locale and identity values are sent as plain headers.
 * The npparams header carries a JSON map of SDK, app and device fields encrypted with encryptType,
 * keyed by the npsn and hex-encoded. Message bodies are likewise serialized to JSON and encrypted
 * with the same type and key. Replacing the token swaps the credential and rebuilds all the
 * headers so that npparams carries the new token. decryptType is only stored and exposed through
 * its getter.
 */
package com.callalin.core.requestpostman.request;

import android.os.Build;

import androidx.annotation.NonNull;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.platform.games.Games;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NXToyBoltRequest extends NXToyRequest {

    /**
     * Toy 공통 헤더 필드
     */
    private static final String INITIAL_COUNTRY_HEADER_FIELD_NAME = "initialCountry";
    private static final String NPPARAMS_HEADER_FIELD_NAME = "npparams";
    private static final String NPSN_HEADER_FIELD_NAME = "npsn";
    private static final String APP_ID_HEADER_FIELD_NAME = "appId";
    private static final String CARRIER_NAME_HEADER_FIELD_NAME = "carrierName";
    private static final String SERVICE_ID_HEADER_FIELD_NAME = "svcID";
    private static final String DEVICE_COUNTRY_HEADER_FIELD_NAME = "deviceCountry";
    private static final String ANDROID_ADVERTISING_ID_HEADER_FIELD_NAME = "adid";
    private static final String MCC_HEADER_FIELD_NAME = "mcc";
    private static final String MNC_HEADER_FIELD_NAME = "mnc";
    private static final String APP_VERSION_CODE_HEADER_FILED_NAME = "appVersionNumber";
    private static final String MODEL_HEADER_FIELD_NAME = "model";
    private static final String APP_SET_ID_HEADER_FIELD_NAME = "appset-id";
    private static final String APP_SET_ID_SCOPE_HEADER_FIELD_NAME = "appset-scope";
    private static final String NPTOKEN_HEADER_FIELD_NAME = "npToken";
    private static final String ACCEPT_LANGUAGE_HEADER_FIELD_NAME = "acceptLanguage";
    private static final String ACCEPT_COUNTRY_HEADER_FIELD_NAME = "acceptCountry";
    private static final String TIME_ZONE_UTC_HEADER_FIELD_NAME = "timeZone";
    private static final String OS_TYPE_HEADER_FIELD_NAME = "os";
    private static final String SDK_VERSION_HEADER_FIELD_NAME = "sdkVer";
    private static final String UUID_HEADER_FIELD_NAME = "uuid";
    private static final String UUID2_HEADER_FIELD_NAME = "uuid2";
    private static final String MARKET_TYPE_HEADER_FIELD_NAME = "mk";
    private static final String CHARSET_HEADER_FIELD_NAME = "charset";
    private static final String GAID_HEADER_FIELD_NAME = "gaid";
    private static final String GAID_ENCODING_KEY = "GAID_HMAC_KEY_PLACEHOLDER";
    private static final String X_TOY_SERVICE_ID_HEADER_FIELD_NAME = "x-toy-service-id";
    private static final String GAME_SERVER_CODE = "x-game-server-code";
    private static final String CHARSET_HEADER_FIELD_VALUE = "utf-8";


    /**
     * Supplies both the npToken placed in npparams and the npsn used as the encryption key.
     * updateNpToken replaces it.
     */
    @NonNull
    private NXPAuthRequestCredential authRequestCredential;
    private final NXToyCryptoType encryptType;
    private final NXToyCryptoType decryptType;


    /**
     * The fields are assigned before setRequestHeader because header building reads the credential
     * and encryptType.
     */
    public NXToyBoltRequest(@NonNull NXPAuthRequestCredential authRequestCredential, NXToyCryptoType encryptType, NXToyCryptoType decryptType) {
        this.authRequestCredential = authRequestCredential;
        this.encryptType = encryptType;
        this.decryptType = decryptType;
        super.setHttpURLWithoutPath(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Bolt));
        setRequestHeader();
    }


    /**
     * Rebuilds the complete header map from the current preferences and credential on every call,
     * then hands it to the base class.
     */
    private void setRequestHeader() {
        HashMap<String, String> headers = new HashMap<>();
        NXToyCommonPreferenceController pref = NXToyCommonPreferenceController.getInstance();
        String serviceId = NXPApplicationConfigManager.getInstance().getServiceId();

        // These values are serialized together as one JSON object, which becomes the encrypted
        // npparams header.
        HashMap<String, Object> npParams = new HashMap<>();
        npParams.put(SDK_VERSION_HEADER_FIELD_NAME, "1.6.27");
        npParams.put(OS_TYPE_HEADER_FIELD_NAME, pref.getOs());
        npParams.put(SERVICE_ID_HEADER_FIELD_NAME, serviceId);
        npParams.put(NPTOKEN_HEADER_FIELD_NAME, authRequestCredential.getNpToken());
        npParams.put(APP_VERSION_CODE_HEADER_FILED_NAME, pref.getAppVersionCode());
        npParams.put(APP_ID_HEADER_FIELD_NAME, pref.getAppId());
        npParams.put(TIME_ZONE_UTC_HEADER_FIELD_NAME, NXDateUtil.getCurrentTimeZoneOffset());
        npParams.put(ANDROID_ADVERTISING_ID_HEADER_FIELD_NAME, pref.getAdvertisingId());
        npParams.put(MNC_HEADER_FIELD_NAME, pref.getMNC());
        npParams.put(MCC_HEADER_FIELD_NAME, pref.getMCC());
        npParams.put(MODEL_HEADER_FIELD_NAME, pref.getDeviceModel());
        npParams.put(CARRIER_NAME_HEADER_FIELD_NAME, pref.getCarrierName());
        npParams.put(MARKET_TYPE_HEADER_FIELD_NAME, NXPApplicationConfigManager.getInstance().getStoreType());
        String jsonValue = NXJsonUtil.toJsonString(npParams);

        // If encryption throws, the error is logged and npparams is left out, but every other
        // header below is still added.
        try {
            NXCrypto nxCrypto = new NXCrypto();
            byte[] encryptedHeader = nxCrypto.encrypt(jsonValue.getBytes(), encryptType, authRequestCredential.getNpsn());
            String encSParams = NXByteUtil.bytesToHexString(encryptedHeader);
            headers.put(NPPARAMS_HEADER_FIELD_NAME, encSParams);
        } catch (Exception e) {
            ToyLog.e("Catch exception. message is " + e.getMessage());
            e.printStackTrace();
        }

        // The npsn also goes out in plain decimal, alongside the encrypted params that use it as
        // key.
        headers.put(NPSN_HEADER_FIELD_NAME, Long.toString(authRequestCredential.getNpsn()));
        headers.put(X_TOY_SERVICE_ID_HEADER_FIELD_NAME, serviceId);
        headers.put(ACCEPT_LANGUAGE_HEADER_FIELD_NAME, pref.getLocale());
        headers.put(ACCEPT_COUNTRY_HEADER_FIELD_NAME, pref.getCountry());
        headers.put(INITIAL_COUNTRY_HEADER_FIELD_NAME, pref.getInitialCountry());
        // The device country comes from the JVM default locale, separate from the preference-based
        // acceptCountry and initialCountry.
        headers.put(DEVICE_COUNTRY_HEADER_FIELD_NAME, Locale.getDefault().getCountry());
        headers.put(UUID_HEADER_FIELD_NAME, pref.getUUID());
        headers.put(UUID2_HEADER_FIELD_NAME, pref.getUUID2());
        headers.put(CHARSET_HEADER_FIELD_NAME, CHARSET_HEADER_FIELD_VALUE);
        headers.put(GAME_SERVER_CODE, Games.getInstance().getGameServerCode());
        headers.put("osVersion", "Android " + Build.VERSION.RELEASE);

        //set advertising id to gaid
        String advertisingId = pref.getAdvertisingId();
        if (!advertisingId.isEmpty()) {
            try {
                advertisingId= NXCrypto.encodeHmacSha256ToHexString(GAID_ENCODING_KEY, advertisingId);
            } catch (Exception e) {
                ToyLog.e("Catch exception. message is " + e.getMessage());
                e.printStackTrace();
            }
        }
        headers.put(GAID_HEADER_FIELD_NAME, advertisingId);

        NXPDevice nxpDevice = NXPDevice.INSTANCE;
        // The app set scope is an int and is sent as its decimal string.
        headers.put(APP_SET_ID_SCOPE_HEADER_FIELD_NAME, Integer.toString(nxpDevice.getAppSetScope()));
        headers.put(APP_SET_ID_HEADER_FIELD_NAME, nxpDevice.getAppSetId());

        super.putMessageHeader(headers);
    }

    /**
     * The same npsn is the key for both header and body encryption.
     */
    public long getCryptoKey() {
        return authRequestCredential.getNpsn();
    }

    public NXToyCryptoType getDecryptType() {
        return decryptType;
    }

    public NXToyCryptoType getEncryptType() {
        return encryptType;
    }

    /**
     * Maps a null token to an empty string so callers never receive null.
     */
    public String getNpToken() {
        String curToken = authRequestCredential.getNpToken();
        if (curToken == null)
            return "";
        return curToken;
    }

    @NonNull
    public NXPAuthRequestCredential getAuthRequestCredential() {
        return authRequestCredential;
    }

    /**
     * Keeps the current guid and swaps in the new token. It then rebuilds the headers because
     * npparams embeds the token.
     */
    public void updateNpToken(@NonNull String newNpToken) {
        authRequestCredential = new NXPAuthRequestCredential(authRequestCredential.getGuid(), newNpToken);
        setRequestHeader();
    }

    /**
     * Logs the plaintext body at debug level, then encrypts its JSON with encryptType and the
     * npsn. Unlike header building, there is no try/catch here, so an exception reaches the
     * caller.
     */
    public void setMessageBody(Map<String, Object> body) {
        ToyLog.dd(this.getClass().getSimpleName() + " request plainMessageBody:" + body);
        byte[] encryptedBody = new NXCrypto().encrypt(NXJsonUtil.toJsonString(body).getBytes(), encryptType, getCryptoKey());
        super.setMessageBody(encryptedBody);
    }
}
