package com.callalin.nxplay.chat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The message field of a chat with an account that is no longer in use (classId 0): a tap does not
 * open the keyboard, as nothing can be sent.
 */
public final class EtChatClickListener implements View.OnClickListener {
    public final int classId;

    public EtChatClickListener(int classId) {
        this.classId = classId;
    }

    @Override
    public void onClick(View view) {
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
