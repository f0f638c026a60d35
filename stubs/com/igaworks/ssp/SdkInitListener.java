// Stand-in for the AdPopcorn SSP SDK's init listener (not served by Maven Central).
package com.igaworks.ssp;

public interface SdkInitListener {
    void onInitializationFinished();
}
