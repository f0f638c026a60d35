package com.fsn.cauly.Y;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.callalin.nxplay.chat.NXPNoteActivity;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.entity.NXPCashHistoryTermEntity;
import com.callalin.nxplay.nexoncash.NXPNexonCashHistoryTermSelectActivity;

/**
 * Merged short-name touch listener (release build), the owner in a and its case in
 * $r8$classId. Case 2: a touch on the note room's shade closes the settings panel. Case 4: the cash
 * history term screen's month field lists the months to pick from.
 */
public final class e1 implements View.OnTouchListener {

    public final int $r8$classId;
    public final Object a;

    public e1(Object owner, int classId) {
        this.$r8$classId = classId;
        this.a = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.$r8$classId) {
            case 2: {
                NXPNoteActivity activity = (NXPNoteActivity) this.a;
                activity.ly_talk_setting.setVisibility(View.GONE);
                activity.ly_talk_behind.setVisibility(View.GONE);
                // The shade takes the touch, so the list under it does not scroll.
                return true;
            }
            case 4: {
                // The month field opens the list of the last 12 months; the one picked is searched.
                NXPNexonCashHistoryTermSelectActivity activity = (NXPNexonCashHistoryTermSelectActivity) this.a;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    NXPListAlertDialog dialog = new NXPListAlertDialog(activity, activity.mItemsTitle);
                    dialog.mOnItemClickListener = (d, position) -> {
                        activity.mSelectItem = (NXPCashHistoryTermEntity) activity.mItems.get(position);
                        activity.mTxtSelectMonthDate.setText(activity.mSelectItem.termName);
                    };
                    dialog.show();
                }
                return true;
            }
            default:
                return false;
        }
    }
}
