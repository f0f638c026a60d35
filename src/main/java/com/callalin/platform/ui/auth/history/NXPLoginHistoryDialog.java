/*
 * Shows the login history alert in one of several alert types and reports the user's choice
 * through a NUILegacyListener. The type travels as an int in the arguments and is converted back
 * in onCreate and createView. It decides whether the title shows, what back does, and whether a
 * usage log is sent. Two observables, orientation and isEmailInfoShown, are shared with the view
 * binding, and isEmailInfoShown also decides how back and cancel are logged. Confirming posts an
 * exposure update and closes once it answers, while cancelling delivers a fixed cancel code.
 */
package com.callalin.platform.ui.auth.history;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXToastUtil;
import com.callalin.platform.stat.NXPNXLog;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.history.view.NXPLoginHistoryAlertView;
import com.callalin.platform.ui.auth.history.view.NXPLoginHistoryView;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.request.NXPUpdateExposureLoginHistoryRequest;

public class NXPLoginHistoryDialog extends NPDialogBase {

    private static final String LOGIN_HISTORY_ALERT_TYPE = "NXPLoginHistoryAlertType";
    /**
     * Result code sent to the listener, with an empty message, whenever the dialog is cancelled
     * rather than confirmed.
     */
    private static final int LOGIN_HISTORY_CANCEL = 0x2012; // 8210

    NUILegacyListener listener;
    NXPLoginHistoryView loginHistoryView;
    /**
     * Bound to the layout and kept current by onConfigurationChanged, so the binding sees rotation
     * changes.
     */
    final ObservableInt orientation = new ObservableInt();
    /**
     * True while the email information is shown over the alert list. Back, cancel and the log
     * conversion all branch on it.
     */
    final ObservableBoolean isEmailInfoShown = new ObservableBoolean(false);

    private static final String KEY_NXLOG_TOY_LOGIN_HISTORY_LOG_TYPE = "TOY_LoginHistory";
    /**
     * JSON keys of the log entry: uiid holds the button code and uitype the screen it belongs to.
     */
    private static final String uiId = "uiid";
    private static final String uiType = "uitype";

    NXPLoginHistoryAlertType loginHistoryAlertType;

    public static NXPLoginHistoryDialog newInstance(Activity activity, NXPLoginHistoryAlertType loginHistoryAlertType) {
        Bundle args = new Bundle();
        NXPLoginHistoryDialog fragment = new NXPLoginHistoryDialog();
        args.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        args.putInt(LOGIN_HISTORY_ALERT_TYPE, loginHistoryAlertType.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the AGREE type logs START when created.
        loginHistoryAlertType = NXPLoginHistoryAlertType.convertIntAlertTypeToEnumAlertType(getArguments().getInt(LOGIN_HISTORY_ALERT_TYPE));
        if (loginHistoryAlertType == NXPLoginHistoryAlertType.AGREE) {
            sendNXLogLoginHistory(LoginHistoryUIButton.START);
        }
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        loginHistoryAlertType = NXPLoginHistoryAlertType.convertIntAlertTypeToEnumAlertType(getArguments().getInt(LOGIN_HISTORY_ALERT_TYPE));

        orientation.set(getResources().getConfiguration().orientation);
        loginHistoryView = new NXPLoginHistoryView(inflater.getContext());


        // The title stays visible only for AGREE and LIST.
        if (!(loginHistoryAlertType == NXPLoginHistoryAlertType.AGREE || loginHistoryAlertType == NXPLoginHistoryAlertType.LIST)) {
            loginHistoryView.getBinding().tvTitle.setVisibility(View.GONE);
        }
        loginHistoryView.getBinding().setLoginHistoryAlertType(loginHistoryAlertType);
        loginHistoryView.getBinding().setOrientation(orientation);
        loginHistoryView.getBinding().setIsEmailInfoShown(isEmailInfoShown);
        loginHistoryView.getBinding().setOnClickListener(onSwallowClickListener);
        // The body is an NXPLoginHistoryAlertView built for the same alert type.
        loginHistoryView.replaceContentView(new NXPLoginHistoryAlertView(inflater.getContext(), loginHistoryAlertType));

        return loginHistoryView;
    }

    /**
     * Routes clicks by view id. Back and cancel are logged before their handler runs, because the
     * log reads isEmailInfoShown and the back handler clears it; logging afterwards would record a
     * back from the email info as CLOSE. Confirm is not logged here.
     */
    private final NUIClickListener onSwallowClickListener = new NUIClickListener() {

        @Override
        public void onSwallowClick(@NonNull View v) {

            if (v.getId() == R.id.btBack) {
                sendNXLogLoginHistory(LoginHistoryUIButton.BACK);
                onSwallowClickBackListener.onClick(v);
            } else if (v.getId() == R.id.btCancel) {
                sendNXLogLoginHistory(LoginHistoryUIButton.CANCEL);
                onSwallowClickCancelListener.onClick(v);
            } else if (v.getId() == R.id.btConfirm) {
                onSwallowClickConfirmListener.onClick(v);
            }
        }

    };

    private final NUIClickListener onSwallowClickBackListener = new NUIClickListener() {

        @Override
        public void onSwallowClick(@NonNull View v) {
            isEmailInfoShown.set(false);
        }

    };

    private final NUIClickListener onSwallowClickCancelListener = new NUIClickListener() {

        @Override
        public void onSwallowClick(@NonNull View v) {
            invokeCancelResult();
            dismiss();
        }

    };

    private final NUIClickListener onSwallowClickConfirmListener = new NUIClickListener() {

        @Override
        public void onSwallowClick(@NonNull View v) {
            updateExposureLoginHistory(true);
        }

    };

    /**
     * Switches the bound layout to the email information, which the back handler switches away
     * from again.
     */
    final NUIClickListener onSwallowClickShowEmailListener = new NUIClickListener() {

        @Override
        public void onSwallowClick(@NonNull View v) {
            isEmailInfoShown.set(true);
        }

    };

    private void invokeCancelResult() {
        if (listener != null) {
            listener.onResult(new NXToyResult(LOGIN_HISTORY_CANCEL, ""));
        }
    }

    /**
     * Shows the progress indicator and posts the exposure flag as 1 for true and 0 for false.
     */
    final void updateExposureLoginHistory(boolean bNPEmailExposure) {
        loginHistoryView.setProgressVisibility(View.VISIBLE);

        NXPUpdateExposureLoginHistoryRequest nxpUpdateExposureLoginHistoryRequest = new NXPUpdateExposureLoginHistoryRequest(bNPEmailExposure ? 1 : 0);
        NXToyRequestPostman.getInstance().postRequest(nxpUpdateExposureLoginHistoryRequest, (result) -> onExposureLoginHistoryUpdated(result));
    }

    /**
     * On failure a long toast asks the user to check the network. Either way the listener still
     * gets the result and the dialog closes.
     */
    private void onExposureLoginHistoryUpdated(NXToyResult result) {
        loginHistoryView.setProgressVisibility(View.GONE);

        if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            Context localizedConext = NUILocaleManager.localizedContext(applicationContext);
            NXToastUtil.show(applicationContext, localizedConext.getString(R.string.npres_check_network), Toast.LENGTH_LONG);
        }

        if (listener != null) {
            listener.onResult(result);
        }

        dismiss();
    }

