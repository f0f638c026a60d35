package kr.co.callalin.npaccount.promotion.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** How an event page ended: the meta of the link chosen, its product and link type (error code 0), or the error. */
public class NPEventBuilderResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NPEventBuilderResult() {
    }

    public NPEventBuilderResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public String meta;
        public String productId;
        public int linkType;
    }
}
