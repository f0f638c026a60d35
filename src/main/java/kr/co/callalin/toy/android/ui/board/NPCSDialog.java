/*
 * Shows a customer-center web page in a full-screen web dialog and links that page to native code.
 * initContent captures the session, locale and country and registers a JavaScript bridge before
 * the parent setup runs. Each page start then injects an npaInfo object whose getters return
 * metadata, language and email JSON built from that captured state, plus a hook that calls the
 * bridge. Picked files are turned into page script on an AsyncTask, and a listener evaluates that
 * script only while the dialog is still alive. The web client also shows or hides the back button
 * from the URL path and the history.
 */
package kr.co.callalin.toy.android.ui.board;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.platform.games.GameIdentifiers;
import com.callalin.platform.games.Games;
import com.callalin.platform.ui.auth.NUIAuth$$ExternalSyntheticOutline0;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import kr.co.callalin.mdev.android.util.NXFileUtil;
import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.board.NXBoardManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NPCSDialog extends NPWebDialogFullScreen {
    public static final String TAG = "NPCSDialog";

    /**
     * Arguments key for the caller's game metadata string, which getMetaInfo reads back with an
     * empty default.
     */
    private static final String KEY_META_DATA = "metaData";

    /**
     * Page script reaches the bridge through this name: the injected sendExpiredTokenAction calls
     * CustomerCenter.invokeNativeFunction, so both spellings must match.
     */
    private static final String CS_INTERFACE_NAME = "CustomerCenter";
    /**
     * locale and country are only set in initContent, so the JSON builders below give correct
     * values only after it has run.
     */
    private String locale;
    private String country;

    /**
     * Captured in initContent and dereferenced by getEmailAddress and getMetaInfo, which must
     * therefore not run before it.
     */
    private NXToySession session;

    /**
     * Returns a JSON object text such as {"emailAddr":""} when the email is blank; any exception
     * is only printed, so the text of whatever object was built is still returned.
     */
    private String getEmailAddress() {
        JSONObject emailJson = new JSONObject();

        try {
            String email = session.getEmailId();
            emailJson.put("emailAddr", NXStringUtil.isNotBlank(email) ? email : "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return emailJson.toString();
    }

    /**
     * The result is spliced straight into the injected script as a JavaScript object literal by
     * onPageStarted.
     */
    private String getLanguage() {
        JSONObject jsonLanguage = new JSONObject();

        try {
            jsonLanguage.put("language", locale);
            jsonLanguage.put("country", country);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonLanguage.toString();
    }

    /**
     * A LinkedHashMap keeps keys in insertion order, so the serialized JSON lists them in the
     * order they are put here.
     */
    private String getMetaInfo() {
        Map<String, Object> metaData = new LinkedHashMap<>();
        metaData.put("language", locale);
        metaData.put("country", country);
        metaData.put("os", "Android " + Build.VERSION.RELEASE);
        metaData.put("device", Build.MODEL);
        metaData.put("sdk", "1.6.27");

        GameIdentifiers gameIdentifier = Games.getInstance();
        NXPApplicationConfigManager applicationConfig = NXPApplicationConfigManager.getInstance();
        String gid = applicationConfig.getServiceId();

        metaData.put("gid", gid);
        metaData.put("gsid", NXStringUtil.getOrEmpty(gameIdentifier.getNXCMDServerID()));

        metaData.put("platformType", session.getType());
        metaData.put("platformUserID", NXStringUtil.getOrEmpty(session.getMemId()));

        Object gameMetaData = null;
        // getArguments() is dereferenced, so the dialog must have been given arguments, as
        // newInstance does.
        String metaDataString = getArguments().getString(KEY_META_DATA, "");

        if ( NXStringUtil.isNotNull(metaDataString) ) {
            // A parse failure is only printed and leaves gameMetaData null, which the default
            // below then replaces.
            try {
                gameMetaData = NXJsonUtil.fromObject(metaDataString, Map.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty JSON object stands in for absent or unparsable metadata, so the gameMetaInfo
        // key is always present.
        if ( gameMetaData == null) {
            gameMetaData = new JSONObject();
        }

        metaData.put("gameMetaInfo", gameMetaData);

        String gameMetaInfo = "";


        // If serialization fails the method returns the empty string, and the injected getInfoData
        // then reads "return ;", which yields undefined.
        try {
            gameMetaInfo = NXJsonUtil.toJsonString(metaData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gameMetaInfo;
    }

    /**
     * Static so it can serve as the method reference passed as the evaluateJavascript result
     * callback; it only logs.
     */
    private static void logEvaluateJavascriptResult(String resultCallback) {
        ToyLog.d("evaluateJavascript resultCallback:" + resultCallback);
    }

    /**
     * Skips silently when no web view exists; callers reach it through evaluateJavascript, which
     * puts it on the UI thread.
     */
    private void runEvaluateJavascript(String javascript) {
        if ( currentWebView != null ) {
            currentWebView.evaluateJavascript(javascript, NPCSDialog::logEvaluateJavascriptResult);
        }
    }

    public class NXPCustomerCenterInterface {
        @JavascriptInterface
        public void invokeNativeFunction() {
            NXBoardManager.openNcsUrl(getActivity(), NXToySessionManager.getInstance().getSession());
        }
    }

    public static NPCSDialog newInstance(Activity activity, NXPWebInfo webInfo, String metaData ) {
        NPCSDialog dialog = new NPCSDialog();
        Bundle bundle = new Bundle();
        NUIAuth$$ExternalSyntheticOutline0.m(activity, bundle, "android:theme", KEY_META_DATA, metaData);
        // The web info is stored as JSON text under "web_info".
        bundle.putString("web_info", NXJsonUtil.toJsonString(webInfo));
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void evaluateJavascript(@NonNull String javascript) {
        Activity activity = getActivity();
        if (isAdded() && activity != null) {
            activity.runOnUiThread(() -> runEvaluateJavascript(javascript));
        }
    }

    @Override
    public String getDialogName() {
        return "customerCenter";
    }

    @Override
    public NXToyRequestTag getRequestTag() {
        return NXToyRequestTag.CloseWeb;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new NPWebDialogBase.NPWebViewClient() {
            @Override
            public void checkCanGoBack(WebView view, String url) {
                ToyLog.d("checkCanGoBack(). url:" + url);

                try {
                    Uri uri = Uri.parse(url);
                    String path = uri.getPath();

                    if ("/cc".equals(path)) {
                        view.clearHistory();


                        if (backButton != null)
                            backButton.setVisibility(View.INVISIBLE);

                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (backButton != null) {
                    // With more than one stacked web view the back button always shows; otherwise
                    // it follows the current view's own history.
                    if (webViewList.size() > 1) {
                        backButton.setVisibility(View.VISIBLE);
                    } else {
                        ToyLog.d("CS dialog.canGoBack() :" + view.canGoBack());

                        if (view.canGoBack()) {
                            backButton.setVisibility(View.VISIBLE);
                        } else {
                            backButton.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                StringBuilder jsCode = new StringBuilder();
                jsCode.append("npaInfo = { ");
                jsCode.append("getInfoData: function() { return "+NPCSDialog.this.getMetaInfo()+"; },");
                jsCode.append("getAcceptLanguage: function() { return "+NPCSDialog.this.getLanguage()+"; },");
                jsCode.append("getEmailAddr: function() {return "+NPCSDialog.this.getEmailAddress()+"; },");
                jsCode.append("sendExpiredTokenAction: function() { CustomerCenter.invokeNativeFunction(); } }");


                NPCSDialog.this.evaluateJavascript("javascript:"+ jsCode.toString());
                ToyLog.d("url : " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = false;

                if ( url.contains("cs-page.callalin.com/cc/report/file/") ) {
                    result = true;
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }

                return result;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean result = false;

                if ( request.getUrl().toString().contains("cs-page.callalin.com/cc/report/file/") ) {
                    result = true;
                } else {
                    result = super.shouldOverrideUrlLoading(view, request);
                }

                return result;
            }
        };
    }

    @Override
    public void initContent(Dialog dialog) {
        session = NXToySessionManager.getInstance().getSession();
        locale = NXPDevice.getLocale().getLocaleCode();
        country = NXPDevice.getCountry().getCountryCode();


        currentWebView.addJavascriptInterface(new NXPCustomerCenterInterface(), CS_INTERFACE_NAME);

        super.initContent(dialog);
    }

    @Override
    public void uploadFile(String filePath, String popupId) {
        UploadFileTask task = new UploadFileTask(getActivity(), filePath, popupId, new UploadFileTaskListener() {
            @Override
            public void processResult(String resultCallback) {
                if ( !NXStringUtil.isNull(resultCallback) &&
                        !didDismiss && !isNotRunningActivity() ) {
                    evaluateJavascript(resultCallback);
                }
            }
        });

        task.execute();
    }

    /**
     * Static and holding the context weakly, so a pending task does not keep the activity
     * reachable.
     */
    public static class UploadFileTask extends AsyncTask<Void, Void, String> {

        private WeakReference<Context> weakContext;
        private String filePath;
        private String popupId;
        private UploadFileTaskListener listener;

        public UploadFileTask(Context context, String filePath, String popupId, UploadFileTaskListener listener) {
            this.weakContext = new WeakReference<>(context);
            this.filePath = filePath;
            this.popupId = popupId;
            this.listener = listener;
        }

        @Override
        public String doInBackground(Void... voids) {
            String resultCallback = null;
            String imageString = null;

            if ( !( NXStringUtil.isNull(filePath) || NXStringUtil.isNull(popupId) ) ) {
                Context context = this.weakContext.get();

                if ( context != null ) {
                    File imageFile = null;

                    try {
                        imageFile = NXFileUtil.uriToFile(context, Uri.parse(filePath));
                    } catch (Exception e) {
                        ToyLog.d("failed uriToFile(" + filePath + ") : " + e.getMessage());

                        e.printStackTrace();

                        return null;
                    }

                    imageString = NXFileUtil.fileToString(imageFile);

                    if ( !NXStringUtil.isNull(imageString) ) {
                        StringBuilder jsCode = new StringBuilder();
                        jsCode.append("javascript:$(");
                        // JSONObject.quote wraps the selector in double quotes and escapes it; for
                        // example, popupId "p1" gives $("#p1").
                        jsCode.append(JSONObject.quote("#" + popupId));
                        jsCode.append(").html(\"<input id='image' name='image_base64' type='text' style='display:none !important;'");
                        jsCode.append(" value='");
                        // The value sits in a single-quoted HTML attribute inside a double-quoted
                        // JavaScript string, so escapeAttribute must keep both layers intact.
                        jsCode.append(escapeAttribute(imageString));
                        jsCode.append("' /> <input id='image-name' name='image_name' type='text' style='display:none !important;'");
                        jsCode.append(" value='");
                        jsCode.append(escapeAttribute(imageFile.getName()));
                        jsCode.append("' />\");addImage($('#image-name'));");

                        resultCallback = jsCode.toString();
                    }
                }
            }

            return resultCallback;
        }

        /**
         * Turns HTML-special characters into entities, and turns a backslash, control characters
         * and the line and paragraph separators into numeric references. For example, "a'b\"
         * becomes "a&#39;b&#92;", a newline becomes "&#10;" and U+2028 becomes "&#8232;"; an empty
         * string stays empty.
         */
        private static String escapeAttribute(String value) {
            StringBuilder sb = new StringBuilder(value.length());
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                switch (c) {
                    case '&': sb.append("&amp;"); break;
                    case '<': sb.append("&lt;"); break;
                    case '>': sb.append("&gt;"); break;
                    case '"': sb.append("&quot;"); break;
                    case '\'': sb.append("&#39;"); break;
                    default:
                        if (c == '\\' || c < 0x20 || c == '\u2028' || c == '\u2029') {
                            sb.append("&#").append((int) c).append(';');
                        } else {
                            sb.append(c);
                        }
                }
            }
            return sb.toString();
        }

        @Override
        public void onPostExecute(String resultCallback) {
            if ( listener != null ) {
                listener.processResult(resultCallback);
            }
        }
    }

    /**
     * A single callback that receives the ready script, or null when nothing should run.
     */
    public interface UploadFileTaskListener {
        void processResult(String resultCallback);
    }
}
