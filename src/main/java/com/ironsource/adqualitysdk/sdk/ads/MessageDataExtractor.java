package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.communicator.AppLovinCommunicatorMessage;

import java.util.ArrayList;

public final class MessageDataExtractor implements Command {
    @Override
    public final Object execute(ArrayList list, DelegatingAdapter listAdapter2) {
        return ((AppLovinCommunicatorMessage) list.get(0)).getMessageData();
    }
}
