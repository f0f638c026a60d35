package com.naver.gfpsdk;

/**
 * Shares ad calls between requests of one page; a request may pass an AdCallListener.
 */
public final class GfpDedupeManager {

    private GfpDedupeManager() {
    }

    public interface AdCallListener {
    }
}
