/*
 * Builds a simple alert dialog around an inflated alert view with a title, a message, and positive
 * and negative buttons. The constructors inflate the view once and wire its buttons to forwarders
 * that call whichever listener field is set at click time and then dismiss the dialog. onCreate
 * attaches the view and installs forwarding cancel and dismiss listeners on the platform dialog,
 * while the overridden setters only store the caller's listeners, so they may be set before or
 * after the dialog is shown. Builder collects settings in DialogParams and applies them in create,
 * filling in a localized confirm label when no positive text is given.
 */
package kr.co.callalin.toy.android.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenvitec.Layouts;
import com.zenvitec.Strings;
import com.zenvitec.Styles;
import com.callalin.core.util.NXStringUtil;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.common.view.NXPAlertView;
import kr.co.callalin.toy.android.ui.common.view.NXPAutoSizeableButtonAlertView;

public class NXPAlertDialog extends AlertDialog {
    /**
     * Read by the button forwarders at click time; null means the button only dismisses.
     */
    protected View.OnClickListener positiveBtnClickListener;
    protected View.OnClickListener negativeBtnClickListener;
    /**
     * Stored instead of being passed to the platform; the forwarders installed in onCreate call
     * them.
     */
    protected OnCancelListener cancelListener;
    protected DialogInterface.OnDismissListener dismissListener;

    /**
     * Set once by the constructor and used as the dialog's content view; the setters below still
     * guard against null.
     */
    protected NXPAlertViewBase alertView;

    public NXPAlertDialog(Context context) {
        this(context, false);
    }

    /**
     * With auto-size enabled, inflates the auto-sizeable button layout, otherwise the standard
     * alert layout. Both go through the same button wiring.
     */
    public NXPAlertDialog(Context context, boolean enabledAutoSizeButtonText) {
        super(context, Styles.ToyDialogTheme);
        this.alertView = createAlertView(context, enabledAutoSizeButtonText);
    }

    /**
     * A custom theme always gets the standard layout, because this path calls the one-argument
     * createAlertView, which passes false.
     */
    public NXPAlertDialog(Context context, int theme) {
        super(context, theme);
        this.alertView = createAlertView(getContext());
    }

    public NXPAlertViewBase createAlertView(Context context) {
        return createAlertView(context, false);
    }

    private NXPAlertViewBase createAlertView(Context context, boolean enabledAutoSizeButtonText) {
        NXPAlertViewBase alertView = enabledAutoSizeButtonText
                ? (NXPAutoSizeableButtonAlertView) View.inflate(context, Layouts.nxp_auto_sizeable_button_alert_view, null)
                : (NXPAlertView) View.inflate(context, Layouts.nxp_alert_dialog_view, null);

        // The user listener runs first and the dialog is dismissed afterwards, even when no
        // listener is set.
        alertView.setPositiveButtonClickListener(new NXClickListener() {
            @Override
            public void onSwallowClick(View v) {
                if (positiveBtnClickListener != null) {
                    positiveBtnClickListener.onClick(v);
                }
                dismiss();
            }
        });

        alertView.setNegativeButtonClickListener(new NXClickListener() {
            @Override
            public void onSwallowClick(View v) {
                if (negativeBtnClickListener != null) {
                    negativeBtnClickListener.onClick(v);
                }
                dismiss();
            }
        });

        return alertView;
    }

