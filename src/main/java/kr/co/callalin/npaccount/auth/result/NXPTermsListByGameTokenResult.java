package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

/** Answer of the terms list by game token: the user's terms with their agreement (termsAgree). */
public class NXPTermsListByGameTokenResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public List<NXToyTerm> termsAgree;
    }
}
