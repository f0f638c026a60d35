package kr.co.callalin.npaccount.billing;

/** One product of a payment: its id and quantity. */
public class NXPPaymentProduct implements java.io.Serializable {
    public String productId = "";
    public int quantity;
}
