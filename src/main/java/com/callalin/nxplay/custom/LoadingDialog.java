package com.callalin.nxplay.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.callalin.nxplay.R;

/**
 * The app's "please wait" dialog: an animated spinner over a dimmed screen. The screens make one with
 * getDialog/create/newInstance(context, [cancelable,] type), where type 1 is the spinner on a
 * transparent background, and show and dismiss it around their requests.
 */
public class LoadingDialog extends Dialog {

    public final int type;
    /** The spinner's frames; started once the dialog's window is up (TaskRunner2 kind 28). */
    public final AnimationDrawable mAnimationDrawable;

    public LoadingDialog(Context context, boolean cancelable, int type) {
        super(context);
        this.type = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        ImageView loadingImage = findViewById(R.id.loadingImage);
        mAnimationDrawable = (AnimationDrawable) loadingImage.getBackground();
        setOnShowListener(dialog -> mAnimationDrawable.start());
        setOnDismissListener(dialog -> mAnimationDrawable.stop());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static LoadingDialog getDialog(Context context, int type) {
        return new LoadingDialog(context, false, type);
    }

    public static LoadingDialog getDialog(Context context, boolean cancelable, int type) {
        return new LoadingDialog(context, cancelable, type);
    }

    public static LoadingDialog create(Context context, boolean cancelable, int type) {
        return new LoadingDialog(context, cancelable, type);
    }

    public static LoadingDialog newInstance(Context context, boolean cancelable, int type) {
        return new LoadingDialog(context, cancelable, type);
    }
}
