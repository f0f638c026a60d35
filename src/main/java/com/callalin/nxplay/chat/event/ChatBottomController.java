package com.callalin.nxplay.chat.event;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

/**
 * The input bar of the chat screens (parent): the message field, the send button (enabled only
 * while the field holds more than blanks), the preview of a new message that arrives while the list
 * is scrolled up (simpleChatLayout, tvSimpleChat) and the top-left close area.
 */
public final class ChatBottomController implements TextWatcher {
    public NXPActivity parent;
    public EditText etChat;
    public Button sendBtn;
    public View simpleChatLayout;
    public TextView tvSimpleChat;
    public View ly_talk_topleft;

    public ChatBottomController() {
    }

    public ChatBottomController(NXPActivity parent) {
        this.parent = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (sendBtn == null || etChat == null) {
            return;
        }
        boolean hasText = etChat.getText().toString().trim().length() != 0;
        sendBtn.setEnabled(hasText);
        sendBtn.setBackgroundResource(hasText ? R.drawable.btn_66_black_selector : R.drawable.btn66_dim);
        // A background swap replaces the padding with the drawable's own, so it is put back.
        int padding = sendBtn.getResources().getDimensionPixelSize(R.dimen.px_30);
        sendBtn.setPadding(padding, 0, padding, 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
