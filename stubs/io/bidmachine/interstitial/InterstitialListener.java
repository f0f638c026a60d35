package io.bidmachine.interstitial;

/** Stand-in for the BidMachine SDK's interstitial listener: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public interface InterstitialListener {
}
