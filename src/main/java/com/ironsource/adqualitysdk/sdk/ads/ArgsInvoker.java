package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

/** A call that the SDK's script engine makes by name: its arguments in, a value out. */
public interface ArgsInvoker {
    Object invoke(ArrayList args, DelegatingAdapter adapter);
}
