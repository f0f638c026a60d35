package com.callalin.nxplay.chat;

/**
 * The owner that the chat's keyword event list toggle (ClickDispatcher id 6) acts for: activity
 * is the chat screen whose event list opens and closes.
 */
public final class NXPChatActivity$9 {
    public final NXPChatActivity activity;

    public NXPChatActivity$9(NXPChatActivity activity) {
        this.activity = activity;
    }
}
