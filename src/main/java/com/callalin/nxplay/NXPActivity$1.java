package com.callalin.nxplay;

import androidx.activity.OnBackPressedCallback;

/**
 * One back-key callback class serves several screens and dialogs; $r8$classId picks the case and
 * this$0 holds the owner that registered it.
 */
public final class NXPActivity$1 extends OnBackPressedCallback {

    public final int $r8$classId;
    public final Object this$0;

    public NXPActivity$1(Object owner, int classId) {
        super(true);
        this.$r8$classId = classId;
        this.this$0 = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.$r8$classId) {
            case 3:
                // The fingerprint dialog (NXPFingerprintAuthenticationDialogFragment) takes the back
                // key so it is not cancelled; only its close button ends it.
                return;
            default:
                return;
        }
    }
}
