package com.callalin.nxplay.custom;

/**
 * What NXPFeedListView tells when its last row comes into view: the feed screen's listener, which
 * the list's scroll handling (NXPNoteActivity$6 id 4) asks for more rows.
 */
public interface NXPFeedListView$ItemViewVisibleListener {
}
