package com.callalin.nxplay.custom;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.nxplay.R;

import java.util.List;

/**
 * A menu of choices (copy link, open in another browser, camera or album, ...): an optional title
 * and one row per text. Picking a row closes the dialog, then tells whichever listener the caller
 * set: mOnItemClickListener with the row's position, an NXPOnItemClickListener or a
 * DialogClickListener (setListener) with the row itself.
 */
public class NXPListAlertDialog extends NXPDialog {

    /** What mOnItemClickListener is told: this dialog and the row picked. */
    public interface ItemClickCallback {
        void onItemClick(Object dialog, int position);
    }

    /** A row listener told only the position (onAfterClick). */
    public interface OnItemClickListener extends ItemClickCallback {
        void onAfterClick(int which);

        @Override
        default void onItemClick(Object dialog, int position) {
            onAfterClick(position);
        }
    }

    /**
     * A row listener that may take the list's own arguments or only the position; each form
     * falls through to the shorter one unless it is overridden.
     */
    public interface NXPOnItemClickListener extends ItemClickCallback {
        default void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onItemClick(position);
        }

        default void onItemClick(int position) {
        }

        @Override
        default void onItemClick(Object dialog, int position) {
            onItemClick(position);
        }
    }

    /** A row listener given the row's view and layout. */
    public interface DialogClickListener {
        void onClick(View view, LinearLayout linearLayout, int position, long id);
    }

    public final TextView titleTextView;
    public final ListView listView;
    public final List<String> mItemList;

    public ItemClickCallback mOnItemClickListener;
    public NXPOnItemClickListener mNXPOnItemClickListener;
    public DialogClickListener mDialogClickListener;

    public NXPListAlertDialog(Context context, List<String> itemList) {
        super(context);
        setContentView(R.layout.app_ui_dialog_list_alert);
        setCanceledOnTouchOutside(true);
        mItemList = itemList;
        titleTextView = findViewById(R.id.list_alert_title);
        listView = findViewById(R.id.list_alert_list);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.app_ui_list_alert_item, R.id.list_alert_item_text, itemList));
        listView.setOnItemClickListener(new NXPListAlertDialog$1(this, 0));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
        titleTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setListener(NXPOnItemClickListener listener) {
        this.mNXPOnItemClickListener = listener;
    }

    public void setListener(DialogClickListener listener) {
        this.mDialogClickListener = listener;
    }

    /** A row was picked: the dialog closes first, then the listeners hear of it. */
    public void onRowClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, position);
        }
        if (mNXPOnItemClickListener != null) {
            mNXPOnItemClickListener.onItemClick(parent, view, position, id);
        }
        if (mDialogClickListener != null) {
            mDialogClickListener.onClick(view, view instanceof LinearLayout ? (LinearLayout) view : null, position, id);
        }
    }
}
