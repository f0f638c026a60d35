package com.naver.gfpsdk;

/**
 * An ad that a mediation loaded: a banner ad view, a native ad or a native simple ad.
 */
public interface GfpAd {
}
