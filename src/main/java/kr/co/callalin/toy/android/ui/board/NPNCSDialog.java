/*
 * Shows a customer-center web page in a dialog's WebView and adds native support around it.
 * newInstance stores the web info, a raw JSON params string and a customer-center flag in the
 * arguments. initContent reads session, locale and country in customer-center mode, then initUrl
 * builds ncsUrl, which getURL returns. In customer-center mode each page start injects an npaInfo
 * object carrying meta info, language and email, and a registered JavaScript interface lets the
 * page ask for a fresh customer-center page. uploadFile runs UploadFileTask, which posts a file to
 * the page's host and returns a script that the dialog evaluates in the page.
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
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.platform.games.GameIdentifiers;
import com.callalin.platform.games.Games;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.util.NXFileUtil;
import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.board.NXBoardManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView dialog that works in one of two modes, chosen by the boolean stored under
 * KEY_NEXON_CUSTOMER_CENTER: customer-center mode with session-based URLs and injected scripts, or
 * a plain mode that appends P-numbered device and question parameters.
 */
public class NPNCSDialog extends NPWebDialogTitleBar {
    public static final String TAG = NPNCSDialog.class.getSimpleName();
    /**
     * Argument key for the raw JSON params string; initUrl reads questionInfos from it in plain
     * mode, and getMetaInfo embeds it as gameMetaInfo.
     */
    private static final String KEY_EXTRA_DATA = "jsonParams";
    /**
     * Argument key for the mode flag that newInstance computes; every mode check reads it through
     * isNexonCustomerCenter.
     */
    private static final String KEY_NEXON_CUSTOMER_CENTER = "cc_ncs";
    private static final String NEXON_CUSTOMER_CENTER_PATH = "/ingame";
    /**
     * JavaScript name of NXPCustomerCenterInterface; the injected sendExpiredTokenAction calls
     * CustomerCenter.invokeNativeFunction and onDestroyView removes the interface by this name, so
     * all three must match.
     */
    private static final String CS_INTERFACE_NAME = "CustomerCenter";

    /**
     * Final page URL built by initUrl and returned by getURL; it stays empty until initUrl runs.
     */
    private String ncsUrl = "";

    private String locale;
    private String country;

    /**
     * Set only in customer-center mode by initContent; initUrl, getMetaInfo and getEmailAddress
     * read it only on paths taken in that mode.
     */
    private NXToySession session;

    /**
     * Receives the script built by UploadFileTask, or null or an empty string when there is
     * nothing to run; onPostExecute calls it on the main thread.
     */
    public interface UploadFileTaskListener
    {
        void processResult(String result);
    }

    /**
     * doInBackground turns filePath into a File, uploads it as multipart to /Common/FileUploadPost
     * on the page's host, reads the File entry of the JSON reply and builds a javascript: snippet;
     * onPostExecute passes the result to the listener.
     */
    public static class UploadFileTask extends AsyncTask<Void, Void, String>
    {
        /**
         * Weak reference, so a running task does not keep the activity reachable; doInBackground
         * returns null once it has been collected.
         */
        private WeakReference<Context> weakContext;
        private URL ncsPageURL;
        private String filePath;
        private String popupId;
        private UploadFileTaskListener listener;

        public UploadFileTask(Context context, String url, String filePath, String popupId, UploadFileTaskListener listener)
        {
            weakContext = new WeakReference<>(context);
            try {
                // A malformed url leaves ncsPageURL null, so uploadFile falls back to https and a
                // default host and attaches no cookies.
                this.ncsPageURL = new URL(url);
            } catch (Exception e) {
                ToyLog.d("ncsPageUrl exception : " + e.toString());
                e.printStackTrace();
            }
            this.filePath = filePath;
            this.popupId = popupId;
            this.listener = listener;
        }

