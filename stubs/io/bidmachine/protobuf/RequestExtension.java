package io.bidmachine.protobuf;

/** Stand-in for the BidMachine SDK's request extension: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class RequestExtension {
    public String getSellerId() { return null; }
}
