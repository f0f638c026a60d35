package com.google.android.gms.games;

/*
 * Stand-in for Play Games Services v2's AnnotatedData (com.google.android.gms:play-services-games, not served
 * by the registry here). There are no Play Games services on this machine: nobody is signed in.
 */
public class AnnotatedData<T> {
    private final T data;
    private final boolean stale;

    public AnnotatedData(T data, boolean stale) {
        this.data = data;
        this.stale = stale;
    }

    public T get() {
        return data;
    }

    public boolean isStale() {
        return stale;
    }
}
