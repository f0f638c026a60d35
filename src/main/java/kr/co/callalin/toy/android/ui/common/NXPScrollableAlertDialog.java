/*
 * Builds an alert dialog around a scrollable alert view that adds a header, a footer, a message
 * height cap and a scroll switch to the title, message and two buttons. createAlertView inflates
 * the view and wires each button to call the listener field set at click time and then dismiss.
 * onCreate sets the view as content and installs a forwarding cancel listener, so the overridden
 * setOnCancelListener only stores the caller's listener. Builder holds settings in DialogParams
 * and applies them in create, always centring the window and defaulting the positive label to a
 * localized confirm string.
 */
package kr.co.callalin.toy.android.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.zenvitec.Layouts;
import com.zenvitec.Strings;
import com.zenvitec.Styles;
import com.callalin.core.util.NXStringUtil;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.common.view.NXPScrollableAlertView;

public class NXPScrollableAlertDialog extends AlertDialog {

    /**
     * Read when a button is clicked; null means the click only dismisses.
     */
    protected View.OnClickListener positiveBtnClickListener;
    protected View.OnClickListener negativeBtnClickListener;
    protected OnCancelListener cancelListener;

    /**
     * Inflated in the constructor from the scrollable layout and used as content in onCreate.
     */
    protected NXPAlertViewBase alertView;

    public NXPScrollableAlertDialog(Context context) {
        super(context, Styles.ToyDialogTheme);
        this.alertView = createAlertView(context);
    }

    /**
     * The themed constructor inflates with the dialog's own context, which carries the given
     * theme.
     */
    public NXPScrollableAlertDialog(Context context, int theme) {
        super(context, theme);
        this.alertView = createAlertView(getContext());
    }

