package com.callalin.platform;

/**
 * Releases what a static holder keeps (contexts, ids) when the SDK is torn down.
 */
public interface NXPFinalizer {
    void finalize();
}