    @Override
    public void onBackPressed() {
        // AGREE cancels and closes at once. LIST logs a back, then popChildView either leaves the
        // email info or, from the list itself, cancels and closes. Other types cancel and defer to
        // the base class.
        switch (loginHistoryAlertType) {
            case AGREE:
                invokeCancelResult();
                sendNXLogLoginHistory(LoginHistoryUIButton.CANCEL);
                dismiss();
                break;
            case LIST:
                sendNXLogLoginHistory(LoginHistoryUIButton.BACK);
                popChildView();
                break;
            default:
                invokeCancelResult();
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation.set(newConfig.orientation);
    }

    /**
     * Sends nothing for types other than AGREE and LIST. In LIST, cancel is logged as
     * ACCOUNT_INFO_CLOSE or CLOSE depending on isEmailInfoShown; in AGREE it stays CANCEL. Back
     * becomes CLOSE unless the email info is shown. The converted button then picks the uitype:
     * for example, cancel in LIST with the email info shown gives uiid "5" and uitype "3".
     */
    final void sendNXLogLoginHistory(LoginHistoryUIButton loginHistoryUIButton) {
        HashMap<String, String> nxlog = new HashMap<>();

        if (loginHistoryAlertType != NXPLoginHistoryAlertType.AGREE && loginHistoryAlertType != NXPLoginHistoryAlertType.LIST) {
            return;
        }

        LoginHistoryUIButton converted = loginHistoryUIButton;

        if (loginHistoryUIButton == LoginHistoryUIButton.CANCEL) {
            if (loginHistoryAlertType == NXPLoginHistoryAlertType.LIST) {
                converted = isEmailInfoShown.get() ? LoginHistoryUIButton.ACCOUNT_INFO_CLOSE : LoginHistoryUIButton.CLOSE;
            }
        } else if (loginHistoryUIButton == LoginHistoryUIButton.BACK) {
            //If isEmailInfoShown is false, the alert list is present. (not email info)
            converted = isEmailInfoShown.get() ? LoginHistoryUIButton.BACK : LoginHistoryUIButton.CLOSE;
        }

        nxlog.put(uiId, converted.value);

        switch (converted) {
            case START:
                nxlog.put(uiType, LoginHistoryUIType.AUTH_SELECTOR.value);
                break;

            case CANCEL:
            case CONFIRM:
                nxlog.put(uiType, LoginHistoryUIType.AGREE.value);
                break;

            case CLOSE:
            case ACCOUNT_INFO:
                nxlog.put(uiType, LoginHistoryUIType.LIST.value);
                break;

            case ACCOUNT_INFO_CLOSE:
            case BACK:
                nxlog.put(uiType, LoginHistoryUIType.LIST_ACCOUNT_INFO.value);
                break;

        }
        NXPNXLog.INSTANCE.sendNXLog(KEY_NXLOG_TOY_LOGIN_HISTORY_LOG_TYPE, NXJsonUtil.toJsonString(nxlog));

    }

    /**
     * Back step inside the LIST flow: a press while the email info is shown only hides it, and a
     * press from the list cancels and dismisses.
     */
    public void popChildView() {
        if (isEmailInfoShown.get()) {
            isEmailInfoShown.set(false);
        } else {
            invokeCancelResult();
            dismiss();
        }

    }

    public void setListener(@NonNull NUILegacyListener listener) {
        this.listener = listener;
    }

    /**
     * String codes written as uiid in the log.
     */
    public enum LoginHistoryUIButton {
        START("0"),
        CANCEL("1"),
        CONFIRM("2"),
        CLOSE("3"),
        ACCOUNT_INFO("4"),
        ACCOUNT_INFO_CLOSE("5"),
        BACK("6");


        private final String value;

        LoginHistoryUIButton(String value) {
            this.value = value;
        }
    }

    /**
     * String codes written as uitype, naming the screen a button belongs to.
     */
    public enum LoginHistoryUIType {
        AUTH_SELECTOR("0"),
        AGREE("1"),
        LIST("2"),
        LIST_ACCOUNT_INFO("3");


        private final String value;

        LoginHistoryUIType(String value) {
            this.value = value;
        }
    }

}
