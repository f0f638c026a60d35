package io.bidmachine.interstitial;

/** Stand-in for the BidMachine SDK's interstitial ad: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class InterstitialAd {
    public InterstitialAd setListener(InterstitialListener listener) { return this; }
}
