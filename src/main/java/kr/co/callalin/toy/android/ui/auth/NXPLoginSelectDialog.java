/*
 * Shows a login-provider picker: the factory stores the allowed provider codes in the fragment
 * arguments, and createView builds the view from them and from the current authentication
 * environment. A button click parses the provider code and starts a login through
 * NXToyAuthManager, and every attempt reports back to loginListener. Success, cancel and
 * NsrrsCommonBlock are sent to the result listener and close the dialog. Other errors either retry
 * with pending authentication info, open an account migration dialog, show a ban popup or show an
 * alert, and the picker stays open. While a request runs, the progress dialog acts as a busy flag
 * that blocks back presses and further clicks.
 */
package kr.co.callalin.toy.android.ui.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.zenvitec.d06;
import com.zenvitec.p06;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.android.sns.nxarena.util.NXPArenaUtil;
import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.AuthErrorCode;
import kr.co.callalin.npaccount.auth.NXPAuthenticationEnvironment;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;
import kr.co.callalin.npaccount.board.NXBoardManager;
import kr.co.callalin.npaccount.services.NXPBanUserHandler;
import kr.co.callalin.npaccount.services.NXPService;
import kr.co.callalin.npaccount.setting.NPOptionManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.auth.arena.migration.NUIArenaAccountMigrationDialog;
import kr.co.callalin.toy.android.ui.auth.history.NXPLoginHistoryAlertType;
import kr.co.callalin.toy.android.ui.auth.history.NXPLoginHistoryDialog;
import kr.co.callalin.toy.android.ui.auth.view.NXPLoginSelectView;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Receives button clicks from NXPLoginSelectView; call setResultListener before showing, or
 * dispatched results are dropped, although the dialog still dismisses itself.
 */
public class NXPLoginSelectDialog extends NPDialogBase implements NXPLoginSelectView.NXPLoginButtonClickListener {
    /**
     * 이 다이얼로그의 태그
     */
    public static final String TAG = "NXPLoginSelectDialog";

    /**
     * Argument key for the integer list of provider codes, written by newInstance and read back in
     * createView.
     */
    public static final String KEY_MEMBERSHIP_INFO = "useMembershipInfo";

    private NPListener resultListener;
    /**
     * Set in signInWithProviderCode just before each login call, so it holds the provider of the
     * latest attempt, which the migration dialog receives.
     */
    private int lastTriedProviderCode;

    /**
     * Assigned only in createView; onBackPressed, the error popups and the link listener read it,
     * so they rely on createView having run first.
     */
    private NXToyLocaleManager localeManager;

