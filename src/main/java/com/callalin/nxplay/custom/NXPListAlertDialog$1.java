package com.callalin.nxplay.custom;

import android.view.View;
import android.widget.AdapterView;

/**
 * A list's row click, one class for several lists by id. 0 is NXPListAlertDialog's own menu: the
 * pick goes to the dialog (onRowClick).
 */
public final class NXPListAlertDialog$1 implements AdapterView.OnItemClickListener {

    public final Object this$0;
    public final int $r8$classId;

    public NXPListAlertDialog$1(Object owner, int classId) {
        this.this$0 = owner;
        this.$r8$classId = classId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.$r8$classId) {
            case 0:
                ((NXPListAlertDialog) this.this$0).onRowClick(parent, view, position, id);
                return;
            default:
        }
    }
}
