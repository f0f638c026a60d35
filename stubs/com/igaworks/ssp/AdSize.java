// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls; also the
// sizes the banner view's setAdSize takes.
package com.igaworks.ssp;

public enum AdSize {
    BANNER_320x50,
    BANNER_320x100,
    BANNER_300x250
}
