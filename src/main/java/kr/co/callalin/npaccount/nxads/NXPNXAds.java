package kr.co.callalin.npaccount.nxads;

import android.content.Context;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.npaccount.auth.result.NXToyBillingResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingTransaction;
import kr.co.callalin.npaccount.eventkeys.core.NXPEventKeysKeyLoader;
import kr.co.callalin.npaccount.eventkeys.providers.NXPEventKeysProvider;
import kr.co.callalin.npaccount.eventkeys.providers.NXPEventKeysProviders;
import kr.co.callalin.npaccount.eventkeys.result.NXPMarketingToolInfo;

/**
 * The game's marketing events: each goes to the marketing tools (NXLog, Firebase Analytics,
 * Adjust) that the loaded event keys name, under the tool's own key. Before event keys are
 * loaded nothing is tracked.
 */
public final class NXPNXAds {
    private static final String PURCHASE_EVENT = "PURCHASE";

    private NXPNXAds() {
    }

    private static List<NXPEventKeysProvider> providers(Context context) {
        NXPMarketingToolInfo marketingTool = NXPEventKeysKeyLoader.getInstance().getMarketingTool();
        if (marketingTool == null) {
            ToyLog.dd("[EventKeys] event keys are not loaded.");
            return Collections.emptyList();
        }
        List<NXPEventKeysProvider> providers = NXPEventKeysProviders.getProviders(marketingTool);
        for (NXPEventKeysProvider provider : providers) {
            if (context != null) {
                provider.initializeEventKeys(context);
            }
        }
        return providers;
    }

    public static void trackingEvent(Context context, String eventTitle, Map<String, Object> eventParams) {
        for (NXPEventKeysProvider provider : providers(context)) {
            provider.trackingEvent(eventTitle, eventParams);
        }
    }

    public static void setUserID(String userID) {
        for (NXPEventKeysProvider provider : providers(null)) {
            provider.setUserID(userID);
        }
    }

    /** A purchase event for each transaction of a successful payment or restore that completed its payment. */
    public static void trackingAdsPurchase(Context context, NXToyResult result) {
        if (!(result instanceof NXToyBillingResult) || result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            return;
        }
        List<NXToyBillingTransaction> transactions = ((NXToyBillingResult) result).result.billingTransactions;
        if (transactions == null) {
            return;
        }
        for (NXToyBillingTransaction transaction : transactions) {
            if (transaction.state == NXToyBillingTransaction.State.PaymentCompleted) {
                Map<String, Object> params = new HashMap<>();
                params.put("productId", transaction.productId);
                params.put("quantity", transaction.quantity);
                trackingEvent(context, PURCHASE_EVENT, params);
            }
        }
    }
}
