package com.callalin.nxplay.playrock.screen;

/**
 * A lock screen zone that the play button can be dropped on. The drag controller finds the zone
 * under the finger; the zone highlights while the button is over it and acts on a drop.
 */
public interface NXPDropTarget {
    void onDragEnter();

    void onDragExit();

    void onDrop();

    boolean acceptDrop();

    boolean isEnabled();

    /** 1 the idle look, 2 the look while the button is over the zone. */
    void setImageLevel(int level);
}
