package com.moloco.sdk.publisher;

/** Stand-in for the Moloco SDK's entry object: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class Moloco {
    public static final Moloco INSTANCE = new Moloco();
}
