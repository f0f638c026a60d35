// Stands in for an internal of the ironSource AdQuality SDK (no registry serves it): a callback
// type that the view processor (n0) takes; the tree names it only as a parameter.
package com.ironsource.adqualitysdk.sdk.ads;

public interface L0 {
}
