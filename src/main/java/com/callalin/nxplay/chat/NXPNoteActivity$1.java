package com.callalin.nxplay.chat;

/**
 * Posted when the note room opens and after a send: shows the newest note.
 */
public final class NXPNoteActivity$1 implements Runnable {
    public final NXPNoteActivity activity;

    public NXPNoteActivity$1(NXPNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.noteListView != null && activity.noteAdapter != null) {
            activity.noteListView.setSelection(activity.noteAdapter.getCount() - 1);
        }
    }
}