    public void setNegativeButtonClickListener(View.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(alertView);

        // Registered on super so that a listener stored through the overridden setter at any time
        // is called when the dialog is cancelled.
        super.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });
    }

    /**
     * Only stores the listener; it reaches the platform through the forwarder set up in onCreate.
     */
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setPositiveButtonClickListener(View.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
    }

    public void setHeader(String header) {
        if (alertView != null) {
            alertView.setHeader(header);
        }
    }

    public void setFooter(String footer) {
        if (alertView != null) {
            alertView.setFooter(footer);
        }
    }

    /**
     * Applies to the message area of the view, not to the whole dialog.
     */
    public void setMaxHeight(int maxHeight) {
        if (alertView != null) {
            alertView.setMessageMaxHeight(maxHeight);
        }
    }

    public void setScrollable(boolean scrollable) {
        if (alertView != null) {
            alertView.setScrollable(scrollable);
        }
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

    public void setTitle(String title) {
        if (alertView != null) {
            alertView.setTitle(title);
        }
    }

    /**
     * Boxed fields stay null until the builder sets them, and create skips each null one so the
     * view keeps its own defaults.
     */
    public static class DialogParams {
        String title;
        String message;
        String header;
        String footer;
        String negativeButtonText;
        View.OnClickListener negativeBtnClickListener;
        String positiveButtonText;
        View.OnClickListener positiveBtnClickListener;
        OnCancelListener cancelListener;
        Integer maxHeight;
        Boolean scrollable;
        Boolean cancelable;
    }

    public static class Builder {
        protected Context context;
        protected DialogParams p = new DialogParams();

        public Builder(Context context) {
            this.context = context;
        }

        public NXPScrollableAlertDialog.Builder setNegativeButton(String negativeButtonText, View.OnClickListener negativeBtnClickListener) {

            p.negativeButtonText = negativeButtonText;
            p.negativeBtnClickListener = negativeBtnClickListener;
            return this;
        }

        public NXPScrollableAlertDialog.Builder setPositiveButton(String positiveButtonText, View.OnClickListener positiveBtnClickListener) {

            p.positiveButtonText = positiveButtonText;
            p.positiveBtnClickListener = positiveBtnClickListener;
            return this;
        }

        public NXPScrollableAlertDialog.Builder setOnCancelListener(OnCancelListener listener) {
            p.cancelListener = listener;
            return this;
        }

        public NXPScrollableAlertDialog createDialog() {
            return new NXPScrollableAlertDialog(this.context);
        }

        /**
         * Builds the dialog and applies every setting before show, so each value is in place when
         * onCreate attaches the view.
         */
        public NXPScrollableAlertDialog create() {
            NXPScrollableAlertDialog alertDialog = createDialog();

            if (p.title != null) {
                alertDialog.setTitle(p.title);
            }

            if (p.cancelable != null) {
                alertDialog.setCancelable(p.cancelable);
            }

            // Applied only when setScrollable was called; otherwise the view keeps the scroll
            // state it starts with.
            if (p.scrollable != null) {
                alertDialog.setScrollable(p.scrollable);
            }

            // Without a positive text that passes the check, the button gets the localized confirm
            // string.
            if (NXStringUtil.isNotNull(p.positiveButtonText)) {
                alertDialog.setPositiveButtonText(p.positiveButtonText);
            } else {
                alertDialog.setPositiveButtonText(NXToyLocaleManager.getInstance(context).getString(Strings.confirm));
            }

            if (NXStringUtil.isNotNull(p.negativeButtonText)) {
                alertDialog.setNegativeButtonText(p.negativeButtonText);
            }

            // Header and footer are passed on only when NXStringUtil.isNotNull accepts them.
            if (NXStringUtil.isNotNull(p.header)) {
                alertDialog.setHeader(p.header);
            }

            if (NXStringUtil.isNotNull(p.footer)) {
                alertDialog.setFooter(p.footer);
            }

            // Unlike the other texts, the message is passed without a check, so a null message
            // reaches the view's setMessage.
            alertDialog.setMessage(p.message);

            if (p.maxHeight != null) {
                alertDialog.setMaxHeight(p.maxHeight);
            }

            // Set unconditionally; with a null listener the button only dismisses.
            alertDialog.setPositiveButtonClickListener(p.positiveBtnClickListener);
            alertDialog.setNegativeButtonClickListener(p.negativeBtnClickListener);

            alertDialog.setOnCancelListener(p.cancelListener);

            // Touching outside never cancels; cancelable still governs the back key.
            alertDialog.setCanceledOnTouchOutside(false);

            // Gravity is fixed to centre here, because this builder has no gravity option.
            Window window = alertDialog.getWindow();
            if (window != null) window.setGravity(Gravity.CENTER);

            return alertDialog;
        }

        public NXPScrollableAlertDialog show() {
            NXPScrollableAlertDialog alertDialog = create();

            alertDialog.show();

            return alertDialog;
        }

        public NXPScrollableAlertDialog.Builder setCancelable(boolean cancelable) {
            p.cancelable = cancelable;
            return this;
        }

        public NXPScrollableAlertDialog.Builder setTitle(String title) {
            p.title = title;
            return this;
        }

        public NXPScrollableAlertDialog.Builder setHeader(String header) {
            p.header = header;
            return this;
        }

        public NXPScrollableAlertDialog.Builder setFooter(String footer) {
            p.footer = footer;
            return this;
        }

        public NXPScrollableAlertDialog.Builder setMaxHeight(int maxHeight) {
            p.maxHeight = maxHeight;
            return this;
        }

        public NXPScrollableAlertDialog.Builder setScrollable(boolean scrollable) {
            p.scrollable = scrollable;
            return this;
        }

        public NXPScrollableAlertDialog.Builder setMessage(String message) {
            p.message = message;
            return this;
        }
    }

    /**
     * Public and called from both constructors, so it runs before any listener field is set. The
     * forwarders read those fields later, at click time.
     */
    public NXPAlertViewBase createAlertView(Context context) {
        NXPScrollableAlertView alertView = (NXPScrollableAlertView) View.inflate(context, Layouts.nxp_scrollable_alert_dialog_view, null);

        // The caller's listener runs before dismiss, and dismiss runs even when no listener is
        // set.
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
}
