package com.zenvitec.buzzad.browser;

import android.view.animation.Animation;

import com.callalin.nxplay.R;
import com.callalin.nxplay.playrock.screen.NXPDragController;
import com.callalin.nxplay.playrock.screen.NXPDragController$2;
import com.callalin.nxplay.util.NXPImageUtils;

/**
 * Merged animation listener; the kind selects the owner it acts on. Kind 2 (NXPDragLayer): when
 * the lock screen button's return animation ends, the button gets its image back, the default
 * one when no image URL is set, else the URL's image (NXPDragController$2 kind 5 falls back to
 * the default on failure).
 */
public final class BuzzAdBrowserFragment$12 implements Animation.AnimationListener {
    public final int $r8$classId;
    public final Object this$0;

    public BuzzAdBrowserFragment$12(Object owner, int kind) {
        this.$r8$classId = kind;
        this.this$0 = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch ($r8$classId) {
            case 2:
            default: {
                NXPDragController controller = (NXPDragController) this$0;
                if (controller.nButtonImageUrl == null) {
                    controller.mOriginator.setImageResource(R.drawable.playlock_btn_pressbtn_n);
                    return;
                }
                NXPImageUtils.displayImageFromUrl(controller.mContext,
                        controller.pref.getMetaInfoResourceUrl() + controller.nButtonImageUrl + ".png",
                        controller.mOriginator, new NXPDragController$2(this, 5));
                break;
            }
        }
    }
}
