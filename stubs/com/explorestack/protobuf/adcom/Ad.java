package com.explorestack.protobuf.adcom;

/** Stand-in for the AdCOM protobuf ad of the BidMachine/Appodeal SDK: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class Ad {
    public String getAdomain(int index) { return null; }
    public String getId() { return null; }
    public Object getVideo() { return null; }
}
