package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.internal.model.NsrrsPenaltyInfo;
import kr.co.callalin.npaccount.auth.result.model.NXToyNexonUserInfo;
import kr.co.callalin.npaccount.security.ngsm.model.NPNgsInfo;

/**
 * The signed-in user's information: guid, npToken, e-mail, login type, the Nexon account's
 * information and, in extendedResult, the security module's check.
 */
public class NXToyUserInfoResult extends NXToyResult {
    public ResultSet result = new ResultSet();
    public ExtendedResultSet extendedResult;

    public NXToyUserInfoResult() {
    }

    public NXToyUserInfoResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }

    public static class ResultSet implements java.io.Serializable {
        public String guid;
        public long npSN;
        public String npToken;
        public String email;
        public String npaCode;
        public int loginType;
        public String name;
        public NXToyNexonUserInfo nkUserInfo;
        public NsrrsPenaltyInfo nsrrsPenaltyInfo;
    }

    public static class ExtendedResultSet implements java.io.Serializable {
        public NPNgsInfo ngsInfo;
    }
}
