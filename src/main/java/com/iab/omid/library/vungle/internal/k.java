package com.iab.omid.library.vungle.internal;

/**
 * The screen state of the vungle build: whether the screen is off (b) and whether the app is in
 * the foreground, as the screen on/off receiver (covi utils e$a, case 2) reports them. a is
 * told each change first, so it still sees the previous screen state in b.
 */
public final class k {

    public static final k d = new k();

    // whether the screen is off
    public boolean b;
    // whether the app is in the foreground
    public boolean foreground;
    // whether ads count as visible: screen on and app in the foreground
    public boolean visible;

    public final void a(boolean screenOff, boolean foreground) {
        this.visible = !screenOff && foreground;
    }
}
