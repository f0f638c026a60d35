package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.model.NXToyBillingTransaction;

/** Answer of the store's payment, restore and finish: the transactions they ended with. */
public class NXToyBillingResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyBillingResult() {
        super();
    }

    public NXToyBillingResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }

    public static class ResultSet implements java.io.Serializable {
        public List<NXToyBillingTransaction> billingTransactions = new ArrayList<>();
    }
}
