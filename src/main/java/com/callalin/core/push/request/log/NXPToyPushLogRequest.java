/*
 * Builds a POST request that reports a push log entry as JSON to an analytics host read from app
 * config. The two constructors differ only in how they fill the identity fields. One uses a
 * message map. The other uses a numeric npsn, the stored UUID2 and the default locale's country.
 * Both first call createBodyArguments, which sets the method, URL and header and returns an empty
 * map. They then add the identity fields and finally call setRemainedArguments. That call adds the
 * shared fields and serializes the map, so it must run last.
 */
package com.callalin.core.push.request.log;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Deprecated
public class NXPToyPushLogRequest extends NXToyRequest {

    private static final String CONTENT_TYPE_HEADER_FIELD_NAME = "Content-Type";
    private static final String CONTENT_TYPE_HEADER_FIELD_VALUE = "application/json";

    private static final String KEY_POST_NXLOG_REQUEST_END_POINT = "client.all";
    private static final String KEY_POST_NXLOG_REQUEST_API_SCHEME = "https";
    private static final String KEY_POST_NXLOG_REQUEST_API_URL_FORMAT = "%s://%s/%s";
    private static final String KEY_NXLOG_PUSH_LOG_MID = "mid";
    private static final String KEY_NXLOG_PUSH_LOG_SERVICE_ID = "serviceid";
    private static final String KEY_NXLOG_PUSH_LOG_NPSN = "npsn";
    private static final String KEY_NXLOG_PUSH_LOG_GUID = "guid";
    private static final String KEY_NXLOG_PUSH_LOG_COUNTRY_NAME = "countryname";
    private static final String KEY_NXLOG_PUSH_LOG_TYPE = "type";
    /**
     * This constant is used twice: as the value of the "type" field and as the key under which the
     * notice data JSON is stored.
     */
    private static final String KEY_NXLOG_TOY_PUSH_LOG_TYPE = "TOY_PushLog";
    private static final String KEY_NXLOG_PUSH_LOG_CREATE_DATE = "createdate";
    private static final String KEY_NXLOG_PUSH_LOG_OS_TYPE = "ostype";
    private static final String VALUE_NXLOG_PUSH_LOG_OS_TYPE = "2";

    public NXPToyPushLogRequest(@NonNull Map<String, String> noticeData, Map<String, String> message) {

        HashMap<String, String> body = createBodyArguments();

        putArgumentsByMessage(body, message);

        setRemainedArguments(noticeData, body);
    }

    public NXPToyPushLogRequest(@NonNull Map<String, String> noticeData, long npsn) {

        HashMap<String,String> body = createBodyArguments();

        putArgumentsByNPSN(body, npsn);

        setRemainedArguments(noticeData, body);
    }

    /**
     * Configures the inherited request as a side effect, so each constructor calls it before
     * anything else. The returned map is empty and the caller fills it.
     */
    private HashMap<String,String> createBodyArguments() {
        super.setMethod(NXToyRequestMethod.POST);
        super.setHttpURLWithoutPath(String.format(KEY_POST_NXLOG_REQUEST_API_URL_FORMAT,
                KEY_POST_NXLOG_REQUEST_API_SCHEME, getRegionHostString(), KEY_POST_NXLOG_REQUEST_END_POINT));

        Map<String, String> httpHeader = new ArrayMap<>();
        httpHeader.put(CONTENT_TYPE_HEADER_FIELD_NAME, CONTENT_TYPE_HEADER_FIELD_VALUE);

        super.putMessageHeader(httpHeader);

        return new HashMap<>();
    }

    /**
     * Adds the service id only when it is non-empty. The other four fields are always written, and
     * they overwrite any same-named keys put in earlier. noticeData is nested as a JSON string
     * rather than as an object. The body is serialized at the end, so anything put into the map
     * after this call is not sent.
     */
    private void setRemainedArguments(@NonNull Map<String, String> noticeData, @NonNull Map<String,String> body) {
        if(NXStringUtil.isNotEmpty(getAnalyticsServiceIDString())) {
            body.put(KEY_NXLOG_PUSH_LOG_SERVICE_ID, getAnalyticsServiceIDString());
        }
        body.put(KEY_NXLOG_PUSH_LOG_CREATE_DATE, NXDateUtil.changeHour(null, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", 0));
        body.put(KEY_NXLOG_PUSH_LOG_TYPE, KEY_NXLOG_TOY_PUSH_LOG_TYPE);
        body.put(KEY_NXLOG_TOY_PUSH_LOG_TYPE, NXJsonUtil.toJsonString(noticeData));
        body.put(KEY_NXLOG_PUSH_LOG_OS_TYPE, VALUE_NXLOG_PUSH_LOG_OS_TYPE);

        // getBytes() uses the platform's default charset.
        super.setMessageBody(NXJsonUtil.toJsonString(body).getBytes());
        super.setResultClass(NXToyResult.class);

    }

    /**
     * A null message leaves out the mid, npsn, guid and countryname fields entirely. Otherwise
     * each field is added only when its source value is non-empty. The npsn value is written under
     * both "npsn" and "guid".
     */
    private void putArgumentsByMessage(@NonNull Map<String,String> body, Map<String, String> message) {
        if(null == message) return;

        if(NXStringUtil.isNotEmpty(message.get("udid"))) {
            body.put(KEY_NXLOG_PUSH_LOG_MID, message.get("udid"));
        }

        if(NXStringUtil.isNotEmpty(message.get("npsn"))) {
            body.put(KEY_NXLOG_PUSH_LOG_NPSN, message.get("npsn"));
            body.put(KEY_NXLOG_PUSH_LOG_GUID, message.get("npsn"));
        }

        // The code is parsed as an integer and mapped to a country. A non-numeric value, or any
        // exception from the lookup, is caught and printed, so the request is still built without
        // countryname.
        if(NXStringUtil.isNotEmpty(message.get("countryCode"))) {
            try {
                body.put(KEY_NXLOG_PUSH_LOG_COUNTRY_NAME,
                        NXLocale.getCountryFromCodeNumber(Integer.parseInt(message.get("countryCode"))).getCountryCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An npsn of zero or below leaves npsn and guid out. The mid and countryname fields are set on
     * every call, from the stored UUID2 and the default locale's country.
     */
    private void putArgumentsByNPSN(@NonNull Map<String,String> body, long npsn) {
        if(npsn > 0) {
            body.put(KEY_NXLOG_PUSH_LOG_NPSN, String.valueOf(npsn));
            body.put(KEY_NXLOG_PUSH_LOG_GUID, String.valueOf(npsn));
        }

        body.put(KEY_NXLOG_PUSH_LOG_MID, NXToyCommonPreferenceController.getInstance().getUUID2());
        body.put(KEY_NXLOG_PUSH_LOG_COUNTRY_NAME,
                NXLocale.getCountryCode(Locale.getDefault().getCountry()).getCountryCode());
    }

    private String getRegionHostString() {
        String regionHost = NXPApplicationConfigManager.getInstance().getAnalyticsRegionHost();
        if(regionHost.contains("://")) {
            return regionHost.split("://")[1];
        } else {
            return regionHost;
        }
    }

    private String getAnalyticsServiceIDString() {
        return NXPApplicationConfigManager.getInstance().getAnalyticsServiceID();
    }

}
