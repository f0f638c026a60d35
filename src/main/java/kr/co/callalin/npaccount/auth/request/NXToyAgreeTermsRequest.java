package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.NXToyAgreeTermResult;

/**
 * Sends the signed-in user's term agreements (the user named by the credential); the answer
 * carries the npToken issued after agreeing.
 */
public class NXToyAgreeTermsRequest extends NXToyBoltRequest {

    public NXToyAgreeTermsRequest(@NonNull NXPAuthRequestCredential authRequestCredential,
                                  @Nullable List<NXToyTerm> terms,
                                  @Nullable String iivKey) {
        super(authRequestCredential, NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/agreeTerms.nx");

        HashMap<String, Object> body = new HashMap<>();
        body.put("terms", NXPTermsBody.of(terms));
        if (NXStringUtil.isNotEmpty(iivKey))
            body.put("iivKey", iivKey);
        super.setMessageBody(body);
        super.setResultClass(NXToyAgreeTermResult.class);
    }

    /** The terms as the server reads them: termID and isAgree of each. */
    static final class NXPTermsBody {
        private NXPTermsBody() {
        }

        static List<HashMap<String, Object>> of(@Nullable List<NXToyTerm> terms) {
            List<HashMap<String, Object>> bodyTerms = new ArrayList<>();
            if (terms != null) {
                for (NXToyTerm term : terms) {
                    HashMap<String, Object> bodyTerm = new HashMap<>();
                    bodyTerm.put("termID", term.termID);
                    bodyTerm.put("isAgree", term.isAgree);
                    bodyTerms.add(bodyTerm);
                }
            }
            return bodyTerms;
        }
    }
}
