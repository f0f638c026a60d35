package com.vungle.warren.persistence;

/** Stand-in for the Vungle SDK's repository: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class Repository {
    public <T> FutureResult<T> load(String id, Class<T> type) {
        return new FutureResult<>(null);
    }
}
