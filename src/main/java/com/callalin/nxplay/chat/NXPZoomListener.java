package com.callalin.nxplay.chat;

/**
 * Told the zoom of an image viewer page: scale is the current scale, minScale the unzoomed one. The
 * viewers let the pager page only while the two are equal.
 */
public interface NXPZoomListener {
    void getZoomStatus(float scale, float minScale);
}
