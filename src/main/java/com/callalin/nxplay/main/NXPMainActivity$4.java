package com.callalin.nxplay.main;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.toy.listener.NPListener;

/**
 * The main screen's user info listener after the account SDK's init (MultiTaskRunnable case 16):
 * the user info is handled as PushTokenListener handles it (tokens stored, NGS validation, or the
 * account SDK's error message).
 */
public final class NXPMainActivity$4 implements NPListener {
    public final NXPMainActivity activity;

    public NXPMainActivity$4(NXPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NXToyResult result) {
        new PushTokenListener(activity).onResult(result);
    }
}
