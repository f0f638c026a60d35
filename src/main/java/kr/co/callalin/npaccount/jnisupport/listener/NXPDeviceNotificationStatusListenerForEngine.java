package kr.co.callalin.npaccount.jnisupport.listener;

/** The engine's form of the notification status listener: the status as its code. */
public interface NXPDeviceNotificationStatusListenerForEngine {
    void onResult(int status);
}
