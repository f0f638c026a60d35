package com.callalin.nxplay;

/**
 * The main screen's push permission dialogs under the name NXPMainActivity gives them. They are
 * cases of the merged listener NXPActivity$4 (18: open the app's notification settings, 19: ask
 * for the notification permission), so this class only passes its owner, dialog and id on.
 */
public final class NXPActivityDialogListener extends NXPActivity$4 {

    public NXPActivityDialogListener(Object owner, Object alert, int classId) {
        super(owner, alert, classId);
    }
}
