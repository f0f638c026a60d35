/*
 * Bridges a web page shown in an NXPWebDialog to native code, under the JavaScript name
 * "ToyNative". Every page-callable method first runs the raw argument through parseJavaScriptData,
 * which Base64-decodes a JSON envelope into its "parameter" JSON text and "callback" function
 * name. Some methods only forward events to the NXPPlayNowInterfaceCallback, such as sign-in
 * results, close, sign-out and navigation. Others build a reply map with createResponse, put their
 * payload under "result", and send it back through makeJavaScript and
 * webDialog.evaluateJavascript. onResume is the exception: native code calls it, and it pushes a
 * reply to the fixed page function "onResume".
 */
package kr.co.callalin.toy.android.web.jsinterface;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core.util.NXToastUtil;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.platform.auth.playnow.NXPLocalCredential;
import com.callalin.platform.games.GameIdentifiers;
import com.callalin.platform.games.Games;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kr.co.callalin.mdev.android.web.jsinterface.NXPWebJavascriptInterface;
import kr.co.callalin.toy.android.ui.board.NXPWebDialog;

public class NXPPlayNowInterface implements NXPWebJavascriptInterface {

    /**
     * Value returned by getName, so it is the object name the page uses to reach these methods.
     */
    private static final String NAME = "ToyNative";
    private static final String PARAMETER = "parameter";
    private static final String CALLBACK = "callback";
    private static final String RESULT = "result";

    /**
     * Actions handed to NXPPlayNowInterfaceCallback.execute; CLOSE is sent by onConfirmCode,
     * onClose and cancelSignOut alike.
     */
    public enum Method {
        CLOSE,
        SIGN_OUT,
        MOVE_LOGIN_SELECTOR,
        MOVE_ACCOUNT_SETTINGS,
    }

    /**
     * Receiver for page events that need the host's UI or sign-in flow; its String arguments are
     * the decoded "parameter" JSON text or a URL, never the raw Base64 data.
     */
    public interface NXPPlayNowInterfaceCallback {
        void execute(Method method);
        void onSignIn(String parameter);
        void onAgreeTerms(String parameter);
        void onCompleteSignIn(String parameter);
        void openNewWindow(String url);
    }

    private final NXPWebDialog webDialog;
    /**
     * Public and non-final, so it can be swapped after construction; every forwarding method
     * dereferences it without a null check.
     */
    public NXPPlayNowInterfaceCallback interfaceCallback;

    public NXPPlayNowInterface(@NonNull Activity activity, @NonNull NXPWebDialog webDialog, @NonNull NXPPlayNowInterfaceCallback callback) {
        this.webDialog = webDialog;
        this.interfaceCallback = callback;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @JavascriptInterface
    public void onCompleteSignIn(final String data) {
        // Only the parameter half is forwarded; the callback name is logged but the page gets no
        // reply from this method.
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] onCompleteSignIn. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        String jsonData = functionParameter.first;
        interfaceCallback.onCompleteSignIn(jsonData);
    }

