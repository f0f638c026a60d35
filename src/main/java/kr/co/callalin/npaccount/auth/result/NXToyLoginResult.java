package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

import kr.co.callalin.npaccount.auth.result.internal.model.NsrrsPenaltyInfo;

/**
 * Answer of a sign-in: the signed-in user's npsn, guid and token, how the sign-in ended
 * (NXPSignInResultType), the user that was signed in before a change or link, and the terms the
 * user agreed to.
 */
public class NXToyLoginResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyLoginResult() {
    }

    public NXToyLoginResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }

    public static class ResultSet implements java.io.Serializable {
        public long npSN;
        public String guid;
        public String token;
        public int loginType;
        public int loginResultType;
        public String prevGuid;
        public String prevMemberId;
        public int prevMemberType;
        public List<NXToyTerm> termsAgree;
        public NsrrsPenaltyInfo nsrrsPenaltyInfo;
    }
}
