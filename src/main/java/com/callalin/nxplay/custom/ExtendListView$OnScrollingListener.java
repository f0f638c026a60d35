package com.callalin.nxplay.custom;

/**
 * What a screen gives ExtendListView to follow its scrolling (the point charge list's group tabs,
 * ue08). The list's scroll handling (NXPNoteActivity$6 id 3) reads the screen through it.
 */
public interface ExtendListView$OnScrollingListener {
}