    /**
     * getIdentifier returns 0 when the platform has no config_showNavigationBar resource. In that
     * case, if the device also lacks a hardware back or home key, the method returns without any
     * change. Otherwise it makes the given dialog's window not focusable. The flag goes on the
     * dialog passed in, which need not be this one.
     */
    public void hideSoftNavigation(NXPAlertDialog alertDialog, Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasBackButton = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeButton = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

        if (id == 0 && (!hasBackButton || !hasHomeButton)) {
            return;
        }

        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void setNegativeButtonClickListener(View.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(alertView);
        // Registering on super here keeps the overridden setOnCancelListener free to just store a
        // field, so a listener set at any time is picked up when the event fires.
        super.setOnCancelListener(dialog -> {
            if (cancelListener != null) {
                cancelListener.onCancel(dialog);
            }
        });
        super.setOnDismissListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        });
    }

    /**
     * Overridden so the caller's listener is held in a field and reached only through the
     * forwarder from onCreate.
     */
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;

    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setPositiveButtonClickListener(View.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
    }

    public void setMessage(String message) {
        if (alertView != null) {
            alertView.setMessage(message);
        }
    }

    public void setNegativeButtonText(String negativeButtonText) {
        if (alertView != null) {
            alertView.setNegativeButtonText(negativeButtonText);
        }
    }

    public void setPositiveButtonText(String positiveButtonText) {
        if (alertView != null) {
            alertView.setPositiveButtonText(positiveButtonText);
        }
    }

    /**
     * Only the standard layout supports spannable text; for the auto-sizeable layout the call is
     * ignored.
     */
    public void setSpannable(Spannable spannable) {
        if (alertView instanceof NXPAlertView) {
            ((NXPAlertView) alertView).setSpannable(spannable);
        }
    }

    public void setTitle(String title) {
        if (alertView != null) {
            alertView.setTitle(title);
        }
    }

    public enum DialogGravity {
        TOP,
        CENTER,
        BOTTOM
    }

    /**
     * The boxed Boolean fields use null for "not set", so create leaves the platform default in
     * place. enabledAutoSizeButtonText defaults to false.
     */
    public static class DialogParams {
        String title;
        String message;
        Spannable spannable;
        String negativeButtonText;
        View.OnClickListener negativeBtnClickListener;
        String positiveButtonText;
        View.OnClickListener positiveBtnClickListener;
        OnCancelListener cancelListener;
        Boolean cancelable;
        OnDismissListener dismissListener;
        /**
         * create checks only that this is non-null, and the builder only ever sets it to true.
         */
        Boolean hideSoftNavigation;
        DialogGravity gravity;
        boolean enabledAutoSizeButtonText = false;
    }

    public static class Builder {
        protected Context context;
        protected DialogParams p = new DialogParams();

        public Builder(Context context) {
            this.context = context;
        }

        public NXPAlertDialog.Builder setNegativeButton(String negativeButtonText, View.OnClickListener negativeBtnClickListener) {

            p.negativeButtonText = negativeButtonText;
            p.negativeBtnClickListener = negativeBtnClickListener;
            return this;
        }

        public NXPAlertDialog.Builder setPositiveButton(String positiveButtonText, View.OnClickListener positiveBtnClickListener) {

            p.positiveButtonText = positiveButtonText;
            p.positiveBtnClickListener = positiveBtnClickListener;
            return this;
        }

        public NXPAlertDialog.Builder setOnCancelListener(OnCancelListener listener) {
            p.cancelListener = listener;
            return this;
        }


        public NXPAlertDialog.Builder setOnDismissListener(OnDismissListener listener) {
            p.dismissListener = listener;
            return this;
        }

        public NXPAlertDialog.Builder setEnabledAutoSizeButtonText(boolean enable) {
            p.enabledAutoSizeButtonText = enable;
            return this;
        }

        /**
         * Constructs the dialog with the auto-size choice. That choice must be known at
         * construction because it selects the inflated layout.
         */
        public NXPAlertDialog createDialog() {
            return new NXPAlertDialog(this.context, p.enabledAutoSizeButtonText);
        }

        public NXPAlertDialog create() {
            NXPAlertDialog alertDialog = createDialog();

            if (p.title != null) {
                alertDialog.setTitle(p.title);
            }

            if (p.cancelable != null) {
                alertDialog.setCancelable(p.cancelable);
            }

            // When NXStringUtil.isNotNull rejects the text, the label falls back to the localized
            // confirm string, so the positive button always gets a label.
            if (NXStringUtil.isNotNull(p.positiveButtonText)) {
                alertDialog.setPositiveButtonText(p.positiveButtonText);
            } else {
                alertDialog.setPositiveButtonText(NXToyLocaleManager.getInstance(context).getString(Strings.confirm));
            }

            if (NXStringUtil.isNotNull(p.negativeButtonText)) {
                alertDialog.setNegativeButtonText(p.negativeButtonText);
            }

            // Called on the new dialog before it is shown, so the window flag is already in place
            // when the dialog first appears.
            if (p.hideSoftNavigation != null) {
                alertDialog.hideSoftNavigation(alertDialog, context);
            }

            if (NXStringUtil.isNotNull(p.message)) {
                alertDialog.setMessage(p.message);
            }

            if (p.spannable != null) {
                alertDialog.setSpannable(p.spannable);
            }

            // Set unconditionally; a null listener leaves the button only dismissing.
            alertDialog.setPositiveButtonClickListener(p.positiveBtnClickListener);
            alertDialog.setNegativeButtonClickListener(p.negativeBtnClickListener);

            alertDialog.setOnCancelListener(p.cancelListener);
            alertDialog.setOnDismissListener(p.dismissListener);

            // Touching outside never closes this dialog, whatever cancelable is set to.
            alertDialog.setCanceledOnTouchOutside(false);

            // The window gravity places the dialog at the top, centre or bottom of the screen; an
            // unset gravity means centre.
            Window window = alertDialog.getWindow();
            if (window != null) window.setGravity(getGravity());

            return alertDialog;
        }

        public NXPAlertDialog.Builder hideSoftNavigation() {
            p.hideSoftNavigation = true;
            return this;
        }

        public NXPAlertDialog.Builder setSpannable(Spannable spannable) {
            p.spannable = spannable;
            return this;
        }

        public NXPAlertDialog show() {
            NXPAlertDialog alertDialog = create();

            alertDialog.show();

            return alertDialog;
        }

        public NXPAlertDialog.Builder setCancelable(boolean cancelable) {
            p.cancelable = cancelable;
            return this;
        }

        public NXPAlertDialog.Builder setGravity(DialogGravity gravity) {
            p.gravity = gravity;
            return this;
        }

        public NXPAlertDialog.Builder setTitle(String title) {
            p.title = title;
            return this;
        }

        public NXPAlertDialog.Builder setMessage(String message) {
            p.message = message;
            return this;
        }

        /**
         * Maps DialogGravity to android.view.Gravity; null and any unmatched value give
         * Gravity.CENTER.
         */
        private int getGravity() {
            if (p.gravity == null) {
                return Gravity.CENTER;
            }

            switch (p.gravity) {
                case CENTER:
                    return Gravity.CENTER;
                case TOP:
                    return Gravity.TOP;
                case BOTTOM:
                    return Gravity.BOTTOM;
                default:
                    return Gravity.CENTER;
            }
        }
    }
}
