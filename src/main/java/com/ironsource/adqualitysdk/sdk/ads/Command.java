/*
 * Handler contract that AbstractJsBridge.invoke looks up by method name and calls with the call
 * arguments and the adapter.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

public interface Command {
    Object execute(ArrayList args, DelegatingAdapter adapter);
}
