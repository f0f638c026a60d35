/*
 * Keys a load slot by its ID list, so equal lists give equal keys.
 */
package com.zenvitec.buzzad.benefit.feed.interstitial

internal data class SlotKey(val pids: List<*>)
