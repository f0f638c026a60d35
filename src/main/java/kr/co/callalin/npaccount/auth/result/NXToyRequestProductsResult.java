package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.model.NXToyBillingProduct;

/** Answer of the store's product list. */
public class NXToyRequestProductsResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyRequestProductsResult() {
        super();
    }

    public NXToyRequestProductsResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }

    public static class ResultSet implements java.io.Serializable {
        public List<NXToyBillingProduct> products = new ArrayList<>();
    }
}
