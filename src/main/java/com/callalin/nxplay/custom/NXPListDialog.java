package com.callalin.nxplay.custom;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * The list dialog under the name the sign-up form uses: NXPListAlertDialog's rows, a row pick told
 * with the list's own arguments.
 */
public class NXPListDialog extends NXPListAlertDialog {

    public interface OnItemClickListener extends NXPListAlertDialog.NXPOnItemClickListener {
        @Override
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public NXPListDialog(Context context, List<String> itemList) {
        super(context, itemList);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }
}
