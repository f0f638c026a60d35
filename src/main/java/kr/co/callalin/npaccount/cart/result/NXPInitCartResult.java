package kr.co.callalin.npaccount.cart.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** The cart id issued for a shop. */
public class NXPInitCartResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXPInitCartResult() {
    }

    public NXPInitCartResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public String cartId;
    }
}
