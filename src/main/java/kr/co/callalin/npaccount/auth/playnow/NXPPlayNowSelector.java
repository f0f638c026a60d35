/*
 * Opens a full-screen web dialog on one of three Play Now pages ("code", "signin" or "signout")
 * and turns the events the page raises through a JavaScript bridge into calls on the caller's
 * callbacks. Only one session runs at a time: each public show method stores its callbacks and
 * returns without effect while any callback or the resume hook is still held. During sign in the
 * page may send terms and a ticket response first; onCompleteSignIn then joins them into one login
 * result. Each outcome goes through a dispatch method that takes its callback, clears all session
 * state, dismisses the dialog and only then calls the callback.
 */
package kr.co.callalin.npaccount.auth.playnow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.callalin.core.android.NXPActivityLifecycleCallbackAdapter;
import com.callalin.core.android.NXPActivityLifecycleCallbackManager;
import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.auth.NUIAuth;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.service.NUIService;
import com.callalin.platform.ui.util.NXPCookieUtil;

import java.lang.reflect.Type;
import java.util.List;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.npaccount.auth.result.NXPSignInWithTicketResponse;
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;
import kr.co.callalin.npaccount.board.NXBoardManager;
import kr.co.callalin.toy.android.ui.auth.NXPLoginSelectDialogWrapper;
import kr.co.callalin.toy.android.ui.board.NXPWebDialog;
import kr.co.callalin.toy.android.web.jsinterface.NXPPlayNowInterface;

// Class for launching the Play Now sign in, sign out and code screens
public class NXPPlayNowSelector {

    // Callback to receive the result after sign in
    // result : ToyLoginResult, terms : list of NXToyTerm agreed by user, user : provider authentication info
    public interface PlayNowSignInCallback {
        void onSignIn(@NonNull ToyLoginResult result, @Nullable List<NXToyTerm> terms, @Nullable NXPProviderAuthenticationInfo user);
    }

    /**
     * Receives the sign-out result; only showPlayNowLogoutSelector registers one.
     */
    public interface PlayNowSignOutCallback {
        void onSignOut(@NonNull NXToyResult result);
    }

    /**
     * Called when the session ends without a sign-in or sign-out result, either from the page's
     * CLOSE event or from the dialog's close listener.
     */
    public interface PlayNowCloseCallback {
        void onClose();
    }

    /**
     * Non-null callbacks mark a running session, and releaseCallback clears all three before any
     * one of them is invoked.
     */
    private PlayNowSignInCallback signInCallback;
    private PlayNowCloseCallback closeCallback;
    private PlayNowSignOutCallback signOutCallback;

    /**
     * Null once dismissed; the account-settings, login-selector and new-window handlers take their
     * activity from it, so they rely on the dialog still being set.
     */
    private NXPWebDialog playNowDialog;

    /**
     * Set by the page's onSignIn event and used by onCompleteSignIn; every dispatch clears it.
     */
    private NXPSignInWithTicketResponse signInResponse;

    /**
     * Optional terms from the page's onAgreeTerms event; stays null if the page never sends them.
     */
    private List<NXToyTerm> termsResponse;

    /**
     * Resume hook registered while the dialog is open; its presence alone also counts as a running
     * session.
     */
    private NXPActivityLifecycleCallbackAdapter activityLifecycleCallbackAdapter;

    /**
     * Bridge callback that the JavaScript interface calls with page events; simple commands are
     * switched on the method, and data events fill or use the session fields.
     */
    NXPPlayNowInterface.NXPPlayNowInterfaceCallback interfaceCallback = new NXPPlayNowInterface.NXPPlayNowInterfaceCallback() {
        @Override
        public void execute(NXPPlayNowInterface.Method method) {
            switch (method) {
                case CLOSE:
                    dispatchCloseResult();
                    break;
                case SIGN_OUT:
                    signOut();
                    break;
                case MOVE_LOGIN_SELECTOR:
                    moveLoginSelector();
                    break;
                case MOVE_ACCOUNT_SETTINGS:
                    moveAccountSettings();
                    break;
            }
        }

        @Override
        public void onAgreeTerms(String params) {
            JsonObject jsonObject = NXJsonUtil.fromJsonString(params);
            Type type = new TypeToken<List<NXToyTerm>>(){}.getType();
            // Reads the "terms" array from the JSON params and deserializes it as a list of terms
            // through the TypeToken's generic type.
            termsResponse = (List<NXToyTerm>) NXJsonUtil.getObjectFromJsonObject(jsonObject, "terms", type);
        }

        @Override
        public void onSignIn(String params) {
            signInResponse = NXJsonUtil.fromObject(params, NXPSignInWithTicketResponse.class);
        }

        @Override
        public void onCompleteSignIn(String params) {
            // Completion needs an earlier onSignIn; without it the event is only logged, no
            // callback fires and the dialog stays open.
            if (signInResponse == null) {
                ToyLog.e("signInResponse is null");
                return;
            }

            ToyLoginResult loginResult = signInResponse.convertToLoginResult();
            NXToyLoginType loginType = NXToyLoginType.LoginTypePlayNow;
            // Sets the request tag from the Play Now login type so callers can tell that this
            // result came from a Play Now sign in.
            loginResult.requestTag = NXToyRequestTag.getCodeFromLoginType(loginType.getValue());

            List<NXToyTerm> terms = null;
            if (termsResponse != null)
                terms = termsResponse;

            JsonObject jsonObject = NXJsonUtil.fromJsonString(params);
            String ticket = NXJsonUtil.getStringFromJsonObject(jsonObject, "ticket");
            // Provider info starts with only the Play Now login type and empty fields, then is
            // rebuilt with the "ticket" taken from the completion params.
            NXPProviderAuthenticationInfo user = new NXPProviderAuthenticationInfo(loginType.getValue(), "", null, "");
            user = new NXPProviderAuthenticationInfo.UpdateBuilder(user).setTicket(ticket).build();
            dispatchSignInResult(loginResult, terms, user);
        }

        @Override
        public void openNewWindow(String params) {
            showWeb(params);
        }
    };

