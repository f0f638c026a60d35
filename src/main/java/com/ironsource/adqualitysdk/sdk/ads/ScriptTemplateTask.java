/*
 * Fills the shared ScriptHost template body with runtime values, encodes the result with
 * SdkUtils.encodeBytes, and hands it to FrameDispatch as a LoadUrlTask that loads it into this
 * task's WebView.
 */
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
        String script = ScriptHost.template.body;
        try {
            String placeholder = StringFog.decrypt("", "");
            SettingsHolder settings = AppState.getInstance().settings;
            JSONObject jsonObject;
            // Only reading the JSON reference is locked; optString and settings.defaultValue are
            // read after the lock is released.
            synchronized (settings) {
                jsonObject = (JSONObject) settings.json;
            }
            // Replacements run in order on the growing string, so a value inserted here that
            // contains a later placeholder would itself be replaced.
            script = script.replace(placeholder, jsonObject.optString(StringFog.decrypt("", ""), settings.defaultValue));
            script = script.replace(StringFog.decrypt("", ""), ScriptHost.template.value);
            if (scriptHost.includeExtra) {
                script = script.replace(StringFog.decrypt("", ""), ScriptHost.template.extraValue);
            } else {
                script = script.replace(StringFog.decrypt("", ""), "");
            }
            script = script.replace(StringFog.decrypt("", ""), scriptHost.parameter);
        } catch (Throwable error) {
            // If any step throws, the error is logged and the script keeps the substitutions made
            // so far; it is still encoded and dispatched.
            Logger.log(ScriptHost.TAG, StringFog.decrypt("", "") + error.getLocalizedMessage());
        }
        String encoded = SdkUtils.encodeBytes(script.getBytes());
        FrameDispatch.dispatch(new LoadUrlTask(this, encoded));
    }
}
