package com.fsn.cauly.Y;

import com.fsn.cauly.ads.TaskRunner2;

/**
 * Merged short-name runnable (release build) of the kinds that com.fsn.cauly.ads.TaskRunner2
 * holds under its readable name: the same target and kind, the same job. Callers' kinds: 21
 * (adquality load retry), 23 (stop a download), 24 (the in-app browser's unique id), 25 (the
 * intro's next screen), 26 (the optimize screen's animation).
 */
public final class t1 implements Runnable {

    public final Object target;
    public final int kind;

    public t1(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        new TaskRunner2(target, kind).run();
    }
}
