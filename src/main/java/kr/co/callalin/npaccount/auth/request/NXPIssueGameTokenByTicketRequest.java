/*
 * Builds a POST request that exchanges a ticket for a game token, with the locale in the query
 * string and the ticket in the "x-ias-ticket" header. The reply is read as
 * NXPIssueGameTokenByTicketResponse.
 */
package kr.co.callalin.npaccount.auth.request;

import androidx.collection.ArrayMap;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyIASRequest;

import java.util.Map;

import kr.co.callalin.npaccount.auth.result.NXPIssueGameTokenByTicketResponse;

public class NXPIssueGameTokenByTicketRequest extends NXToyIASRequest {

    public NXPIssueGameTokenByTicketRequest(String nexonIdTicket, String locale){
        super.addPathToHttpURL("/v1/issue/game-token/by-ticket");
        // The query string is added through a second addPathToHttpURL call after the path, with
        // the locale inserted as given.
        super.addPathToHttpURL("?locale=" + locale);
        super.setMethod(NXToyRequestMethod.POST);

        Map<String, String> messageHeader = new ArrayMap<>();
        messageHeader.put("x-ias-ticket", nexonIdTicket);
        super.putMessageHeader(messageHeader);

        super.setResultClass(NXPIssueGameTokenByTicketResponse.class);
    }
}
