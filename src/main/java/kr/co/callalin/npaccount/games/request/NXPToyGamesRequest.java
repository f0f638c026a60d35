/*
 * Base class for the games requests. Its constructor sets the method to POST, appends
 * /toy/sdk/games/ plus the subclass's endpoint to the URL, and adds a JSON Content-Type header.
 * Each subclass constructor then fills in the body and the result class. The no-argument
 * constructor, which subclasses call implicitly, takes the credential from the session manager and
 * uses NPSN for both encryption and decryption.
 */
package kr.co.callalin.npaccount.games.request;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import java.util.Map;

abstract public class NXPToyGamesRequest extends NXToyBoltRequest {

    private static final String CONTENT_TYPE_HEADER_FIELD_NAME = "Content-Type";
    private static final String CONTENT_TYPE_HEADER_FIELD_VALUE = "application/json";

    abstract public String getEndPoint();

    public NXPToyGamesRequest() {
        this(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
    }

    public NXPToyGamesRequest(@NonNull NXPAuthRequestCredential authCredential, NXToyCryptoType encryptType, NXToyCryptoType decryptType){
        super(authCredential, encryptType, decryptType);
        super.setMethod(NXToyRequestMethod.POST);
        // getEndPoint runs here, before any subclass constructor body, so an override must return
        // a value that needs no instance state, as the constant strings in the subclasses do.
        super.addPathToHttpURL("/toy/sdk/games/" + getEndPoint());

        Map<String, String> headers = new HashMap<>();
        headers.put(CONTENT_TYPE_HEADER_FIELD_NAME, CONTENT_TYPE_HEADER_FIELD_VALUE);
        super.putMessageHeader(headers);
    }
}
