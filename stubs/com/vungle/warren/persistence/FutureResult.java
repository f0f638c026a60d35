package com.vungle.warren.persistence;

/** Stand-in for the Vungle SDK's repository result: not served by Maven Central. */
public class FutureResult<T> {
    private final T value;

    public FutureResult(T value) {
        this.value = value;
    }

    public T get() {
        return this.value;
    }
}
