package com.vungle.warren.model;

/** Stand-in for the Vungle SDK's placement model: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class Placement {
    public boolean isIncentivized() { return false; }
}
