package com.applovin.impl.sdk;

/** Stand-in for the AppLovin SDK's broadcast manager: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class AppLovinBroadcastManager {
    public interface Receiver { }
    public static AppLovinBroadcastManager getInstance(android.content.Context context) { return new AppLovinBroadcastManager(); }
    public void registerReceiver(Receiver receiver, android.content.IntentFilter filter) { }
}
