/*
 * Acts on the choice made in a dialog tied to a secret-code status reply, reaching
 * NXPAuthConfirmActivity through that SecretCodeStatusListener. Choosing SMS or ARS resends the
 * code through /svc/resendSecretCode.nx with the activity's reSendListener, after setting
 * bARSBtnClick and one limit counter so AuthConfirmReceiver accepts or ignores SMS codes to match;
 * the third choice opens the help screen.
 */
package com.callalin.nxplay.join;

import android.content.DialogInterface;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.entity.NXPSendSecretCodeInfo;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;

public final class SecretCodeDialogListener
        implements DialogInterface.OnClickListener {
    public SecretCodeDialogListener(SecretCodeStatusListener statusListener) {
        this.outer = statusListener;
    }

    // Item 0 resends by SMS, item 1 by ARS, item 2 opens the help screen
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        NXPAuthConfirmActivity context = this.outer.activity;
        // Any other value does nothing.
        switch (which) {
            case 0: {
                int sendCount = 1;

                // Started again before resending, since a retriever session ends after one
                // matching message or a timeout.
                Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
                // Nothing to do once it has started (okio.Path$Companion, the release build's name
                // of this listener, is okio's own class): the code arrives by the SMS broadcast.
                task.addOnSuccessListener(started -> { });

                task.addOnFailureListener(new QrDecodeCallback(context,12));

                // Clearing the flag lets AuthConfirmReceiver fill in SMS codes again; the ARS
                // counter goes to -2.
                context.bARSBtnClick = false;
                context.nARSLimitSecond = -2;

                NXRetrofitAPI api = new NXRetrofitAPI(context, NXPSendSecretCodeInfo.class, NXRetrofitAPI.CRYPTTYPE.COMMON);
                HashMap<String, Object> params = new HashMap<>();
                params.put("ctn", context.strPhoneNumber);
                params.put("checkRegisteredCTN", "0");
                params.put("mediaType", "SMS");
                params.put("sendCount", sendCount);
                // The hint differs per channel: auth_input_title for SMS, auth_confirm_phone_hint
                // for ARS.
                context.edConfirmNum.setHint(R.string.auth_input_title);
                api.request("/svc/resendSecretCode.nx", params, context.reSendListener);

                break;
            }
            case 1: {
                // While set, AuthConfirmReceiver ignores SMS codes, so the code from the call must
                // be typed; the SMS counter goes to -2.
                context.bARSBtnClick = true;
                context.nSMSLimitSecond = -2;

                NXRetrofitAPI api = new NXRetrofitAPI(context, NXPSendSecretCodeInfo.class, NXRetrofitAPI.CRYPTTYPE.COMMON);

                HashMap<String, Object> params = new HashMap<>();
                params.put("ctn", context.strPhoneNumber);
                params.put("checkRegisteredCTN", "0");
                params.put("mediaType", "ARS");
                params.put("sendCount", 1);
                context.edConfirmNum.setHint(R.string.auth_confirm_phone_hint);

                api.request("/svc/resendSecretCode.nx", params, context.reSendListener);

                break;
            }
            case 2: {
                context.onSMSHelpBtnClick();
                break;
            }
        }
    }

    private final SecretCodeStatusListener outer;
}
