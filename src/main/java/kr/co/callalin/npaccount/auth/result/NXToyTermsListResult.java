package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

/** Answer of the terms list: the terms to show (terms) and, on the agreement path, termsAgree. */
public class NXToyTermsListResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public List<NXToyTerm> terms;
        public List<NXToyTerm> termsAgree;
    }
}