    /**
     * Builds the page URL on the InSign server; for pathSegment "signin" it becomes
     * <server>/playnow/signin?gid=<service id>&type=ingame-mobile&country=<saved
     * country>&locale=<device locale>&platform=<code from getPlatformCode>.
     */
    private Uri createPlayNowUri(@NonNull Context context, @NonNull String pathSegment) {
        String gameId = NXPApplicationConfigManager.getInstance().getServiceId();
        String country = NXToyCommonPreferenceController.getInstance().getCountry();
        String locale = NXPDevice.getLocale().getLocaleCode();
        String platform = getPlatformCode();
        return Uri.parse(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.InSign)).buildUpon()
                .appendPath("playnow")
                .appendPath(pathSegment)
                .appendQueryParameter("gid", gameId)
                .appendQueryParameter("type", "ingame-mobile")
                .appendQueryParameter("country", country)
                .appendQueryParameter("locale", locale)
                .appendQueryParameter("platform", platform).build();
    }

    /**
     * Clears the field before dismissing, so that if dismissing fires the close listener, the
     * nested dispatchCloseResult finds no dialog and no callbacks and neither dismisses again nor
     * reports twice.
     */
    private void dismissDialog() {
        NPDialogBase dialog = playNowDialog;
        playNowDialog = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reads the callback before releaseCallback clears it; the same read, release, dismiss, notify
     * order is used by all three dispatch methods.
     */
    private void dispatchCloseResult() {
        PlayNowCloseCallback callback = closeCallback;
        releaseCallback();
        dismissDialog();
        if (callback != null) {
            callback.onClose();
        }
    }

    private void dispatchSignInResult(@NonNull ToyLoginResult result, @Nullable List<NXToyTerm> terms, @Nullable NXPProviderAuthenticationInfo user) {
        PlayNowSignInCallback callback = signInCallback;
        releaseCallback();
        dismissDialog();
        if (callback != null) {
            callback.onSignIn(result, terms, user);
        }
    }

    private void dispatchSignOutResult(NXToyResult result) {
        PlayNowSignOutCallback callback = signOutCallback;
        releaseCallback();
        dismissDialog();
        if (callback != null) {
            callback.onSignOut(result);
        }
    }

    /**
     * Maps the authentication environment to the "platform" query value; any environment other
     * than KRPC, JPPC or ARENA gives an empty string.
     */
    private String getPlatformCode() {
        NXPAuthenticationEnvironment environment = NUIService.getInstance().getAuthenticationEnvironment();
        switch (environment) {
            case KRPC:
                return "krpc";
            case JPPC:
                return "jppc";
            case ARENA:
                return "arena";
            default:
                return "";
        }
    }

    /**
     * A session counts as running only while some callback or the resume hook is held; every
     * dispatch releases them all.
     */
    private boolean isPlayNowSelectorRunning() {
        return (signInCallback != null || signOutCallback != null || closeCallback != null || activityLifecycleCallbackAdapter != null);
    }

    // Clears the session cookies, then shows the dialog
    private void removeCookie(@NonNull Activity activity) {
        // The dialog is shown only from the cookie-removal completion, whatever throwable it
        // reports, so the page never opens before the clear has finished.
        NXPCookieUtil.removeSessionCookies(throwable -> {
            showDialogInActivity(activity);
            return null;
        });
    }

    //show web dialog in activity
    private void showDialogInActivity(Activity activity) {
        playNowDialog.showDialog(activity, "NXPWebDialog");
    }

    private void moveAccountSettings() {
        // Only a successful account-menu result is forwarded, as a sign-in with no terms or
        // provider info; on failure the Play Now dialog stays open.
        NXToyAuthManager.getInstance().showAccountMenu(playNowDialog.getActivity(), loginResult -> {
            if (loginResult.errorCode == AuthErrorCode.Success.value) {
                dispatchSignInResult((ToyLoginResult) loginResult, null, null);
            }
        });
    }

    private void moveLoginSelector() {
        // Opens the regular login selector over the Play Now dialog's activity, preselecting the
        // saved last login type among the saved default types.
        List<Integer> defaultLoginTypeList = NXToyCommonPreferenceController.getInstance().getDefaultLoginTypeList();
        NXPLoginSelectDialogWrapper loginWrapper = new NXPLoginSelectDialogWrapper();
        loginWrapper.setResultListener(loginResult -> {
            if (loginResult.errorCode == AuthErrorCode.Success.value) {
                dispatchSignInResult((ToyLoginResult) loginResult, null, null);
            }
        });

        int lastLoginType = NXToyCommonPreferenceController.getInstance().getLastLoginType();
        loginWrapper.showLoginSelectDialog(playNowDialog.getActivity(), defaultLoginTypeList, lastLoginType);
    }

    /**
     * Ends the session: drops all callbacks and stashed page data and unregisters the resume hook,
     * after which isPlayNowSelectorRunning returns false.
     */
    private void releaseCallback() {
        signInCallback = null;
        signOutCallback = null;
        closeCallback = null;
        signInResponse = null;
        termsResponse = null;
        if (activityLifecycleCallbackAdapter != null) {
            NXPActivityLifecycleCallbackManager.getInstance().removeActivityLifecycleCallbacks(activityLifecycleCallbackAdapter);
            activityLifecycleCallbackAdapter = null;
        }
    }

    /**
     * Creates the dialog, wires its close listener and the JavaScript bridge, and registers the
     * resume hook before clearing cookies; the dialog itself only appears once removeCookie
     * completes.
     */
    private void showPlayNowWebDialog(@NonNull Activity activity, @NonNull Uri uri) {
        NXPWebInfo webInfo = new NXPWebInfo(uri.toString());
        webInfo.setTitleBar(false);
        playNowDialog = NXPWebDialog.newInstance(activity, webInfo, true);
        playNowDialog.hideBackButton();
        playNowDialog.setCloseListener(result -> {
            dispatchCloseResult();
        });

        NXPPlayNowInterface playNowInterface = new NXPPlayNowInterface(activity, playNowDialog, interfaceCallback);
        activityLifecycleCallbackAdapter = new NXPActivityLifecycleCallbackAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                ToyLog.d("[PlayNow] onActivityResumed");
                // Passes each activity resume to the bridge so the page can react when the user
                // returns from another screen.
                playNowInterface.onResume();
            }
        };

        NXPActivityLifecycleCallbackManager.getInstance().addActivityLifecycleCallbacks(activityLifecycleCallbackAdapter);
        playNowDialog.addJavascriptInterface(playNowInterface);
        removeCookie(activity);
    }

    /**
     * Opens the URL the page asked for in a separate board web view on top of the Play Now
     * dialog's activity.
     */
    private void showWeb(String url) {
        NXPWebInfo webInfo = new NXPWebInfo(url);
        webInfo.setTitleBar(false);
        NXBoardManager.getInstance().showWeb(playNowDialog.getActivity(), webInfo, true, null);
    }

    private void signOut() {
        // The sign-out callback's result is not inspected; a Success result with the Logout
        // request tag is always dispatched.
        NUIAuth.internalSignOut(result -> {

            NXToyResult toyResult = new ToyLoginResult(AuthErrorCode.Success.value, "", "", NXToyRequestTag.Logout.value);

            dispatchSignOutResult(toyResult);

            return null;
        });
    }

    /**
     * Code page: only a close callback is stored, so no sign-in or sign-out result can reach the
     * caller.
     */
    public void showPlayNowCode(@NonNull Activity activity, @Nullable PlayNowCloseCallback closeCallback) {
        if (isPlayNowSelectorRunning()) {
            return;
        }
        this.closeCallback = closeCallback;
        showPlayNowWebDialog(activity, createPlayNowUri(activity, "code"));
    }

    /**
     * Sign-in page: a completed sign in reaches signInCallback; closing reaches closeCallback.
     */
    public void showPlayNowLoginSelector(@NonNull Activity activity, @NonNull PlayNowSignInCallback signInCallback, @Nullable PlayNowCloseCallback closeCallback) {
        if (isPlayNowSelectorRunning()) {
            return;
        }
        this.signInCallback = signInCallback;
        this.closeCallback = closeCallback;
        showPlayNowWebDialog(activity, createPlayNowUri(activity, "signin"));
    }

    /**
     * Sign-out page: a SIGN_OUT event reaches signOutCallback, while account settings or the login
     * selector on this page can still produce a sign in through signInCallback.
     */
    public void showPlayNowLogoutSelector(@NonNull Activity activity, @NonNull PlayNowSignInCallback signInCallback, @NonNull PlayNowSignOutCallback signOutCallback, @Nullable PlayNowCloseCallback closeCallback) {
        if (isPlayNowSelectorRunning()) {
            return;
        }
        this.signInCallback = signInCallback;
        this.closeCallback = closeCallback;
        this.signOutCallback = signOutCallback;
        showPlayNowWebDialog(activity, createPlayNowUri(activity, "signout"));
    }
}
