/*
 * Builds a POST request that sends the user's agree or disagree choice for each term,
 * authenticated by a ticket carried in the "ias-ticket" message header, and reads the reply as
 * NXToyAgreeTermResult. The constructor does all the work: it sets the path and header, builds the
 * body, then sets the method and result class, so the object is ready as soon as it is
 * constructed.
 */
package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyGWBoltRequest;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.NXToyAgreeTermResult;

public class NXPAgreeTermsWithTicketRequest extends NXToyGWBoltRequest{

    public NXPAgreeTermsWithTicketRequest(@NonNull String nexonIdTicket,
                                          @NonNull String uuid,
                                          @Nullable String iivKey,
                                          @Nullable List<NXToyTerm> terms){
        super.addPathToHttpURL("/sdk/agreeTermsWithTicket.nx");
        HashMap<String, String> messageHeader = new HashMap<>();
        messageHeader.put("ias-ticket", nexonIdTicket);
        super.putMessageHeader(messageHeader);

        // A null terms list still produces an empty "terms" array in the body rather than leaving
        // the key out. Each term becomes a small map holding only its termID and isAgree, so two
        // terms give a two-element list of such maps.
        List<HashMap<String, Object>> certificationBodyTerms = new ArrayList<>();
        if(terms != null) {
            for (NXToyTerm term : terms) {
                HashMap<String, Object> bodyTerm = new HashMap<>();
                bodyTerm.put("termID", term.termID);
                bodyTerm.put("isAgree", term.isAgree);
                certificationBodyTerms.add(bodyTerm);
            }
        }

        HashMap<String, Object> certificationBody = new HashMap<>();
        certificationBody.put(
                "uuid", uuid
        );
        certificationBody.put(
                "terms", certificationBodyTerms
        );
        // The iivKey entry appears only when NXStringUtil.isNotEmpty accepts the value; otherwise
        // the body carries just uuid and terms.
        if(NXStringUtil.isNotEmpty(iivKey))
            certificationBody.put("iivKey", iivKey);

        super.setMessageBody(certificationBody);
        super.setMethod(NXToyRequestMethod.POST);
        super.setResultClass(NXToyAgreeTermResult.class);
    }
}
