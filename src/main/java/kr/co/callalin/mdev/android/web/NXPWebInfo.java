/*
 * Holds the settings for opening a web page, such as the URL, title bar, headers, POST body,
 * scheme callbacks, SSO flag and completion URL, and converts them for the platform web UI.
 * Callers fill an instance through the constructor and setters, then pass it to toNUIWebInfo,
 * which copies each field into a new NUIWebInfo. During the copy, null headers become an empty map
 * and each scheme action is wrapped so that its listener is looked up and called only when it is
 * non-null.
 */
package kr.co.callalin.mdev.android.web;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.platform.ui.web.NUIWebInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NXPWebInfo {
    private String url;
    /**
     * The title bar is shown unless it is turned off.
     */
    private boolean titleBar = true;
    private String title;
    private boolean eventWeb;
    private Map<String, String> headers;
    private String postData;
    /**
     * Transient, so Java serialization skips it and a deserialized instance has it null;
     * setSchemeActions can also set it to null, hence the null checks elsewhere.
     */
    private transient List<NXPSchemeAction> schemeActions = new ArrayList<>();
    private boolean inSignSSO;
    private String completionUrl;

    /**
     * A null listener makes the scheme match a silent no-op.
     */
    private static void performSchemeAction(NXPSchemeAction nxpSchemeAction, String scheme, String url) {
        NXPWebSchemeActionListener listener = nxpSchemeAction.getSchemeActionListener();
        if (listener != null) {
            listener.actionPerformed(scheme, url);
        }
    }

    @NonNull
    public static NUIWebInfo toNUIWebInfo(@NonNull NXPWebInfo nxpWebInfo) {
        NUIWebInfo nuiWebInfo = new NUIWebInfo(nxpWebInfo.getUrl());
        nuiWebInfo.setHasTitleBar(nxpWebInfo.hasTitleBar());
        nuiWebInfo.setTitle(nxpWebInfo.getTitle());
        nuiWebInfo.setEventWeb(nxpWebInfo.isEventWeb());
        Map<String, String> headers = nxpWebInfo.getHeaders();
        // NUIWebInfo never receives null headers; an unset map becomes an empty HashMap.
        headers = headers == null ? new HashMap<>() : headers;
        nuiWebInfo.setHeaders(headers);
        nuiWebInfo.setPostData(nxpWebInfo.getPostData());
        List<NXPSchemeAction> schemeActionList = nxpWebInfo.getSchemeActions();
        if (schemeActionList != null) {
            for (final NXPSchemeAction nxpSchemeAction : schemeActionList) {
                // Each lambda captures its own action, and the scheme and url passed in are the
                // ones NUIWebInfo supplies when the scheme is hit.
                nuiWebInfo.addSchemeAction(nxpSchemeAction.getScheme(), (scheme, url) -> performSchemeAction(nxpSchemeAction, scheme, url));
            }
        }

        nuiWebInfo.setInSignSSO(nxpWebInfo.getInSignSSO());
        nuiWebInfo.setCompletionUrl(nxpWebInfo.getCompletionUrl());
        return nuiWebInfo;
    }

    public NXPWebInfo(String url) {
        this.url = url;
    }

    /**
     * Leaves url null, so setUrl must be called before conversion.
     */
    @Deprecated
    public NXPWebInfo() {
    }

    public String getUrl() {
        return this.url;
    }

    public boolean hasTitleBar() {
        return this.titleBar;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEventWeb() {
        return this.eventWeb;
    }

    public void setHeaders(@NonNull Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Lazily creates a LinkedHashMap so headers keep insertion order. A repeated key overwrites
     * its value, and a map given to setHeaders is modified in place.
     */
    public void setHeader(@NonNull String key, String value) {
        if (this.headers == null) {
            this.headers = new LinkedHashMap();
        }

        this.headers.put(key, value);
    }

    public void setPostData(@Nullable String postData) {
        this.postData = postData;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setTitleBar(boolean hasTitleBar) {
        this.titleBar = hasTitleBar;
    }

    public void addSchemeAction(@NonNull String scheme, @Nullable NXPWebSchemeActionListener schemeActionListener) {
        if (this.schemeActions == null) {
            this.schemeActions = new ArrayList();
        }

        // Duplicate schemes are all kept and all forwarded to NUIWebInfo.
        this.schemeActions.add(new NXPSchemeAction(scheme, schemeActionListener));
    }

    public void setEventWeb(boolean eventWeb) {
        this.eventWeb = eventWeb;
    }

    public void setCompletionUrl(@Nullable String completionUrl) {
        this.completionUrl = completionUrl;
    }

    public void setInSignSSO(boolean inSignSSO) {
        this.inSignSSO = inSignSSO;
    }

    /**
     * Returns the internal map itself, which is null until a header is set.
     */
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String getPostData() {
        return this.postData;
    }

    public List<NXPSchemeAction> getSchemeActions() {
        return this.schemeActions;
    }

    @Nullable
    public String getCompletionUrl() {
        return this.completionUrl;
    }

    public boolean getInSignSSO() {
        return this.inSignSSO;
    }

    public void setSchemeActions(List<NXPSchemeAction> schemeActions) {
        this.schemeActions = schemeActions;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Omits inSignSSO and completionUrl and prints postData and headers verbatim.
        return "url:" + this.url + " titleBar:" + this.titleBar + " title:" + this.title + " eventWeb:" + this.eventWeb + " postData:" + this.postData + " headers:" + this.headers + " schemeActions:" + this.schemeActions;
    }

    /**
     * No-op; the argument is ignored.
     */
    @Deprecated
    public void setFullScreen(boolean fullScreen) {
    }
}
