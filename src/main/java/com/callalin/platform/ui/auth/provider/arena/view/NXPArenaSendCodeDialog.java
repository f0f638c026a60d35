package com.callalin.platform.ui.auth.provider.arena.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.provider.arena.NUIArena;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.npaccount.auth.request.NXPSendVerificationCodeForArenaAccountResetPasswordRequest;

/**
 * Arena's forgotten password: the account's e-mail gets a password reset mail
 * (sendEmailForResetPassword.nx). The listener hears success with the e-mail under KEY_EMAIL_ID,
 * or 90203 when the dialog is closed; a refused e-mail shows the server's text.
 */
public class NXPArenaSendCodeDialog extends NPDialogBase {
    private NPAuthListener resultListener;
    private EditText emailEditText;
    private TextView messageTextView;

    public static NXPArenaSendCodeDialog newInstance(Activity activity) {
        NXPArenaSendCodeDialog dialog = new NXPArenaSendCodeDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_THEME, getToyDefaultTheme(activity));
        dialog.setArguments(args);
        return dialog;
    }

    public void setResultListener(NPAuthListener listener) {
        this.resultListener = listener;
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        android.content.Context context = NUILocaleManager.localizedContext(inflater.getContext());
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        emailEditText = new EditText(inflater.getContext());
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEditText.setHint(context.getString(R.string.npres_arena_email_hint));
        layout.addView(emailEditText);
        messageTextView = new TextView(inflater.getContext());
        layout.addView(messageTextView);
        Button sendButton = new Button(inflater.getContext());
        sendButton.setText(context.getString(R.string.npres_arena_send_reset_mail));
        sendButton.setOnClickListener(v -> send());
        layout.addView(sendButton);
        Button closeButton = new Button(inflater.getContext());
        closeButton.setText(context.getString(R.string.npres_arena_close));
        closeButton.setOnClickListener(v -> onBackPressed());
        layout.addView(closeButton);
        return layout;
    }

    private void send() {
        String email = emailEditText.getText().toString().trim();
        showProgressDialog();
        NXToyRequestPostman.getInstance().postRequest(
                new NXPSendVerificationCodeForArenaAccountResetPasswordRequest(email, NXPDevice.getLocale().getLocaleCode()), result -> {
                    dismissProgressDialog();
                    if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                        messageTextView.setText(result.errorText);
                        return;
                    }
                    Bundle extras = new Bundle();
                    extras.putString("KEY_EMAIL_ID", email);
                    if (resultListener != null) {
                        resultListener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", extras);
                    }
                    dismissAllowingStateLoss();
                });
    }

    @Override
    public void onBackPressed() {
        if (isShowingProgressDialog()) {
            return;
        }
        if (resultListener != null) {
            resultListener.onResult(NUIArena.CODE_CLOSE_CLICK, "close", null);
        }
        super.onBackPressed();
    }
}
