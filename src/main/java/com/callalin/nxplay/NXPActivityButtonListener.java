package com.callalin.nxplay;

/**
 * The AR map's dialog buttons under the name NXArMapActivity gives them. They are cases of the
 * merged listener NXPActivity$4 (3: close the "already shot" dialog, 5: start the AR event from
 * the caution dialog), so this class only passes its owner, dialog and id on to it.
 */
public final class NXPActivityButtonListener extends NXPActivity$4 {

    public NXPActivityButtonListener(Object owner, Object alert, int classId) {
        super(owner, alert, classId);
    }
}
