package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of issueGameTokenByTicket.nx: only the error code and texts are read. */
public class NXPIssueGameTokenByTicketResponse extends NXToyResult {
}
