package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

/*
 * Stand-in for the Facebook SDK's AppEventsLogger (see com.facebook.CallbackManager): Facebook is
 * not reachable here, so no event or purchase is sent.
 */
public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
    }

    public void logEvent(String eventName) {
    }

    public void logEvent(String eventName, Bundle parameters) {
    }

    public void logEvent(String eventName, double valueToSum) {
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
    }
}