    @JavascriptInterface
    public void onAgreeTermsResponse(final String data) {
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] onAgreeTermsResponse. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        String jsonData = functionParameter.first;
        interfaceCallback.onAgreeTerms(jsonData);
    }

    @JavascriptInterface
    public void onSignInResponse(final String data) {
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] onSignInResponse. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        String jsonData = functionParameter.first;
        interfaceCallback.onSignIn(jsonData);
    }

    @JavascriptInterface
    public void onConfirmCode(final String data) {
        // Called only to log the raw data; the decoded envelope is discarded and the event always
        // maps to CLOSE.
        parseJavaScriptData(data);
        ToyLog.d("[PlayNow] onConfirmCode");

        interfaceCallback.execute(Method.CLOSE);
    }

    @JavascriptInterface
    public void onClose(final String data) {
        parseJavaScriptData(data);
        ToyLog.d("[PlayNow] onClose");

        interfaceCallback.execute(Method.CLOSE);
    }

    /**
     * Not reachable from the page; the host calls it so the page learns the dialog resumed,
     * sending a success envelope with no "result" key.
     */
    public void onResume() {
        ToyLog.d("[PlayNow] onResume");
        String functionName = "onResume";
        Map resultMap = createResponse(0, "", "");
        String jsonString = NXJsonUtil.toDefaultJsonString(resultMap);
        // The fixed name "onResume" is non-empty, so makeJavaScript always yields runnable script
        // here.
        String js = makeJavaScript(functionName, jsonString);
        webDialog.evaluateJavascript(js);
    }

    @JavascriptInterface
    public void getRequestBody(final String data) {
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] getRequestBody. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        // For example, a parameter of {"methodName":"signInWithTicket"} selects createSignInBody
        // below.
        JsonObject parameterJson = NXJsonUtil.fromJsonString(functionParameter.first);

        String callback = functionParameter.second;
        Map resultMap = createResponse(0, "", "");
        String methodName = NXJsonUtil.getStringFromJsonObject(parameterJson, "methodName");
        // Unknown method names return before any reply is built, so the page's callback is never
        // invoked for them.
        switch (methodName) {
            // Falls through, so guest sign-up and guest sign-in receive the same platform and
            // device-id body.
            case "signUpGuest":
                // no break
            case "signInGuest":
                Map body = createSignGuestBody();
                resultMap.put(RESULT ,body);
                break;
            case "signInWithTicket":
                body = createSignInBody();
                resultMap.put(RESULT, body);
                break;
            case "agreeTermsWithTicket":
                body = createAgreeTermsBody();
                resultMap.put(RESULT, body);
                break;
            case "queryPlayNowCode":
                body = createQueryPlayNowCodeBody();
                resultMap.put(RESULT, body);
                break;
            default:
                return;
        }

        // Reply shape is {"errorCode":0,"errorText":"","errorDetail":"","result":{...}},
        // Base64-wrapped by makeJavaScript.
        String jsonString = NXJsonUtil.toDefaultJsonString(resultMap);
        String js = makeJavaScript(callback, jsonString);
        webDialog.evaluateJavascript(js);
    }

    @JavascriptInterface
    public void openNewWindow(final String data) {
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] openNewWindow. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        // Only the "url" field is read; other fields in the parameter are ignored.
        String url = NXJsonUtil.getStringFromJsonObject(NXJsonUtil.fromJsonString(functionParameter.first), "url");
        interfaceCallback.openNewWindow(url);
    }

    @JavascriptInterface
    public void signOutPlayNow(final String data) {
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] signOutPlayNow. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        // Sign-out itself is left to the callback; no reply is sent to the page.
        interfaceCallback.execute(Method.SIGN_OUT);
    }

    @JavascriptInterface
    public void generateLocalCredential(final String data) {
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] generateLocalCredential. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        String callback = functionParameter.second;
        Map resultMap = createResponse(0, "", "");

        Map result = new HashMap();
        // A fresh random ID on each call; nothing is stored here, and the page is expected to pass
        // it back to saveLocalCredential for persisting.
        result.put("localCredentialID", UUID.randomUUID().toString());
        resultMap.put(RESULT, result);

        // Uses toJsonString where the other replies use toDefaultJsonString.
        String jsonString = NXJsonUtil.toJsonString(resultMap);
        String js = makeJavaScript(callback, jsonString);
        webDialog.evaluateJavascript(js);
    }

    @JavascriptInterface
    public void saveLocalCredential(final String data) {
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] saveLocalCredential. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        String callback = functionParameter.second;

        JsonObject parameterJson = NXJsonUtil.fromJsonString(functionParameter.first);
        // Any of these three fields missing from the parameter is copied into the credential as
        // whatever getStringFromJsonObject returns for an absent key.
        String playNowUserID = NXJsonUtil.getStringFromJsonObject(parameterJson, "playNowUserID");
        String localCredentialID = NXJsonUtil.getStringFromJsonObject(parameterJson, "localCredentialID");
        String gid = NXJsonUtil.getStringFromJsonObject(parameterJson, "gid");

        Context context = webDialog.getActivity().getApplicationContext();
        // The lambda fills the new credential's fields before saveLocalCredential persists it, so
        // the assignments must stay inside it.
        NXPLocalCredential.generate(context, (localCredential) -> {
            localCredential.playNowUserID = playNowUserID;
            localCredential.identifier = localCredentialID;
            localCredential.serviceID = gid;
        }).saveLocalCredential();

        // Sent only after the save call returns, with an empty "result" object as a plain
        // acknowledgement.
        Map resultMap = createResponse(0, "", "");

        Map result = new HashMap();
        resultMap.put(RESULT, result);

        String jsonString = NXJsonUtil.toDefaultJsonString(resultMap);
        String js = makeJavaScript(callback, jsonString);
        webDialog.evaluateJavascript(js);
    }

    @JavascriptInterface
    public void deleteLocalCredential(final String data) {
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] deleteLocalCredential. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        Context context = webDialog.getActivity().getApplicationContext();
        // Loads whatever credential is stored for the app; no ID from the page is used to choose
        // which one to delete.
        NXPLocalCredential localCredential = NXPLocalCredential.load(context);
        // When nothing is stored there is nothing to delete; in both cases the page gets no reply.
        if (localCredential == null) {
            ToyLog.d("[PlayNow] DeleteLocalCredential fail, because local credential is null.");
            return;
        }

        localCredential.deleteLocalCredential();
    }

    @JavascriptInterface
    public void moveAccountSettings(final String data) {
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] moveAccountSettings. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        // MOVE_ACCOUNT_SETTINGS and MOVE_LOGIN_SELECTOR leave the navigation to the callback.
        interfaceCallback.execute(Method.MOVE_ACCOUNT_SETTINGS);
    }

    @JavascriptInterface
    public void moveLoginSelector(final String data) {
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] moveLoginSelector. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        interfaceCallback.execute(Method.MOVE_LOGIN_SELECTOR);
    }

    @JavascriptInterface
    public void cancelSignOut(final String data) {
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] cancelSignOut. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        // Cancelling sign-out closes the dialog through the same CLOSE action as onClose.
        interfaceCallback.execute(Method.CLOSE);
    }

    @JavascriptInterface
    public void copyCodeText(final String data) {
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] copyCodeText. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        String code = NXJsonUtil.getStringFromJsonObject(NXJsonUtil.fromJsonString(functionParameter.first), "code");

        Activity activity = webDialog.getActivity();
        Context context = activity.getApplicationContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is "code" and its text is the "code" field from the parameter.
        ClipData clip = ClipData.newPlainText("code", code);
        clipboard.setPrimaryClip(clip);

        // On Android 13 (TIRAMISU) and later the system shows its own clipboard confirmation, so
        // the native toast is shown only on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Uses the app's chosen UI locale rather than the system one to pick the message
            // string.
            Resources resources = NUILocaleManager.localizedContext(context).getResources();
            String messageText = resources.getString(R.string.npres_clipboard_copy_completion_message);
            NXToastUtil.show(context, messageText, Toast.LENGTH_LONG);
        }

        String callback = functionParameter.second;
        Map resultMap = new HashMap();
        // Always reports false, whatever the API level, so the page's reply carries the same flag
        // whether or not a native toast appeared.
        resultMap.put("showToast", false);

        Map response = createResponse(0, "", "");
        response.put(RESULT, resultMap);

        String jsonString = NXJsonUtil.toDefaultJsonString(response);
        String js = makeJavaScript(callback, jsonString);
        webDialog.evaluateJavascript(js);
    }

    @JavascriptInterface
    public void getGameInfoForNxcmd(final String data) {
        Pair<String, String> functionParameter = parseJavaScriptData(data);
        ToyLog.d("[PlayNow] getGameInfoForNxcmd. parameter: " + functionParameter.first + ", callback: " + functionParameter.second);

        String callback = functionParameter.second;
        Map response = createResponse(0, "", "");

        Map resultMap = new HashMap();

        GameIdentifiers gameIdentifiers = Games.getInstance();
        // Its GUID is read directly, so a session without an auth credential fails here before any
        // reply is sent.
        NXPAuthRequestCredential authRequestCredential = NXToySessionManager.getInstance().getAuthRequestCredential();
        // The service ID is passed as is; the remaining identifiers go through getOrEmpty so a
        // null becomes an empty string in the JSON.
        resultMap.put("gid", NXPApplicationConfigManager.getInstance().getServiceId());
        resultMap.put("guid", NXStringUtil.getOrEmpty(authRequestCredential.getGuid()));
        resultMap.put("gsid", NXStringUtil.getOrEmpty(gameIdentifiers.getNXCMDServerID()));
        resultMap.put("gcid", NXStringUtil.getOrEmpty(gameIdentifiers.getCharacterID()));
        resultMap.put("world_id", NXStringUtil.getOrEmpty(gameIdentifiers.getWorldID()));
        resultMap.put("channel_id", NXStringUtil.getOrEmpty(gameIdentifiers.getChannelID()));

        response.put(RESULT, resultMap);

        String jsonString = NXJsonUtil.toDefaultJsonString(response);
        String js = makeJavaScript(callback, jsonString);
        webDialog.evaluateJavascript(js);
    }

    /**
     * Used for "agreeTermsWithTicket"; carries only the stored device UUID under "uuid".
     */
    @NonNull
    private Map<String, String> createAgreeTermsBody() {
        Map body = new HashMap();
        String uuid = NXToyCommonPreferenceController.getInstance().getUUID();
        body.put("uuid", uuid);

        return body;
    }

    /**
     * Shared by "signUpGuest" and "signInGuest"; the same stored UUID is sent as "device_id".
     */
    @NonNull
    private Map<String, String> createSignGuestBody() {
        Map body = new HashMap();

        String uuid = NXToyCommonPreferenceController.getInstance().getUUID();
        body.put("client_platform", "android");
        body.put("device_id", uuid);

        return body;
    }

    /**
     * Used for "queryPlayNowCode"; adds the current session's token, so it reads the session
     * without checking that one exists.
     */
    @NonNull
    private Map<String, String> createQueryPlayNowCodeBody() {
        Map body = new HashMap();

        String uuid = NXToyCommonPreferenceController.getInstance().getUUID();
        String gameToken = NXToySessionManager.getInstance().getSession().getNptoken();

        body.put("client_platform", "android");
        body.put("device_id", uuid);
        body.put("game_token", gameToken);

        return body;
    }

    /**
     * Used for "signInWithTicket"; sends the fixed OS code "A", the device locale code and the
     * stored UUID.
     */
    @NonNull
    private Map<String, String> createSignInBody() {
        Map body = new HashMap();

        String locale = NXPDevice.getLocale().getLocaleCode();
        String uuid = NXToyCommonPreferenceController.getInstance().getUUID();
        body.put("os", "A");
        body.put("locale", locale);
        body.put("uuid", uuid);

        return body;
    }

    @NonNull
    private Map<String, Object> createResponse(int errorCode, @NonNull String message, @NonNull String detail) {
        Map result = new HashMap();
        result.put("errorCode", errorCode);
        result.put("errorText", message);
        result.put("errorDetail", detail);

        return result;
    }

    @Nullable
    private Pair<String, String> parseJavaScriptData(String data) {
        ToyLog.dd("[PlayNow] parseJavaScriptData. data: " + data);
        // The page sends the envelope Base64-encoded; NO_WRAP matches encoding without line
        // breaks.
        JsonObject jsonObject = NXJsonUtil.fromJsonString(NXStringUtil.base64DecodeStr(data, Base64.NO_WRAP));
        if (jsonObject == null) {
            return new Pair<>("", "");
        }

        JsonElement parameter = jsonObject.get(PARAMETER);
        String callback = NXJsonUtil.getStringFromJsonObject(jsonObject, CALLBACK);
        // The "parameter" element is turned back into JSON text, so callers re-parse it with
        // fromJsonString when they need fields.
        String resultString = NXJsonUtil.toDefaultJsonString(parameter);

        return new Pair<>(resultString, callback);
    }

    @NonNull
    private String makeJavaScript(String callback, String json) {
        // An empty or missing callback name yields an empty script, so the reply is dropped
        // instead of calling an undefined function.
        if (NXStringUtil.isNullOrEmpty(callback)) {
            return "";
        }

        // Base64 output has no quote characters, so wrapping it in single quotes cannot break the
        // string literal; for callback "cb" and JSON "{}" the result is javascript:cb('e30=');.
        String parameter = "'" + NXStringUtil.base64EncodeStr(json, Base64.NO_WRAP) + "'";
        return "javascript:" + callback + "(" + parameter + ");";
    }
}
