package com.callalin.nxplay.main;

/**
 * The main screen's account SDK init listener under the name the init result handler
 * (MultiTaskRunnable case 16) reads its screen from; ToyInitializeListener is this listener.
 */
public class NXPMainActivity$3 {
    public final NXPMainActivity activity;

    public NXPMainActivity$3(NXPMainActivity activity) {
        this.activity = activity;
    }
}
