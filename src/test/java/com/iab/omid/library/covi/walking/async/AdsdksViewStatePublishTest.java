package com.iab.omid.library.covi.walking.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.iab.omid.library.covi.adsession.a;

import kr.co.dorlaro.coviad.VastParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The measurement SDK sends a started session's view state to its web view only when it changed. */
@RunWith(RobolectricTestRunner.class)
public class AdsdksViewStatePublishTest {

    static class RecordingWebView extends WebView {
        final List<String> scripts = new ArrayList<>();

        RecordingWebView(Context context) {
            super(context);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            scripts.add(script);
        }
    }

    private static Object publish(VastParser lastState, a session, JSONObject state) {
        e task = new e(lastState, new HashSet<>(Set.of(session.adSessionId)), state, System.nanoTime(), 1);
        Object result = task.doInBackground(new Object[0]);
        task.onPostExecute(result);
        return result;
    }

    @Test
    public void changedStateIsSentAndAnUnchangedOneIsNot() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecordingWebView webView = new RecordingWebView(context);
        a session = new a(new View(context), webView);
        session.start();
        webView.scripts.clear();
        VastParser lastState = new VastParser(null, 0);

        publish(lastState, session, new JSONObject("{\"x\":0,\"y\":0,\"width\":320,\"height\":50}"));
        assertEquals(1, webView.scripts.size());
        assertEquals(true, webView.scripts.get(0).contains("setNativeViewHierarchy"));

        assertNull(publish(lastState, session, new JSONObject("{\"x\":0,\"y\":0,\"width\":320,\"height\":50}")));
        publish(lastState, session, new JSONObject("{\"x\":0,\"y\":10,\"width\":320,\"height\":50}"));
        assertEquals(2, webView.scripts.size());
        session.finish();
    }
}
