// Stand-in for Google Play Billing Library 8 (com.android.billingclient:billing, served only by
// Google's repository), with the members the store code calls. The stand-in sells nothing and
// nothing is ever paid: see BillingClient.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
