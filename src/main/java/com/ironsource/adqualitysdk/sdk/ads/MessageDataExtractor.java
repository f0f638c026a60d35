/*
 * A Command that casts its first argument to an AppLovin communicator message and returns that
 * message's data.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.communicator.AppLovinCommunicatorMessage;

import java.util.ArrayList;

public final class MessageDataExtractor implements Command {
    @Override
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        return ((AppLovinCommunicatorMessage) args.get(0)).getMessageData();
    }
}