    /**
     * 유저가 로그인을 시도할 플랫폼을 제한적으로 표시할 수 있는 팩토리 메소드
     *
     * @param useMembershipInfo 로그인 버튼을 표시할 플랫폼 타입의 리스트
     */
    public static NXPLoginSelectDialog newInstance(Activity activity, List<Integer> useMembershipInfo) {
        // A Bundle stores only an ArrayList, so an ArrayList is cast and used as is, while any
        // other List is copied into a new one; a null list throws from the ArrayList constructor.
        ArrayList<Integer> memberShipInfoArrayList;
        if (useMembershipInfo instanceof ArrayList)
            memberShipInfoArrayList = (ArrayList<Integer>) useMembershipInfo;
        else
            memberShipInfoArrayList = new ArrayList<>(useMembershipInfo);

        NXPLoginSelectDialog dialog = new NXPLoginSelectDialog();
        Bundle args = new Bundle();
        // The theme is resolved from the given activity when the instance is created and travels
        // in the arguments with the provider list.
        args.putInt("android:theme", getToyDefaultTheme(activity));
        args.putIntegerArrayList(KEY_MEMBERSHIP_INFO, memberShipInfoArrayList);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View createView() {
        Bundle args = getArguments();
        // The list is passed to the view unchanged, including a null result if the key is absent.
        ArrayList<Integer> useMembership = args.getIntegerArrayList(KEY_MEMBERSHIP_INFO);

        this.localeManager = NXToyLocaleManager.getInstance(applicationContext);

        NXPLoginSelectView loginSelectView = (NXPLoginSelectView) View.inflate(applicationContext, d06.nxp_login_select_view, null);

        // The options give the default, and the switch below may override it: with KRPC and the
        // option off, the value becomes true, so the title image is shown and the title text is
        // hidden. Environments not listed keep the option value.
        boolean useNexonCI = NPOptionManager.getInstance().getOptions().useNexonCI();

        //강제 설정이 필요한 경우엔 이 곳에 추가.
        NXPAuthenticationEnvironment env = NXPService.getInstance().getAuthenticationEnvironment();
        switch (env) {
            case KRPC:
            case TPA:
                useNexonCI = true;
                break;
            case GAMANIA:
                useNexonCI = false;
                break;
        }

        if (useNexonCI) {
            loginSelectView.setTitleTextVisibility(View.GONE);
            loginSelectView.setTitleImageVisibility(View.VISIBLE);
        } else {
            loginSelectView.setTitleText(localeManager.getString(p06.nplogin_login));
        }

        // ARENA 이용 시 하단에 이용약관 및 개인정보 처리방침 링크 표시
        if (NXPAuthenticationEnvironment.ARENA == env) {
            // The same listener serves both links and tells them apart by the tag of the clicked
            // view.
            loginSelectView.setTermsAndPrivacyPolicy(termsAndPrivacyPolicyLinkButtonClickListener);
        }

        loginSelectView.setDescriptionText(localeManager.getString(p06.np_login_guide_msg));
        loginSelectView.setMembershipList(useMembership);
        loginSelectView.updateMembershipUI(getActivity());
        loginSelectView.setOnLoginButtonClickListener(this);
        // The close button goes through onBackPressed, so it is ignored during a login and
        // otherwise gives the same cancel result.
        loginSelectView.setOnCloseButtonClickListener(view -> onBackPressed());

        // GAMANIA hides the login history button. Every other environment shows it, moves it to
        // the right if app config asks for that, and wires it to open the history dialog.
        if (NXPAuthenticationEnvironment.GAMANIA == env) {
            loginSelectView.setLoginHistoryButtonVisibility(View.GONE);
        } else {
            loginSelectView.setLoginHistoryButtonVisibility(View.VISIBLE);
            if (NXPApplicationConfigManager.getInstance().getLoginHistoryButtonRightAlignEnabled()) {
                loginSelectView.setLoginHistoryButtonToRight();
            }

            loginSelectView.setOnHistoryRequestClickListener(loginHistoryClickListener);
        }

        return loginSelectView;
    }

    private final View.OnClickListener loginHistoryClickListener = v -> {
        // Opens the history dialog with the AGREE alert type on the host activity.
        NXPLoginHistoryDialog.newInstance(getActivity(), NXPLoginHistoryAlertType.AGREE)
                .showDialog(getActivity(), "NPDialogBase");
    };

    @Override
    public void onBackPressed() {
        // While a login request runs the back key does nothing. Otherwise a LOGIN_USER_CANCELED
        // result tagged as a Login request is sent and the dialog closes.
        if (isShowingProgressDialog())
            return;

        String errorText = localeManager.getString(p06.npres_logincancel);

        // 로그인 취소 ToyLoginResult 세팅
        dispatchSignInResult(new ToyLoginResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), errorText, errorText, NXToyRequestTag.Login.getValue()));
    }

    @Override
    public void onClick(String loginType) {
        // 로그인 진행 중에는 다른 로그인 버튼 선택을 무시 -> login process 중복 실행 방지
        if (isShowingProgressDialog()) {
            ToyLog.d("Another Login operation is in progress..");
            return;
        }

        // Button tags carry the provider code as a decimal string. A tag that does not parse, such
        // as "abc", falls back to LoginTypeNotLogined, and that value then goes through the same
        // validity check.
        int loginTypeValue = NXToyLoginType.LoginTypeNotLogined.getValue();
        try {
            loginTypeValue = Integer.parseInt(loginType);
        } catch (Exception e) {
            ToyLog.d("tag is not number type. exception:" + e);
        }
        signInWithProviderCode(loginTypeValue);
    }

    private void signInWithProviderCode(int loginType) {
        // An invalid code returns before the progress dialog is shown, so the picker stays usable
        // and no result is sent.
        if (NXToyLoginType.isValidLoginType(loginType) == false) {
            ToyLog.d("login type is invalid!! loginType:" + loginType);
            return;
        }
        showProgressDialog();

        View view = getView();
        // The picker is hidden during the request and made visible again by loginListener on
        // error.
        if (view != null) view.setVisibility(View.INVISIBLE);

        this.lastTriedProviderCode = loginType;
        NXToyAuthManager.getInstance().loginWithType(getActivity(), loginType, loginListener);
    }

    /**
     * Shared by direct logins, pending-auth retries and post-migration logins. It dismisses the
     * progress dialog first, then handles the result on the UI thread.
     */
    private final NPListener loginListener = result -> {
        dismissProgressDialog();

        runOnUiThread(() -> {
            if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                dispatchSignInResult(result);
            } else {
                Activity activity = getActivity();
                View view = getView();
                // If the dialog is no longer attached or has no view, the failure is turned into a
                // cancel result instead of a popup.
                if (activity == null || view == null) {
                    onBackPressed();
                    return;
                }
                view.setVisibility(View.VISIBLE);
                handleSignInError(activity, result);
            }
        });
    };

    /**
     * Single exit point for results; the listener is optional, but dismiss runs in every case.
     */
    private void dispatchSignInResult(NXToyResult result) {
        if (resultListener != null)
            resultListener.onResult(result);

        dismiss();
    }

    private void handleSignInError(Activity activity, NXToyResult result) {
        // 로그인 과정에서 에러가 발생하면 메시지 창을 띄우거나, 재로그인 시도를 시작한다.

        AuthErrorCode errorCode = AuthErrorCode.convertIntErrorCodeToEnumErrorCode(result.errorCode);
        // The four pending-auth codes retry with the stored pending info through loginListener, so
        // the retry result comes back here. NsrrsCommonBlock ends the flow as a final result.
        // Unlisted codes only show an alert, which leaves the picker open for another choice.
        switch (errorCode) {
            case UsingNpsnUserNeedResolve:
            case InactiveAccount:
            case WithdrawalProcessingByTheUser:
            case NeedAuth:
                signInWithPendingAuthenticationInfo(activity);
                break;

            case NeedToCreateArenaAccount:
                migrateLegacyToArenaAccount(result);
                break;

            case NsrrsBlockIdentityVerification:
                showBannedUserPopup(activity, result);
                break;

            case NsrrsCommonBlock:
                dispatchSignInResult(result);
                break;

            default:
                showErrorPopup(activity, result);
                break;
        }
    }

    private void signInWithPendingAuthenticationInfo(Activity activity) {
        // Shown again because loginListener dismissed it, so clicks and back presses stay blocked
        // during the retry.
        showProgressDialog();
        NXToyAuthManager.getInstance().signInWithPendingAuthenticationInfo(activity, loginListener);
    }

    private void migrateLegacyToArenaAccount(NXToyResult signInResult) {
        // A result of another type is only logged: the progress dialog is already gone and the
        // picker stays open.
        if (!(signInResult instanceof ToyLoginResult)) {
            ToyLog.e("[LoginSelector] signInResult type is unexpected. resultClass:" + signInResult.getClass().getName());
            return;
        }

        ToyLoginResult toyLoginResult = (ToyLoginResult) signInResult;
        ToyLoginResult.ResultSet authResultSet = toyLoginResult.result;

        // The authentication token is required within migration to complete it.
        // For this, updates internal credential temporally with SessionManager.
        NXToySessionManager.getInstance().onUpdateCredential(new NXPAuthRequestCredential(authResultSet.guid, authResultSet.token));

        // The migration dialog gets the previous account's guid, member id and member type, the
        // new token and the provider that was just tried.
        NUIArenaAccountMigrationDialog migrationDialog = NUIArenaAccountMigrationDialog.newInstance(
                getActivity(),
                authResultSet.prevGuid,
                authResultSet.prevMemberId,
                authResultSet.prevMemberType,
                authResultSet.token,
                lastTriedProviderCode
        );

        // Both outcomes drop the temporary credential. Success logs in again as LoginTypeNXArena
        // rather than as the provider first tried, and that result comes back through
        // loginListener.
        migrationDialog.setCallback(new NUIArenaAccountMigrationDialog.Callback() {
            @Override
            public void onComplete() {
                // Discard temporal credential and perform login-request.
                NXToySessionManager.getInstance().onDiscardCredential();
                signInWithProviderCode(NXToyLoginType.LoginTypeNXArena.getValue());
            }

            @Override
            public void onFailure(int errorCode, String errCodeText) {
                // Discard temporal credential and show error popup.
                NXToySessionManager.getInstance().onDiscardCredential();
                showErrorPopup(getActivity(), errorCode, errCodeText);
            }
        });

        migrationDialog.showDialog(getActivity(), "NUIArenaAccountMigrationDialog");
    }

    private void showBannedUserPopup(Activity activity, NXToyResult result) {
        // The handler gets a null listener, so its outcome is not reported back here, and the
        // picker stays open.
        NXPBanUserHandler bannedUserHandler = new NXPBanUserHandler(activity, (NPListener) null);
        bannedUserHandler.onResult(result);
    }

    private void showErrorPopup(Activity activity, NXToyResult result) {
        showErrorPopup(activity, result.errorCode, result.errorText);
    }

    private void showErrorPopup(Activity activity, int errorCode, String errorText) {
        // The code is appended in parentheses for every error except NotVerifiedKrpcUser: "Network
        // error" with code 1234 becomes "Network error(1234)". The alert has only a confirm button
        // with no listener, so it just closes.
        if (errorCode != AuthErrorCode.NotVerifiedKrpcUser.value)
            errorText += "(" + errorCode + ")";

        new NXPAlertDialog.Builder(activity)
                .setMessage(errorText)
                .setPositiveButton(localeManager.getString(p06.confirm), null)
                .show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The content is rebuilt for the new configuration. createView reads the arguments again
        // and rebinds all listeners on the new view.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setContentView(createView());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Gives the host activity's window focus, with touch mode on, each time the dialog
        // resumes.
        getActivity().getWindow().setLocalFocus(true, true);
    }

    public void setResultListener(NPListener resultListener) {
        this.resultListener = resultListener;
    }

    private final View.OnClickListener termsAndPrivacyPolicyLinkButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds a localized link string. It is compared with the terms-of-use link
            // string: a match opens the terms URL, and any other non-empty tag opens the privacy
            // policy URL.
            String link = (String) v.getTag();

            if (NXStringUtil.isNull(link)) {
                return;
            }

            if (link.equals(localeManager.getString(p06.npres_auth_arena_terms_of_use_link))) {
                link = NXPArenaUtil.getTermURL();
            } else {
                link = NXPArenaUtil.getPolicyURL();
            }

            Activity activity = getActivity();
            NXPWebInfo info = new NXPWebInfo(link);
            // The page opens in the web board without a title bar.
            info.setTitleBar(false);
            NXBoardManager.getInstance().showWeb(activity, info, true, null);
        }
    };
}
