package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;

/** Makes the given platform account (by its type and user id) the user's primary platform. */
public class NXPUpdatePrimaryPlatformRequest extends NXToyBoltRequest {

    public NXPUpdatePrimaryPlatformRequest(@NonNull String ppToken,
                                           @NonNull String platformType,
                                           @NonNull String platformUserID,
                                           @NonNull NXPAuthRequestCredential authRequestCredential) {
        super(authRequestCredential, NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/sdk/updatePrimaryPlatform.nx");

        HashMap<String, Object> body = new HashMap<>();
        body.put("ppToken", ppToken);
        body.put("platformType", platformType);
        body.put("platformUserID", platformUserID);
        super.setMessageBody(body);
        super.setResultClass(NXToyResult.class);
    }
}
