package com.callalin.nxplay.join;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.callalin.nxplay.R;

/**
 * Clicks of the terms screen, by classId: 0 the all-agree box, 1 the Nexon Play team row,
 * 2 a detail button, 3 to 6 the personal, Nexon Play, team and advertising boxes, 7 the all-agree
 * row, 8 the Nexon Play row, 9 the personal row, 10 the advertising row. A row toggles its box;
 * after any change the all-agree box follows the four boxes and the confirm button is updated.
 */
public final class NXPTermsClickListener implements View.OnClickListener {
    public final NXPTermsActivity activity;
    public final int classId;

    public NXPTermsClickListener(NXPTermsActivity activity, int classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public final void onClick(View view) {
        NXPTermsActivity activity = this.activity;
        switch (classId) {
            case 0:
                setAll(activity, activity.mCheckAllAgree.isChecked());
                return;
            case 1:
                toggle(activity, activity.mCheckNexonPlayTeamAgree);
                return;
            case 2: {
                // The Nexon Play service term (5) or the personal information collection term (15).
                Intent intent = new Intent(activity, NXPTermsWebViewActivity.class);
                intent.putExtra("nxpTermContentType", view.getId() == R.id.personalDetailBtn ? 15 : 5);
                activity.NXPStartActivity(intent, true);
                return;
            }
            case 7:
                activity.mCheckAllAgree.setChecked(!activity.mCheckAllAgree.isChecked());
                setAll(activity, activity.mCheckAllAgree.isChecked());
                return;
            case 8:
                toggle(activity, activity.mCheckNexonPlayAgree);
                return;
            case 9:
                toggle(activity, activity.mCheckPersonalAgree);
                return;
            case 10:
                toggle(activity, activity.mCheckReceiveADAgree);
                return;
            default:
                // 3 to 6: the box itself was clicked and has already changed.
                update(activity);
                return;
        }
    }

    private static void setAll(NXPTermsActivity activity, boolean checked) {
        activity.mCheckPersonalAgree.setChecked(checked);
        activity.mCheckNexonPlayAgree.setChecked(checked);
        activity.mCheckNexonPlayTeamAgree.setChecked(checked);
        activity.mCheckReceiveADAgree.setChecked(checked);
        activity.setConfirmState();
    }

    private static void toggle(NXPTermsActivity activity, CheckBox box) {
        box.setChecked(!box.isChecked());
        update(activity);
    }

    private static void update(NXPTermsActivity activity) {
        activity.mCheckAllAgree.setChecked(activity.getAllCheckEnable());
        activity.setConfirmState();
    }
}
