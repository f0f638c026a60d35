package com.callalin.nxplay;

/**
 * The account screens' close buttons under the name the join package gives them; they are cases
 * of NXPActivity$2 (26 logout cancel, 27 toy login error, 28 login error, 29 account limit), so
 * this class only passes its dialog and id on.
 */
public final class AlertButtonListener extends NXPActivity$2 {

    public AlertButtonListener(Object alert, int classId) {
        super(alert, classId);
    }
}
