/*
 * Focus listener shared by three screens, chosen by $r8$classId at construction: 0 is the note
 * screen, 1 the chat screen, and any other value the coupon screen. On the two chat screens,
 * gaining focus makes the input field unfocusable; on the note screen this happens only when the
 * target name equals one fixed name. The coupon screen swaps its input wrapper between the focused
 * and normal backgrounds.
 */
package com.callalin.nxplay.chat;

import android.view.View;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.coupon.NXPCouponActivity;

public final class NXPNoteActivity$4 implements View.OnFocusChangeListener {
    public final int $r8$classId;
    /**
     * Cast in onFocusChange to the screen type that $r8$classId names, so the activity and the id
     * must be passed as a matching pair.
     */
    public final NXPActivity this$0;

    public NXPNoteActivity$4(NXPActivity activity, int classId) {
        this.$r8$classId = classId;
        this.this$0 = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.$r8$classId) {
            case 0:
                NXPNoteActivity noteActivity = (NXPNoteActivity) this.this$0;
                if (hasFocus && n.isNotNull(noteActivity.targetCharacterName) && noteActivity.targetCharacterName.equals("넥슨 운영자")) {
                    // Once setFocusable(false) runs, the field no longer takes focus, and this
                    // listener never makes it focusable again.
                    noteActivity.etChat.setFocusable(false);
                    return;
                }
                return;
            case 1:
                if (hasFocus) {
                    ((NXPChatActivity) this.this$0).etChat.setFocusable(false);
                    return;
                }
                return;
            default:
                NXPCouponActivity couponActivity = (NXPCouponActivity) this.this$0;
                if (hasFocus) {
                    couponActivity.mLayoutInputWrapper.setBackgroundResource(R.drawable.form_on);
                    return;
                } else {
                    couponActivity.mLayoutInputWrapper.setBackgroundResource(R.drawable.form_nor);
                    return;
                }
        }
    }
}