        /**
         * Joins lines without separators, so line breaks in the reply are dropped; after an
         * exception it returns whatever was read so far, possibly "".
         */
        private String readInputStream(@NonNull InputStream inputStream)
        {
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String tempStr;
                while((tempStr=reader.readLine()) != null) {
                    sb.append(tempStr);
                }
            } catch (Exception e) {
                ToyLog.d("Exception while converting input stream to string : " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return sb.toString();
        }

        /**
         * Returns the reply body only on HTTP 200; it returns null for a missing file, unreadable
         * bytes, a URL that cannot be built, a non-200 status or any exception.
         */
        private String uploadFile(File upLoadFile)
        {
            String resultString = null;

            if (upLoadFile == null || !upLoadFile.exists()) {
                return null;
            }
            byte[] bytes = NXFileUtil.fileToByteArray(upLoadFile);
            if (bytes == null) {
                return null;
            }

            URL url = null;
            try {

                String protocol = null;
                String host = null;

                if (ncsPageURL != null) {
                    protocol = ncsPageURL.getProtocol();
                    host = ncsPageURL.getHost();
                }

                if (NXStringUtil.isNull(protocol)) {
                    protocol = "https";
                }

                if (NXStringUtil.isNull(host)) {
                    host = "help.example";
                }

                url = new URL(protocol + "://" + host + "/Common/FileUploadPost");
            } catch (Exception e) {
                ToyLog.d("Exception while uploading file : " + e.getMessage());
                e.printStackTrace();
            }
            if (url == null) {
                return null;
            }

            HttpURLConnection connection = null;
            DataOutputStream outputStream = null;

            // Multipart framing: the part opens with "--" plus boundary and the body closes with
            // "--" plus boundary plus "--", and the boundary must equal the one sent in the
            // Content-Type header.
            String lineEnd = "\r\n";
            String twoHypens = "--";
            String boundary = "*******boundary*******";

            try {
                connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
                connection.setRequestProperty("Accept", "*/*");

                // reuse the web page's session cookies for the upload request
                if (ncsPageURL != null) {
                    String CookieString = CookieManager.getInstance().getCookie(ncsPageURL.toString());
                    if (NXStringUtil.isNotNull(CookieString)) {
                        connection.setRequestProperty("Cookie", CookieString);
                    }
                }

                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);

                // The name is URL-encoded before it goes into the header, so "a b.png" is sent as
                // "a+b.png".
                String fileNameEncoded = URLEncoder.encode(upLoadFile.getName(), "UTF-8");
                outputStream = new DataOutputStream(connection.getOutputStream());

                outputStream.writeBytes(twoHypens + boundary);
                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes("Content-Disposition: form-data; name=\"saveFile\"; filename=\"" + fileNameEncoded + "\"" + lineEnd);
                // The content type is guessed from the file extension alone, not from the bytes.
                outputStream.writeBytes("Content-Type: "+ URLConnection.guessContentTypeFromName(upLoadFile.getName()));
                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes("Content-Transfer-Encoding: binary" + lineEnd);
                outputStream.writeBytes(lineEnd);
                // Flushes the part headers before the raw file bytes are written.
                outputStream.flush();

                // The whole file is already held in memory, as read into bytes by
                // NXFileUtil.fileToByteArray.
                outputStream.write(bytes, 0, bytes.length);
                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(twoHypens + boundary + twoHypens + lineEnd);
                outputStream.flush();

                // Any other status leaves resultString null, which doInBackground treats as a
                // failed upload.
                if (connection.getResponseCode() == 200) {
                    resultString = readInputStream(connection.getInputStream());
                }
            } catch (Exception e) {
                ToyLog.d("Exception while uploading file : " + e.getMessage());
                e.printStackTrace();
            } finally
            {
                if (connection != null)
                    connection.disconnect();
                if (outputStream != null)
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }

            return resultString;
        }

