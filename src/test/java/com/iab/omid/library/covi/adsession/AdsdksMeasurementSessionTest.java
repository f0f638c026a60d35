package com.iab.omid.library.covi.adsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.iab.omid.library.covi.internal.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsdksMeasurementSessionTest {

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

    @Test
    public void startedSessionIsToldOfTheForeground() {
        Context context = RuntimeEnvironment.getApplication();
        RecordingWebView webView = new RecordingWebView(context);
        a session = new a(new View(context), webView);
        session.start();
        assertTrue(c.c.b.contains(session));

        Robolectric.buildActivity(Activity.class).create().start();

        assertEquals("if(window.omidBridge!==undefined){omidBridge.setState(\"foregrounded\")}", webView.scripts.get(0));
        assertNotNull(session.e.f);
        assertTrue(webView.scripts.get(1).contains("omidBridge.setLastActivity(" + session.e.f.getTime() + ")"));

        session.finish();
        assertTrue(c.c.a.isEmpty());
    }
}
