/*
 * Adapts the Ngsm security library to the NPNexonGameSecurity interface. Construction fails with
 * ClassNotFoundException when the Ngsm class can't be found, so an instance exists only where the
 * library is present. initialize and run hand the caller's three-argument listener to the library
 * and relay each NgsmResult back through it. onResume and onPause forward lifecycle events.
 * getNgsToken reads the current session and asks the library for a token by reflection. It turns
 * the three known error strings, or any exception, into error codes with localized text.
 */
package kr.co.callalin.npaccount.security;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.core.utils.ExcludeFromDocs;
import com.callalin.ngsm.Ngsm;
import com.callalin.ngsm.NgsmResult;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.NUIAuthStringAppender;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kr.co.callalin.npaccount.listener.NPNgsListener;
import kr.co.callalin.npaccount.listener.NXPGetNgsmTokenListener;
import kr.co.callalin.npaccount.security.ngsm.result.NXPGetNgsmTokenResult;

@ExcludeFromDocs
public class NXPNgsm implements NPNexonGameSecurity {

    /**
     * These are strings that GetNgsmToken may return instead of a token; getNgsToken compares the
     * returned value against each before treating it as a token.
     */
    private final String ERROR_NGSM_TOKEN_INVALID_USER = "E5000";
    private final String ERROR_NGSM_TOKEN_NOT_EXIST = "E5001";
    private final String ERROR_NGSM_TOKEN_VERIFY_NOT_COMPLETED = "E5002";

    public NXPNgsm() throws ClassNotFoundException {
        // Passing false loads the class without running its static initializer. This only checks
        // that the class is present, and throws ClassNotFoundException if the library is missing.
        Class.forName("com.callalin.ngsm.Ngsm", false, getClass().getClassLoader());
    }

    @Override
    public void setNgsDetect(@NonNull NPNgsListener ngsListener) {

    }

    @Override
    public void initialize(@NonNull Activity activity, int appIndex, @NonNull Function3<? super Boolean, ? super String, ? super String, Unit> listener) {
        ToyLog.it(NXToyIntegrationTestCode.UseNGSM, "initialize ngsm. native version:" + Ngsm.getInst().getNativeVersion());
        // The lambda runs when the library reports back; onInitCompleted maps the NgsmResult onto
        // the listener's success, response and message arguments.
        Ngsm.getInst().ngsmInit(activity, appIndex, result -> onInitCompleted(listener, result));
    }

    @Override
    public void run(@NonNull String ngsId, @NonNull String inData, @NonNull Function3<? super Boolean, ? super String, ? super String, Unit> listener) {
        Ngsm.getInst().ngsmRun(ngsId, inData, result -> onRunCompleted(listener, result));
    }

    @Override
    public void onResume() {
        Ngsm.getInst().ngsmResume();
    }

    @Override
    public void onPause() {
        Ngsm.getInst().ngsmPause();
    }

    @Override
    public void getNgsToken(@NonNull Context context, @NonNull NXPGetNgsmTokenListener listener) {
        NXPGetNgsmTokenResult result = new NXPGetNgsmTokenResult();
        try {
            NXToySession session = NXToySessionManager.getInstance().getSession();
            // A not-logged-in session gets TOYSERVER_AUTH_NOT_VALID and returns at once, so the
            // listener is called here rather than at the end.
            if(session.getType() == NXToyLoginType.LoginTypeNotLogined.getValue()){
                result.errorCode = NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode();
                result.errorDetail = NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail);

                listener.onResult(result);
                return;
            }

            // the token getter is looked up by reflection
            final Class<?> clazz   = Class.forName("com.callalin.ngsm.Ngsm");
            // The method is looked up on each call, with two String parameters. If it is absent,
            // NoSuchMethodException falls to the catch and the caller sees
            // NGSM_FEATURE_NOT_SUPPORTED.
            final Method getNgsmToken = clazz.getMethod("GetNgsmToken", String.class, String.class);

            // The arguments are the session's NPA code and the user id, the latter passed through
            // NXStringUtil.getOrEmpty.
            String ngsmTokenSrc = (String) getNgsmToken.invoke(Ngsm.getInst(),  new Object[] {
                    session.getNpaCode(),
                    NXStringUtil.getOrEmpty(session.getUserId())
            });

            // Only these three exact values are errors. Any other return, including null, is
            // stored as the token with no error code set.
            if(ERROR_NGSM_TOKEN_INVALID_USER.equals(ngsmTokenSrc)) {
                result.errorCode = NXToyErrorCode.NGSM_INVALID_USER.getCode();
                result.errorDetail = NUILocaleManager.localizedContext(context).getString(R.string.ngsm_invalid_user);
            }else if(ERROR_NGSM_TOKEN_NOT_EXIST.equals(ngsmTokenSrc)){
                result.errorCode = NXToyErrorCode.NGSM_TOKEN_NOT_EXIST.getCode();
                result.errorDetail = NUILocaleManager.localizedContext(context).getString(R.string.ngsm_token_not_exist);
            }else if(ERROR_NGSM_TOKEN_VERIFY_NOT_COMPLETED.equals(ngsmTokenSrc)){
                result.errorCode = NXToyErrorCode.NGSM_TOKEN_VERIFY_NOT_COMPLETED.getCode();
                result.errorDetail = NUILocaleManager.localizedContext(context).getString(R.string.ngsm_token_verify_not_completed);
            }else{
                result.result.ngsmToken = ngsmTokenSrc;
            }

        } catch (Exception e) {
            // Any failure in the try block ends here and is reported as the feature not being
            // supported. Examples are a throwing invocation or a null session, which fails at
            // getType().
            ToyLog.dd("getNgsmToken exception : " + e.toString());

            result.errorCode = NXToyErrorCode.NGSM_FEATURE_NOT_SUPPORTED.getCode();
            result.errorDetail = NUILocaleManager.localizedContext(context).getString(R.string.ngsm_feature_not_supported);
        }

        // Every call that passes the login check reaches this single onResult, whether it holds a
        // token or an error.
        listener.onResult(result);
    }

    static private void onInitCompleted(Function3<? super Boolean, ? super String, ? super String, Unit> listener, NgsmResult result){

        StringBuilder sb = new StringBuilder();
        sb.append("ngsmInit completed.")
                .append(" response:").append(result.getResponse())
                .append(", message:");

        NUIAuthStringAppender.appendMessage(result.getMessage(), sb);

        // Passes the library's success flag, response and message to the listener in that order;
        // onRunCompleted uses the same mapping for run.
        listener.invoke(result.isSuccess(), result.getResponse(), result.getMessage());
    }

    static private void onRunCompleted(Function3<? super Boolean, ? super String, ? super String, Unit> listener, NgsmResult result){

        StringBuilder sb = new StringBuilder();
        sb.append("ngsmRun completed.")
                .append(" response:").append(result.getResponse())
                .append(", message:");

        NUIAuthStringAppender.appendMessage(result.getMessage(), sb);

        listener.invoke(result.isSuccess(), result.getResponse(), result.getMessage());
    }
}