        /**
         * Returns null for a missing path or popup id, a collected context or a failed upload;
         * returns "" when the reply lacks usable ID, Size and Name; otherwise returns the script.
         */
        @Override
        public String doInBackground(Void... voids) {
            String resultString = "";

            if (NXStringUtil.isNull(filePath) || NXStringUtil.isNull(popupId)) {
                return null;
            }

            Context context = weakContext.get();
            if (context == null) {
                return null;
            }

            File upLoadFile = null;
            try {
                Uri uri = Uri.parse(filePath);
                upLoadFile = NXFileUtil.uriToFile(context, uri);
            } catch (Exception e) {
                ToyLog.d("failed uriToFile(" + filePath + ") : " + e.getMessage());
                e.printStackTrace();
            }

            String resultUpLoadFile = uploadFile(upLoadFile);
            if (NXStringUtil.isNull(resultUpLoadFile)) {
                return null;
            }

            int uploadTotalSize = 0;
            int uploadId = 0;
            String uploadFileName = "";

            try {
                // Expects a reply shaped like {"File":{"ID":..,"Size":..,"Name":..}}; a
                // JSONException keeps the zero and empty defaults, so no script is built.
                JSONObject jsonObj = (JSONObject) new JSONObject(resultUpLoadFile).get("File");
                if (jsonObj != null) {
                    uploadId = (int) jsonObj.get("ID");
                    uploadTotalSize = (int) jsonObj.get("Size");
                    uploadFileName = (String) jsonObj.get("Name");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // script that adds the uploaded file entry to the page's list
            if (uploadId != 0 && uploadTotalSize != 0 && NXStringUtil.isNotNull(uploadFileName)) {
                StringBuilder itemBuilder = new StringBuilder();
                itemBuilder.append("<li>");
                // Only the file name is HTML-escaped; ID and size are numbers. The button calls
                // the page's deleteFile with the ID in value and the size in data-file-totalsize.
                itemBuilder.append("<button type='button' onclick='deleteFile(this)' class='btn_delete' data-file-totalsize='").append(uploadTotalSize).append("' value='").append(uploadId).append("'>파일 삭제</button>").append(TextUtils.htmlEncode(uploadFileName));
                itemBuilder.append("</li>");

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("javascript:");
                // JSONObject.quote makes quoted and escaped JavaScript string literals, so with
                // popupId "files" the result is javascript:$("#files").append("<li>...</li>"),
                // relying on the page's $ function.
                stringBuilder.append("$(").append(JSONObject.quote("#" + popupId)).append(").append(");
                stringBuilder.append(JSONObject.quote(itemBuilder.toString()));
                stringBuilder.append(")");

                resultString = stringBuilder.toString();
            }

            return resultString;
        }

        /**
         * Runs on the main thread and passes null, "" or the script to the listener unchanged.
         */
        @Override
        public void onPostExecute(String uploadUrl)
        {
            if (listener != null) {
                listener.processResult(uploadUrl);
            }
        }

    }

    /**
     * Puts theme, web info JSON, raw params and the mode flag into the arguments; later code reads
     * all of them through getArguments().
     */
    public static NPNCSDialog newInstance(Activity activity, final NXPWebInfo info, final String strParams) {
        NPNCSDialog dialog = new NPNCSDialog();

        Bundle args = new Bundle();
        args.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        args.putString("web_info", NXJsonUtil.toJsonString(info));
        args.putString(KEY_EXTRA_DATA, strParams);

        // The flag is fixed here, once, from the URL: any URL containing "/ingame" selects
        // customer-center mode.
        args.putBoolean(KEY_NEXON_CUSTOMER_CENTER, info.getUrl().contains(NEXON_CUSTOMER_CENTER_PATH));

        dialog.setArguments(args);
        return dialog;
    }

    /**
     * In customer-center mode with no login the URL is replaced by
     * NXBoardManager.getNcsUrl(session); with a login it gets client id, npsn and token. In plain
     * mode P-parameters are appended only when params exist.
     */
    public void initUrl() {

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(webInfo.getUrl());

        boolean isNexonCustomerCenterNcs = isNexonCustomerCenter();

        if(isNexonCustomerCenterNcs) {

            if (NXToyLoginType.convertIntLoginTypeToEnumLoginType(session.getType()) == NXToyLoginType.LoginTypeNotLogined) {
                urlBuilder.delete(0, urlBuilder.length());
                urlBuilder.append(NXBoardManager.getNcsUrl(session));
            } else {
                String clientId = NXToyCommonPreferenceController.getInstance().getServiceClientId();
                String npsn = session.getUserId();
                String nptoken = session.getNptoken();
                // Starts a query with "?" after the web info URL and appends the three values
                // without URL-encoding.
                urlBuilder.append("?client_id=").append(clientId).append("&npsn=").append(npsn).append("&np_token=").append(nptoken);
            }
        }else{
            String dataString = getArguments().getString(KEY_EXTRA_DATA);
            if(NXStringUtil.isNotNull(dataString)){
                Gson gson = new Gson();
                // Gson parses into a plain Map; questionInfos is read as a list of strings, and a
                // missing key gives null, so no P3 and later are added.
                Map<String, List<String>> extraMap = gson.fromJson(dataString, Map.class);
                List<String> extraList = extraMap.get("questionInfos");

                // Parameters are joined with "&" straight onto the web info URL.
                urlBuilder.append("&P1=");
                urlBuilder.append(Build.MODEL);
                urlBuilder.append("&P2=");
                urlBuilder.append("Android");
                urlBuilder.append("+");
                urlBuilder.append("OS");
                // For Android release 13 this produces P2=Android+OS13.
                urlBuilder.append(Build.VERSION.RELEASE);

                // question infos follow as P3, P4, ...
                if(extraList != null) {
                    for (int idx = 0; idx < extraList.size(); idx++) {
                        // Question entries are numbered from 3, so two entries become P3 and P4.
                        final int increasedIndex = idx + 3;
                        urlBuilder.append("&P");
                        urlBuilder.append(increasedIndex);
                        urlBuilder.append("=");

                        try {
                            // Unlike P1 and P2, question values are URL-encoded; if encoding fails
                            // the key is left with an empty value.
                            final String encodeString = URLEncoder.encode(extraList.get(idx), "UTF-8");
                            urlBuilder.append(encodeString);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        ncsUrl = urlBuilder.toString();
    }

    /**
     * In customer-center mode session, locale and country are loaded first, because initUrl
     * (called last) and the injected getters read them; the interface is added before any page is
     * loaded.
     */
    @Override
    public void initContent(Dialog dialog) {

        final boolean isNexonCustomerCenterNcs = isNexonCustomerCenter();

        if(isNexonCustomerCenterNcs) {

            session = NXToySessionManager.getInstance().getSession();
            locale = NXPDevice.getLocale().getLocaleCode();
            country = NXPDevice.getCountry().getCountryCode();

            currentWebView.addJavascriptInterface(new NXPCustomerCenterInterface(), CS_INTERFACE_NAME);
        }

        super.initContent(dialog);
        initUrl();
    }

    @Override
    public void onDestroyView() {
        // Removes the JavaScript interface and clears the WebView cache, including disk files,
        // before the base teardown runs.
        if (currentWebView != null) {
            if(isNexonCustomerCenter()) {
                currentWebView.removeJavascriptInterface(CS_INTERFACE_NAME);
            }
            currentWebView.clearCache(true);
        }
        super.onDestroyView();
    }

    /**
     * Calls reach here from onPageStarted and from the upload callback, so the call is posted to
     * the UI thread; results are only logged.
     */
    @Override
    public void evaluateJavascript(@NonNull String script) {
        if (currentWebView == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                currentWebView.evaluateJavascript(script, NPNCSDialog::evaluateResultCallback);
            }
        });
    }

    @Override
    public String getURL() {
        return  ncsUrl;
    }

    @Override
    public NXToyRequestTag getRequestTag() {
        // Reports the CloseWeb request tag.
        return NXToyRequestTag.CloseWeb;
    }

    @Override
    public String getDialogName() {
        return  "ncs";
    }

    @Override
    public WebViewClient getWebViewClient() {
        // Adds the npaInfo injection on page start and the back-button rules; the other overrides
        // only call the base client.
        return new NPWebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // expose native info and the expired-token callback to the customer center page
                if(isNexonCustomerCenter()){

                    // Builds a javascript: URL defining a global npaInfo whose getters return JSON
                    // literals inlined here; it runs on every page start, so each newly loaded
                    // page gets its own copy.
                    StringBuilder builder = new StringBuilder();
                    builder.append("javascript:npaInfo = { getInfoData: function() { return ");
                    builder.append(getMetaInfo());
                    builder.append("; },getAcceptLanguage: function() { return ");
                    builder.append(getLanguage());
                    builder.append("; },getEmailAddr: function() {return ");
                    builder.append(getEmailAddress());
                    builder.append("; },sendExpiredTokenAction: function() { CustomerCenter.invokeNativeFunction(); } }");

                    evaluateJavascript(builder.toString());
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // The back button is hidden on a completion URL; on the page server's /cc page history
            // is cleared and the button hidden; otherwise it is shown when the WebView can go back
            // and is not hidden here.
            @Override
            public void checkCanGoBack(WebView webView, String url) {
                if (isCompletionUrl(url))
                {
                    backButton.setVisibility(View.INVISIBLE);
                }
                else
                {
                    // Exact string match, so getPageServerUrl() + "/cc?x=1" does not count as the
                    // /cc page.
                    if(url.equals(getPageServerUrl() + "/cc")) {
                        webView.clearHistory();
                        if(backButton != null){
                            backButton.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        if (webView.canGoBack() && backButton != null) {
                            backButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
    }

    private boolean isCompletionUrl(String url) {
        if (NXStringUtil.isNull(url) || NXStringUtil.isNull(webInfo.getCompletionUrl())) {
            return false;
        }

        String completionUrl = webInfo.getCompletionUrl().toLowerCase();
        url = url.toLowerCase();

        return url.startsWith(completionUrl);
    }

    /**
     * Skipped without a WebView; the script is run only if the dialog is not dismissed and the
     * activity is running, since the task can finish after the dialog closes.
     */
    @Override
    public void uploadFile(String filePath, String popupId) {

        if (currentWebView == null) {
            return;
        }

        new UploadFileTask(getActivity(), currentWebView.getUrl(), filePath, popupId, new UploadFileTaskListener() {
            @Override
            public void processResult(String result) {
                if(!NXStringUtil.isNull(result)){
                    if(!didDismiss && !isNotRunningActivity()) {
                        evaluateJavascript(result);
                    }
                }
            }
        }).execute();
    }

    public class NXPCustomerCenterInterface {
        @JavascriptInterface
        public void invokeNativeFunction(){
            NXBoardManager.openNcsUrl(getActivity(), NXToySessionManager.getInstance().getSession());
        }
    }

    /**
     * Serializes an insertion-ordered map to JSON; gameMetaInfo holds the parsed params map, or an
     * empty JSONObject when params are missing or cannot be parsed; on a serialization exception
     * it returns "".
     */
    private String getMetaInfo(){

        Object descObj;

        Map<String, Object> metaInfoObj = new LinkedHashMap<String, Object>();
        metaInfoObj.put("language", locale);
        metaInfoObj.put("country", country);

        StringBuilder deviceInfoBuilder = new StringBuilder();
        deviceInfoBuilder.append("Android ");
        deviceInfoBuilder.append(Build.VERSION.RELEASE);
        metaInfoObj.put("os", deviceInfoBuilder.toString());

        metaInfoObj.put("device", Build.MODEL);
        // The sdk value is a fixed string literal, not read at run time.
        metaInfoObj.put("sdk", "1.6.27");

        GameIdentifiers gameIdentify = Games.getInstance();

        metaInfoObj.put("gid", NXPApplicationConfigManager.getInstance().getServiceId());
        metaInfoObj.put("gsid", NXStringUtil.getOrEmpty(gameIdentify.getNXCMDServerID()));
        metaInfoObj.put("platformType", session.getType());
        metaInfoObj.put("platformUserID", NXStringUtil.getOrEmpty(session.getMemId()));

        final String descJson = getArguments().getString(KEY_EXTRA_DATA, "");
        if(NXStringUtil.isNotNull(descJson)) {
            Map metaDesc = null;
            try {
                metaDesc =  NXJsonUtil.fromObject(descJson, Map.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            descObj = metaDesc;
        }else{
            descObj = new JSONObject();
        }

        // descObj is null when parsing threw, so the empty object is used instead.
        metaInfoObj.put("gameMetaInfo", descObj == null ? new JSONObject() : descObj);
        String jsonMetaInfo = "";

        try {
            jsonMetaInfo = NXJsonUtil.toJsonString(metaInfoObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonMetaInfo;
    }
    /**
     * Returns the locale and country captured in initContent as a JSON object, e.g.
     * {"language":..,"country":..}.
     */
    private String getLanguage(){

        JSONObject jsonLocaleCode = new JSONObject();

        try {
            jsonLocaleCode.put("language", locale);
            jsonLocaleCode.put("country", country);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonLocaleCode.toString();
    }
    /**
     * Gives {"emailAddr":""} when the session email id is blank; if reading the session throws, it
     * returns {}.
     */
    private String getEmailAddress(){

        JSONObject jsonEmailAddress = new JSONObject();

        try {
            final String emailId = session.getEmailId();
            final String emailAddress = NXStringUtil.isNotBlank(emailId) ? emailId : "";
            jsonEmailAddress.put("emailAddr", emailAddress);
        }catch (Exception e){
            e.printStackTrace();
        }

        return jsonEmailAddress.toString();
    }

    /**
     * Requires arguments set by newInstance; without the key getBoolean returns false, which
     * selects plain mode.
     */
    private boolean isNexonCustomerCenter() {
        return getArguments().getBoolean(KEY_NEXON_CUSTOMER_CENTER);
    }

    /**
     * Used as the evaluateJavascript result callback; the value is only logged.
     */
    private static void evaluateResultCallback(String resultValue) {
        logEvaluateResult(resultValue);
    }

    private static void logEvaluateResult(String resultValue) {
        ToyLog.d("evaluateJavascript resultCallback:" + resultValue);
    }
}
