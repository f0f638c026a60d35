package kr.co.callalin.npaccount.listener;

/** Hears the device's push token. */
public interface NXPPushTokenListener {
    void onResult(String pushToken);
}
