package com.fyber.inneractive.sdk;

/** Stand-in for the Fyber (Inneractive) SDK's R.id: the one view id that the ad quality SDK's glue reads. */
public final class R$id {
    public static final int inneractive_webview_mraid = 0x7e0a0001;

    private R$id() {
    }
}
