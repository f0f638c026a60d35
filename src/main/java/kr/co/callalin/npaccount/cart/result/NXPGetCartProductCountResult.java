package kr.co.callalin.npaccount.cart.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** How many products a cart holds. */
public class NXPGetCartProductCountResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXPGetCartProductCountResult() {
    }

    public NXPGetCartProductCountResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public int count;
    }
}
