package kr.co.callalin.npaccount.jnisupport;

import android.app.Activity;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Defers an account call that takes a string and two ints (the current player's leaderboard
 * score); classId 0 selects it.
 */
public final class NPAccountJNISupportTask implements Runnable {
    // 0 runs the account call
    public final int classId;
    /** run() casts the fields back without checking. */
    public final Object receiver;
    public final Object host;
    public final Object argument;
    public final int firstValue;
    public final int secondValue;
    public final Object callback;

    public NPAccountJNISupportTask(NPAccount account, Activity activity, String value, int firstValue, int secondValue, NPListener listener) {
        this.classId = 0;
        this.receiver = account;
        this.host = activity;
        this.argument = value;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.callback = listener;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                NPAccountJNISupport.runAccountTask((NPAccount)this.receiver, (Activity)this.host, (String)this.argument, this.firstValue, this.secondValue, (NPListener)this.callback);
                break;
        }
    }
}
