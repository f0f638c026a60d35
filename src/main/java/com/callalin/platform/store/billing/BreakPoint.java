/*
 * Pauses a billing step behind an optional YES/NO confirmation dialog and reports the outcome
 * through ActionCallback. Skipping the dialog, or getting no activity from getActivityForDebug,
 * continues at once with a null error. Otherwise the dialog is built on the main thread: YES
 * continues, while NO or cancelling reports BillingInvalidTransactionStateError.
 */
package com.callalin.platform.store.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.callalin.core.util.NXActivityUtil;
import com.callalin.platform.store.NexonStore;

public class BreakPoint {

    /**
     * Receives the decision: a null error means go on, and a non-null error means the step should
     * stop.
     */
    public interface ActionCallback {
        void onContinued(Error error);
    }

    /**
     * With skipDialog true the callback runs synchronously on the caller's thread; otherwise it
     * runs later on the main thread. A null callback is allowed on every path and simply drops the
     * result.
     */
    public static void checkContinue(final String title, final boolean skipDialog, final ActionCallback callback) {
        if (skipDialog) {
            if (callback != null) {
                callback.onContinued(null);
            }

            return;
        }

        // Posted to the main handler because Android dialogs must be created and shown on the UI
        // thread.
        NXActivityUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = NexonStore.getActivityForDebug();
                if (activity == null) {
                    if (callback != null) {
                        callback.onContinued(null);
                    }

                    return;
                }

                final Dialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage("Continue?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.onContinued(null);
                                }
                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    Error error = Error.createError(Constants.ErrorCode.BillingInvalidTransactionStateError);
                                    callback.onContinued(error);
                                }
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (callback != null) {
                                    Error error = Error.createError(Constants.ErrorCode.BillingInvalidTransactionStateError);
                                    callback.onContinued(error);
                                }
                            }
                        }).create();

                // Touching outside would otherwise cancel the dialog; turning that off leaves only
                // the buttons or the back key to decide.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }
}
