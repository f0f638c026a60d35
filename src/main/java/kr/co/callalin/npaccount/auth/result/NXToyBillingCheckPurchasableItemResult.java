package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingStoreItem;

/** Whether an item may be bought: its code and purchasability. */
public class NXToyBillingCheckPurchasableItemResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyBillingCheckPurchasableItemResult() {
    }

    public NXToyBillingCheckPurchasableItemResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public NXToyBillingStoreItem item;
    }
}
