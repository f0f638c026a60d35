package com.fsn.cauly.ads;

/**
 * The sound state of a Cauly video ad: whether its player is prepared and started, whether the
 * sound may be toggled before that, the sound itself and the sound button's state (2 on, 3 off).
 */
public class SoundSettings {
    public boolean prepared;
    public boolean started;
    public boolean toggleAllowed;
    public boolean soundOn;
    public boolean soundButtonOn;

    public void setSoundOn(boolean on) {
        this.soundOn = on;
    }

    public void setSoundState(int state) {
        this.soundButtonOn = state == 2;
        setSoundOn(this.soundButtonOn);
    }
}
