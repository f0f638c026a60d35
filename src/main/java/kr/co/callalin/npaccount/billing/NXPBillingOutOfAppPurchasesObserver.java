package kr.co.callalin.npaccount.billing;

/** Hears that purchases were made outside the app (the game then restores them). */
public interface NXPBillingOutOfAppPurchasesObserver {
    void onPurchasesUpdated();
}
