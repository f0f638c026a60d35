package com.ironsource.adqualitysdk.sdk.ads;

import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class ScriptTemplateTask extends Task2 {
    public final ScriptHost host;
    public final WebView webView;

    public ScriptTemplateTask(ScriptHost scriptHost, WebView webView) {
        this.host = scriptHost;
        this.webView = webView;
    }

    @Override
    public final void execute() {
        ScriptHost scriptHost = this.host;
        String str = ScriptHost.template.body;
        try {
            String placeholder = StringFog.decrypt("", "");
            SettingsHolder settings = AppState.getInstance().settings;
            JSONObject jsonObject;
            synchronized (settings) {
                jsonObject = (JSONObject) settings.json;
            }
            str = str.replace(placeholder, jsonObject.optString(StringFog.decrypt("", ""), settings.defaultValue));
            str = str.replace(StringFog.decrypt("", ""), ScriptHost.template.value);
            if (scriptHost.includeExtra) {
                str = str.replace(StringFog.decrypt("", ""), ScriptHost.template.extraValue);
            } else {
                str = str.replace(StringFog.decrypt("", ""), "");
            }
            str = str.replace(StringFog.decrypt("", ""), scriptHost.parameter);
        } catch (Throwable th) {
            Logger.log(ScriptHost.TAG, StringFog.decrypt("", "") + th.getLocalizedMessage());
        }
        String encoded = SdkUtils.encodeBytes(str.getBytes());
        FrameDispatch.dispatch(new LoadUrlTask(this, encoded));
    }
}
