package kr.co.callalin.npaccount.auth.result.model;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.billing.NXPPaymentProduct;

/**
 * A store transaction as a game reads it: its products, state (the legacy store's state values),
 * stamp id/token, service payload, type and error.
 */
public class NXToyBillingTransaction implements java.io.Serializable {
    public List<NXPPaymentProduct> products = new ArrayList<>();
    public String productId = "";
    public int quantity;
    public State state = State.Initialized;
    public String stampId = "";
    public String stampToken = "";
    public String servicePayload = "";
    public Type type = Type.Inapp;
    public Error error = new Error();

    public enum Type {
        Inapp,
        Subscription,
    }

    public enum State {
        Initialized(0),
        RecoverInitialized(1),
        VendorChecked(5),
        ProductInfoChecked(8),
        QuantityChecked(9),
        Issued(10),
        VendorPurchased(15),
        Purchased(20),
        PaymentCompleted(35),
        Verified(40),
        Finished(50),
        Failed(99),
        SimulateInitialized(1005);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** An unknown value reads as Failed. */
        public static State getStateFromValue(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return Failed;
        }
    }

    public static class Error implements java.io.Serializable {
        public int code;
        public String message = "";
        public String description = "";
    }
}
