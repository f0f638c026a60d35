package com.applovin.communicator;

/** Stand-in for the AppLovin SDK's communicator message: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class AppLovinCommunicatorMessage {
    public android.os.Bundle getMessageData() { return null; }
}
