package com.callalin.nxplay.playrock.screen;

/**
 * A lock screen view that a drag can start from (the play button).
 */
public interface NXPDragSource {
}
