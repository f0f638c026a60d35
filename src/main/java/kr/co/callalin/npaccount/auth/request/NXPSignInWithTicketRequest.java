/*
 * Builds a POST sign-in request authenticated by a ticket in the "ias-ticket" header. Its body
 * combines the caller's locale, uuid and optional appId with values read from shared singletons
 * during construction. The reply is read as NXPSignInWithTicketResponse.
 */
package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyGWBoltRequest;
import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPSignInWithTicketResponse;

public class NXPSignInWithTicketRequest extends NXToyGWBoltRequest {

    public NXPSignInWithTicketRequest(@NonNull String nexonIdTicket,
                                      @NonNull String locale,
                                      @NonNull String uuid,
                                      @Nullable String appId){

        super.addPathToHttpURL("/sdk/signInWithTicket.nx");
        HashMap<String, String> messageHeader = new HashMap<>();
        messageHeader.put("ias-ticket", nexonIdTicket);
        super.putMessageHeader(messageHeader);

        HashMap<String, Object> certificationBody = new HashMap<>();
        // The "os" entry is always the fixed string "A", whatever the caller passes.
        certificationBody.put("os", "A");
        certificationBody.put("locale", locale);

        certificationBody.put("uuid", uuid);
        // termsApiVer comes from NXToyCommonPreferenceController and "mk" from the store type in
        // NXPApplicationConfigManager. Both are read once here, so a setting changed after
        // construction does not reach an already built request.
        certificationBody.put("termsApiVer", NXToyCommonPreferenceController.getInstance().getTermsApiVer());
        certificationBody.put("mk", NXPApplicationConfigManager.getInstance().getStoreType());

        // appId is added only when NXStringUtil.isNotEmpty accepts it, so a null or rejected value
        // leaves the key out of the body.
        if(NXStringUtil.isNotEmpty(appId))
            certificationBody.put("appId", appId);

        super.setMessageBody(certificationBody);
        super.setMethod(NXToyRequestMethod.POST);
        super.setResultClass(NXPSignInWithTicketResponse.class);

    }

}
