package com.callalin.nxplay.myinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPDialog;

/**
 * Full-screen translucent dialog that offers to open one box or several boxes of a named type, up
 * to 50 at a time. The caller passes the quantity and box name to the constructor and registers
 * click callbacks through the three setters. Each button forwards its click to its callback,
 * passing this dialog and 0. The dialog closes itself only when the multiple-open button is tapped
 * with no callback set. Opening it logs a GroupBoxOpen view.
 */
public class NXPOpenPlayboxDialog extends NXPDialog implements View.OnClickListener{

    private TextView oneBoxOpenBtn = null;
    private TextView multipleBoxOpenBtn = null;

    private int quantity;
    private String boxName;
    private Context mContext;

    private DialogInterface.OnClickListener mOneBoxClickListener;
    private DialogInterface.OnClickListener mMultipleBoxClickListener;
    private TextView boxQuantity;
    private TextView boxTitleText;
    private DialogInterface.OnClickListener mCancelClickListener;
    private ImageView cancelBtn;
    /**
     * Holds the dialog itself so the anonymous cancel listener, where "this" means the listener,
     * can pass the dialog to the callback.
     */
    private Dialog mDialog;

    public NXPOpenPlayboxDialog(Context context, int quantity , String boxName) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.mContext = context;
        this.quantity = quantity;
        this.boxName = boxName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = this;
        setContentView(R.layout.dialog_open_playbox_layout);

        // initView must run first because initData and setupListener use the views it looks up.
        initView();
        initData();
        setupListener();

        PlayLog playlog = new PlayLog(mContext);
        playlog.SendA2SViewLog("GroupBoxOpen", null);
    }

    private void initView(){
        oneBoxOpenBtn = (TextView)this.findViewById(R.id.btn_1box_open);
        multipleBoxOpenBtn = (TextView)this.findViewById(R.id.btn_multiple_box_open);
        boxQuantity = (TextView) this.findViewById(R.id.box_quantity);
        boxTitleText = (TextView) this.findViewById(R.id.box_title_text);
        cancelBtn = (ImageView) this.findViewById(R.id.btn_cancel);
    }

    private void initData(){
        boxTitleText.setText(boxName);
        boxQuantity.setText(getContext().getString(R.string.playlock_inventory_open_playbox_count_format, quantity));
        // The multi-open label caps the count at 50: a quantity of 30 shows 30, while 80 shows 50.
        if (quantity<50){
            multipleBoxOpenBtn.setText(String.format(mContext.getString(R.string.playlock_inventory_open_multiple_box_button), quantity));
        }else {
            multipleBoxOpenBtn.setText(String.format(mContext.getString(R.string.playlock_inventory_open_multiple_box_button), 50));
        }
    }

    private void setupListener(){
        oneBoxOpenBtn.setOnClickListener(this);
        multipleBoxOpenBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no cancel callback set, tapping cancel does nothing; the dialog is not
                // dismissed here.
                if (mCancelClickListener != null){
                    mCancelClickListener.onClick(mDialog, 0);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_1box_open) {
            if (mOneBoxClickListener != null){
                // With no callback set, a one-box tap is ignored, unlike the multiple-box button
                // below, which falls back to dismissing the dialog.
                mOneBoxClickListener.onClick(NXPOpenPlayboxDialog.this,0);
            }
        } else if (id == R.id.btn_multiple_box_open) {
            if (mMultipleBoxClickListener != null){
                mMultipleBoxClickListener.onClick(NXPOpenPlayboxDialog.this,0);
            }else {
                dismiss();
            }
        }
    }

    public void setCancelButton(DialogInterface.OnClickListener listener){
        mCancelClickListener = listener;
    }

    public void setMultipleBoxOpenButton(DialogInterface.OnClickListener listener){
        mMultipleBoxClickListener = listener;
    }

    public void setOneBoxOpenButton(DialogInterface.OnClickListener listener){
        mOneBoxClickListener = listener;
    }
}
