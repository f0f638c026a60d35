package com.callalin.nxplay.custom;

/**
 * The notification center list's row click under the name its adapter gives it. It is case 2 of
 * the merged click listener TabClickListener (open the pushed entry), so this class only passes
 * the adapter, position and id on to it.
 */
public final class NXPNotificationCenterClickListener extends TabClickListener {

    public NXPNotificationCenterClickListener(Object owner, int position, int classId) {
        super(owner, position, classId);
    }
}
