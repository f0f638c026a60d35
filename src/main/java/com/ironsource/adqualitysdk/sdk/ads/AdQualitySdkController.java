/*
 * Builds the controller that links ad requests, stored responses, a connector proxy and an init
 * listener. The constructor fills a lookup table that pairs classes, primitive types, integer
 * values and key strings with lookup names. It also creates an EventDispatcher over the supplied
 * sink and attaches a CallbackAdapter bound back to this controller. startRequest records a JSON
 * entry per id, stores the request in EventStorage and schedules a LoadAdTask after a delay chosen
 * from cache state and settings. loadNextGroup works through ordered request groups,
 * dispatchEvents sends a slot event to every session request, and destroy runs once, clearing the
 * proxy.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fsn.cauly.BDAdProxy;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdQualitySdkController {
    /**
     * Passed as both tag arguments to Logger.log in every error path of this class.
     */
    public static final String TAG;
    public static final String EVENT_PREFIX;
    /**
     * Set only by destroy through getAndSet. dispatchEvents checks it first and does nothing once
     * it is true.
     */
    public final AtomicBoolean closed;
    public boolean initialized;
    /**
     * Volatile so a replaced list is seen by other threads. dispatchEvents copies it before
     * iterating and treats a null list as empty, so a concurrent swap never changes a pass already
     * in progress.
     */
    public volatile ArrayList sessions;
    public final ArrayList listeners;
    /**
     * Maps a request id to a JSON record holding the bridge name under Keys.SESSION_ID.
     * startRequest writes the entries, and getEventsJson serializes them with lowercased keys.
     */
    public final HashMap eventData;
    public final HashMap eventRegistry;
    public final SyncLock lock;
    /**
     * Pairs each registered value with a lookup name. The values are classes, primitive TYPE
     * objects, integer values, the running SDK_INT, Keys strings, Locale and Locale.ROOT.
     */
    public ConfigHolder classRegistry;
    /**
     * Read by isAllowed. An event counts as allowed only when it maps to a ProxyEntry here that
     * accepts sdkKey.
     */
    public HashMap cacheEntries;
    public final EventStorage storage;
    /**
     * Created in the constructor over Dispatcher2.ioExecutor and the caller's sink. The
     * CallbackAdapter in its callbacks list routes dispatcher callbacks back to this controller.
     */
    public final EventDispatcher dispatcher;
    public final String sdkKey;
    /**
     * Volatile and cleared by destroy. Every reader copies it into a local and null-checks that
     * copy, so a destroy between the check and the use cannot turn the use into a null
     * dereference.
     */
    public volatile BDAdProxy adProxy;
    /**
     * Receives exactly one of success or failure on each reportInitStatus call that finds a proxy.
     */
    public final InitListener initListener;

    static {
        TAG = StringFog.decrypt("", "");
        EVENT_PREFIX = StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * storage, key, proxy and listener are kept exactly as passed. Only the sink is wrapped,
     * inside a new EventDispatcher. The proxy may be null, in which case every proxy-dependent
     * step in this class is skipped.
     */
    public AdQualitySdkController(EventStorage eventStorage, EventSink eventSink, String key, BDAdProxy proxy, InitListener initListener) {
        this.closed = new AtomicBoolean(false);
        this.initialized = false;
        this.sessions = new ArrayList<>();
        this.listeners = new ArrayList<>();
        this.eventData = new HashMap<>();
        this.eventRegistry = new HashMap<>();
        this.lock = new SyncLock();
        // Classes and constants registered under lookup names
        this.classRegistry = new ConfigHolder();
        // Each call pairs one platform or library class with a name. Later entries follow the same
        // pattern for primitives, numbers and key strings.
        this.classRegistry.put(System.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Object.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Class.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Field.class, StringFog.decrypt("", ""));
        this.classRegistry.put(String.class, StringFog.decrypt("", ""));
        this.classRegistry.put(CharSequence.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ByteArrayInputStream.class, StringFog.decrypt("", ""));
        this.classRegistry.put(GZIPInputStream.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ByteArrayOutputStream.class, StringFog.decrypt("", ""));
        this.classRegistry.put(StringWriter.class, StringFog.decrypt("", ""));
        this.classRegistry.put(InputStreamReader.class, StringFog.decrypt("", ""));
        this.classRegistry.put(JSONObject.class, StringFog.decrypt("", ""));
        this.classRegistry.put(JSONArray.class, StringFog.decrypt("", ""));
        this.classRegistry.put(TextUtils.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Matcher.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Pattern.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Boolean.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Character.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Byte.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Short.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Integer.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Long.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Float.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Double.class, StringFog.decrypt("", ""));
        this.classRegistry.put(URI.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Uri.class, StringFog.decrypt("", ""));
        this.classRegistry.put(URL.class, StringFog.decrypt("", ""));
        this.classRegistry.put(UrlQuerySanitizer.class, StringFog.decrypt("", ""));
        this.classRegistry.put(VideoView.class, StringFog.decrypt("", ""));
        this.classRegistry.put(MediaPlayer.class, StringFog.decrypt("", ""));
        this.classRegistry.put(WebView.class, StringFog.decrypt("", ""));
        this.classRegistry.put(FrameLayout.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ImageButton.class, StringFog.decrypt("", ""));
        this.classRegistry.put(URLDecoder.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ViewGroup.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ImageView.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Array.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Arrays.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Math.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ArrayList.class, StringFog.decrypt("", ""));
        this.classRegistry.put(List.class, StringFog.decrypt("", ""));
        this.classRegistry.put(HashSet.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Set.class, StringFog.decrypt("", ""));
        this.classRegistry.put(HashMap.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Map.class, StringFog.decrypt("", ""));
        this.classRegistry.put(WeakHashMap.class, StringFog.decrypt("", ""));
        this.classRegistry.put(WeakReference.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ConcurrentHashMap.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Intent.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Bundle.class, StringFog.decrypt("", ""));
        this.classRegistry.put(URLDecoder.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Collections.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ExecutorService.class, StringFog.decrypt("", ""));
        this.classRegistry.put(BroadcastReceiver.class, StringFog.decrypt("", ""));
        this.classRegistry.put(IntentFilter.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ParameterizedType.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Base64.class, StringFog.decrypt("", ""));
        this.classRegistry.put(View.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ClassLoader.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Enum.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Number.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Activity.class, StringFog.decrypt("", ""));
        this.classRegistry.put(StringBuffer.class, StringFog.decrypt("", ""));
        this.classRegistry.put(StringBuilder.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Thread.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Void.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Type.class, StringFog.decrypt("", ""));
        this.classRegistry.put(RequestFactory.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Reference.class, StringFog.decrypt("", ""));
        this.classRegistry.put(AbstractList.class, StringFog.decrypt("", ""));
        this.classRegistry.put(AbstractMap.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Handler.class, StringFog.decrypt("", ""));
        this.classRegistry.put(HandlerThread.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Log.class, StringFog.decrypt("", ""));
        this.classRegistry.put(SurfaceView.class, StringFog.decrypt("", ""));
        this.classRegistry.put(TextureView.class, StringFog.decrypt("", ""));
        this.classRegistry.put(GestureDetector.class, StringFog.decrypt("", ""));
        this.classRegistry.put(GestureDetector.SimpleOnGestureListener.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Context.class, StringFog.decrypt("", ""));
        this.classRegistry.put(WebChromeClient.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Dialog.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Fragment.class, StringFog.decrypt("", ""));
        this.classRegistry.put(DialogFragment.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Application.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Resources.class, StringFog.decrypt("", ""));
        this.classRegistry.put(IntentSender.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Pair.class, StringFog.decrypt("", ""));
        this.classRegistry.put(LinkedList.class, StringFog.decrypt("", ""));
        this.classRegistry.put(MotionEvent.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Modifier.class, StringFog.decrypt("", ""));
        this.classRegistry.put(AtomicBoolean.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Window.class, StringFog.decrypt("", ""));
        this.classRegistry.put(AdapterView.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Adapter.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ScrollView.class, StringFog.decrypt("", ""));
        this.classRegistry.put(TextView.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Button.class, StringFog.decrypt("", ""));
        this.classRegistry.put(LinearLayout.class, StringFog.decrypt("", ""));
        this.classRegistry.put(RelativeLayout.class, StringFog.decrypt("", ""));
        this.classRegistry.put(View.OnClickListener.class, StringFog.decrypt("", ""));
        this.classRegistry.put(View.OnLayoutChangeListener.class, StringFog.decrypt("", ""));
        this.classRegistry.put(KeyguardManager.class, StringFog.decrypt("", ""));
        this.classRegistry.put(AtomicReference.class, StringFog.decrypt("", ""));
        this.classRegistry.put(PreferenceManager.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Executor.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Wrapper.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Proxy.class, StringFog.decrypt("", ""));
        this.classRegistry.put(SharedPreferences.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ExtrasHolder.class, StringFog.decrypt("", ""));
        this.classRegistry.put(WebViewClient.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ChainedWebViewClient.class, StringFog.decrypt("", ""));
        this.classRegistry.put(SafeWebChromeClient.class, StringFog.decrypt("", ""));
        this.classRegistry.put(MethodInvoker.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ArgsInvoker.class, StringFog.decrypt("", ""));
        this.classRegistry.put(ArgumentReader.class, StringFog.decrypt("", ""));
        this.classRegistry.put(Bitmap.class, StringFog.decrypt("", ""));
        // The powers of two from 1 to 2048 are registered as individual integer values, each with
        // its own name.
        this.classRegistry.put(1, StringFog.decrypt("", ""));
        this.classRegistry.put(2, StringFog.decrypt("", ""));
        this.classRegistry.put(4, StringFog.decrypt("", ""));
        this.classRegistry.put(8, StringFog.decrypt("", ""));
        this.classRegistry.put(16, StringFog.decrypt("", ""));
        this.classRegistry.put(32, StringFog.decrypt("", ""));
        this.classRegistry.put(64, StringFog.decrypt("", ""));
        this.classRegistry.put(128, StringFog.decrypt("", ""));
        this.classRegistry.put(256, StringFog.decrypt("", ""));
        this.classRegistry.put(512, StringFog.decrypt("", ""));
        this.classRegistry.put(1024, StringFog.decrypt("", ""));
        this.classRegistry.put(2048, StringFog.decrypt("", ""));
        // Registers the primitive Class objects, including void, which are distinct from the boxed
        // classes registered above.
        this.classRegistry.put(Boolean.TYPE, StringFog.decrypt("", ""));
        this.classRegistry.put(Character.TYPE, StringFog.decrypt("", ""));
        this.classRegistry.put(Byte.TYPE, StringFog.decrypt("", ""));
        this.classRegistry.put(Short.TYPE, StringFog.decrypt("", ""));
        this.classRegistry.put(Integer.TYPE, StringFog.decrypt("", ""));
        this.classRegistry.put(Long.TYPE, StringFog.decrypt("", ""));
        this.classRegistry.put(Float.TYPE, StringFog.decrypt("", ""));
        this.classRegistry.put(Double.TYPE, StringFog.decrypt("", ""));
        this.classRegistry.put(Void.TYPE, StringFog.decrypt("", ""));
        // Captures the device's API level as a plain int value at construction time.
        this.classRegistry.put(Build.VERSION.SDK_INT, StringFog.decrypt("", ""));
        this.classRegistry.put(0, StringFog.decrypt("", ""));
        this.classRegistry.put(4, StringFog.decrypt("", ""));
        this.classRegistry.put(8, StringFog.decrypt("", ""));
        this.classRegistry.put(0, StringFog.decrypt("", ""));
        this.classRegistry.put(1, StringFog.decrypt("", ""));
        this.classRegistry.put(2, StringFog.decrypt("", ""));
        this.classRegistry.put(3, StringFog.decrypt("", ""));
        this.classRegistry.put(4, StringFog.decrypt("", ""));
        this.classRegistry.put(5, StringFog.decrypt("", ""));
        this.classRegistry.put(6, StringFog.decrypt("", ""));
        this.classRegistry.put(7, StringFog.decrypt("", ""));
        this.classRegistry.put(8, StringFog.decrypt("", ""));
        this.classRegistry.put(9, StringFog.decrypt("", ""));
        this.classRegistry.put(10, StringFog.decrypt("", ""));
        this.classRegistry.put(11, StringFog.decrypt("", ""));
        this.classRegistry.put(12, StringFog.decrypt("", ""));
        // Registers the Keys string constants. PAYLOAD and SESSION_ID among them are also used
        // directly as JSON field names by buildSessionJson and startRequest.
        this.classRegistry.put(Keys.KEY_1, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_2, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_3, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.PAYLOAD, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.SESSION_ID, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_6, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_7, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_8, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_9, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_10, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_11, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_12, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_13, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_14, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_15, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_16, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_17, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_18, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_19, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_20, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_21, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_22, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_23, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_24, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_25, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_26, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_27, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_28, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_29, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_30, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_31, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_32, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_33, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_34, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_35, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_36, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_37, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_38, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_39, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_40, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_41, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_42, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_43, StringFog.decrypt("", ""));
        this.classRegistry.put(Keys.KEY_44, StringFog.decrypt("", ""));
        this.classRegistry.put(Locale.class, StringFog.decrypt("", ""));
        // Registers the Locale.ROOT instance itself, separate from the Locale class entry above
        // it.
        this.classRegistry.put(Locale.ROOT, StringFog.decrypt("", ""));

        // Starts empty, so isAllowed returns false for every event until entries are added.
        this.cacheEntries = new HashMap<>();
        this.storage = eventStorage;
        this.dispatcher = new EventDispatcher(Dispatcher2.ioExecutor, eventSink);
        // A weak reference, so the holder does not keep the dispatcher, or the controller its
        // adapter points to, reachable on its own.
        AppStateTrackerHolder.reporter = new WeakReference<>(dispatcher);
        // The adapter keeps a reference to this controller. Adding it to the dispatcher's
        // callbacks is what links dispatcher events back to the controller.
        CallbackAdapter callbackAdapter = new CallbackAdapter(this);
        this.dispatcher.callbacks.add(callbackAdapter);
        this.sdkKey = key;
        this.adProxy = proxy;
        this.initListener = initListener;
    }

    /**
     * Runs wholly under the controller's monitor, and the nested synchronized blocks re-enter that
     * same lock. It clears TokenTable first, then passes isEnabled() to proxy.ﾇ and uses the
     * returned boolean to choose the outcome. True gives adQualitySdkInitSuccess, and false gives
     * adQualitySdkInitFailed with CONNECTOR_LOAD_TIMEOUT. With no proxy, because none was given or
     * destroy cleared it, the listener is never told.
     */
    public static void reportInitStatus(AdQualitySdkController controller) {
        synchronized (controller) {
            TokenTable.clearInstance();
            BDAdProxy proxy = controller.adProxy;
            if (proxy == null) {
                return;
            }
            // isEnabled is synchronized on the same controller. Calling it here only re-enters the
            // monitor already held.
            boolean connected = proxy.ﾇ(controller.isEnabled());
            if (connected) {
                synchronized (controller) {
                    controller.initListener.adQualitySdkInitSuccess();
                }
            } else {
                synchronized (controller) {
                    controller.initListener.adQualitySdkInitFailed(
                            ISAdQualityInitError.CONNECTOR_LOAD_TIMEOUT,
                            StringFog.decrypt("", "")
                    );
                }
            }
        }
    }

    /**
     * Builds an object with two fields: the session bridge's name under Keys.SESSION_ID and
     * session.info.payload under Keys.PAYLOAD. Each put has its own try, so a JSONException on one
     * field is logged and the other field is still attempted. The result may therefore lack either
     * field.
     */
    public static JSONObject buildSessionJson(AdQualitySdkController controller, AdSession session) {
        String sessionId = session.bridge.getName();
        JSONObject json = new JSONObject();

        try {
            json.put(Keys.SESSION_ID, sessionId);
        } catch (JSONException ex) {
            String tag = TAG;
            Logger.log(tag, tag, StringFog.decrypt("", ""), ex, null, false);
        }

        try {
            json.put(Keys.PAYLOAD, session.info.payload);
        } catch (JSONException ex) {
            String tag = TAG;
            Logger.log(tag, tag, StringFog.decrypt("", ""), ex, null, false);
        }

        return json;
    }

    /**
     * Synchronized, and guarded by getAndSet, so only the first call queues DestroyTask and
     * CloseProxyTask; any later call returns at once. The proxy is captured before adProxy is
     * nulled. The close task therefore gets the live instance, while reportEvent, startRequest and
     * reportInitStatus see null afterwards and skip their proxy steps.
     */
    public final synchronized void destroy() {
        if (closed.getAndSet(true)) {
            return;
        }

        BDAdProxy proxy = adProxy;
        Dispatcher2.post(new DestroyTask(this));
        if (proxy != null) {
            Dispatcher2.submit(new CloseProxyTask(proxy));
        }
        adProxy = null;
    }

    /**
     * Copies the settings JSON reference under the store's own lock, then reads enabledKey from
     * it. optBoolean yields false when that key is absent, so a missing setting means disabled.
     */
    public final synchronized boolean isEnabled() {
        SettingsStore store = AppState.getInstance();
        JSONObject json;
        synchronized (store) {
            json = store.json;
        }
        return json.optBoolean(store.enabledKey);
    }

    /**
     * Only the eventData reference is read under the lock. mapToJson then iterates a copy of its
     * key set. A JSONException is logged and answered with an empty object instead of being
     * thrown.
     */
    public final JSONObject getEventsJson() {
        try {
            HashMap data;
            synchronized (this) {
                data = eventData;
            }
            return mapToJson(data);
        } catch (JSONException ex) {
            String tag = TAG;
            Logger.log(tag, tag, StringFog.decrypt("", ""), ex, null, false);
            return new JSONObject();
        }
    }

    /**
     * Consumes params in insertion order, and the caller's map is mutated. Each call removes the
     * first key with its list. The group is skipped by recursing at once when the list is null or
     * empty, its first request is null, or that request's getKey() is null. After a CacheLoadTask
     * is queued, recursion continues only when isBatchReady is false. If it is true, the remaining
     * groups stay in params, which that task holds. An empty map posts CallbackTask(task).
     * Example: groups A then B with the batch ready: A is queued and B stays in params.
     */
    public final void loadNextGroup(Context context, LinkedHashMap params, CloseCheckTask task) {
        if (params.size() > 0) {
            String key = (String) params.keySet().iterator().next();
            List requests = (List) params.remove(key);
            String proxyKey = null;
            if (requests != null && !requests.isEmpty() && requests.get(0) != null) {
                // Only the first request of a group supplies the proxy key for the whole group.
                proxyKey = ((AdListener2) requests.get(0)).getKey();
            }
            if (proxyKey != null) {
                // Given the live params map and task, so later processing can continue from
                // whatever groups remain.
                Dispatcher2.execute(new CacheLoadTask(this, proxyKey, context, key, requests, params, task));
                boolean ready;
                synchronized (this) {
                    ready = AppState.getInstance().isBatchReady();
                }
                if (!ready) {
                    loadNextGroup(context, params, task);
                }
            } else {
                loadNextGroup(context, params, task);
            }
            return;
        }
        Dispatcher2.post(new CallbackTask(task));
    }

    /**
     * The two steps are independent. An EVENT-type AdTrackTask is queued only when a proxy exists,
     * but a non-null config is marked with a true flag either way. A JSONException from that put
     * is ignored, and a null config is left untouched.
     */
    public final void reportEvent(String event, JSONObject config) {
        BDAdProxy proxy = adProxy;
        if (proxy != null) {
            ReportType type = ReportType.EVENT;
            Dispatcher2.submit(new AdTrackTask(proxy, event, type));
        }
        if (config != null) {
            try {
                config.put(StringFog.decrypt("", ""), true);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Builds a request key and records the request under id. It stores the request with a
     * ResponseCallback and schedules a LoadAdTask. If no key can be built, it posts callback2
     * instead.
     */
    public final void startRequest(Context context, String event, String id, AdListener2 callback, Task2 params) {
        AdCallback2 callback2 = null;
        // callback2 exists only when params is given; otherwise null is passed along to
        // ResponseCallback and LoadAdTask.
        if (params != null) {
            AtomicBoolean flag = new AtomicBoolean(false);
            callback2 = new AdCallback2(flag, params);
        }
        // Forces a NullPointerException right here when callback is null, before any state is
        // touched.
        callback.getClass();
        String sessionId = AppState.getInstance().getSessionId();
        RequestKey requestKey = null;
        TokenConfig tokenConfig = AppState.getInstance().tokenConfig;
        JSONObject cache;
        synchronized (tokenConfig) {
            cache = tokenConfig.json;
        }
        // When the token config JSON holds its key, a SignedRequestKey is built only if a
        // non-empty token exists for the callback id. A missing token leaves requestKey null and
        // leads to the else branch at the end. Without that key, an unsigned RequestKey is always
        // built.
        if (cache.has(tokenConfig.key)) {
            String token = AppState.getInstance().tokenConfig.get(callback.getId());
            if (!TextUtils.isEmpty(token)) {
                requestKey = new SignedRequestKey(StringFog.decrypt("", "") + callback.getId(), sessionId, token);
            }
        } else {
            requestKey = new RequestKey(StringFog.decrypt("", "") + callback.getId(), sessionId);
        }
        if (requestKey != null) {
            AbstractJsBridge bridge = callback.getBridge();
            String bridgeName = bridge.getName();
            HashMap data;
            synchronized (this) {
                data = eventData;
            }

            JSONObject record = new JSONObject();
            try {
                // A failed put is logged, and the record is still stored, just without the bridge
                // name.
                record.put(Keys.SESSION_ID, bridgeName);
            } catch (JSONException ex) {
                String tag = TAG;
                Logger.log(tag, tag, StringFog.decrypt("", ""), ex, null, false);
            }
            // Stored under id, replacing any earlier record with the same id.
            data.put(id, record);

            BDAdProxy proxy = adProxy;
            if (proxy != null) {
                ReportType type = ReportType.REQUEST;
                // The REQUEST report uses the request id, while reportEvent reports with the event
                // string.
                Dispatcher2.submit(new AdTrackTask(proxy, id, type));
            }

            EventStorage store = storage;
            store.getClass();
            // The normalized key form is looked up in the store's index. A non-null hit means a
            // stored entry already exists.
            String cachedKey = EventStorage.keVal(requestKey).build()
                    .replace(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            // Computed before store() runs, so it tells ResponseCallback whether an entry existed
            // before this request.
            boolean hasCache = store.index.lookup(cachedKey) != null;

            // store() returns the key that LoadAdTask later uses. It is passed to the task rather
            // than recomputed.
            String key = storage.store(requestKey, new ResponseCallback(this, hasCache, id, context, bridge, event, callback, callback2));
            LoadAdTask task = new LoadAdTask(this, context, key, bridge, event, id, callback, callback2);

            long delay;
            ConfigHolder2 settings = AppState.getInstance();
            JSONObject jsonObject;
            synchronized (settings) {
                jsonObject = settings.json;
            }
            // Defaults to true when the flag is missing, so the configured delay applies unless
            // the setting explicitly turns it off.
            boolean alwaysDelay = jsonObject.optBoolean(StringFog.decrypt("", ""), true);

            // Without the flag, a cached entry is loaded at once; otherwise the configured delay applies
            if (alwaysDelay) {
                SettingsStore tracker = AppState.getInstance();
                JSONObject trackData;
                synchronized (tracker) {
                    trackData = tracker.json;
                }
                // The configured delay is clamped at zero, and 2000 is used when the key is absent
                // or the JSON is null. Example: a value of -500 gives 0, a value of 800 gives 800,
                // and a missing key gives 2000.
                delay = trackData != null ? Math.max(0, trackData.optInt(tracker.maxDelayKey, 2000)) : 2000;
            } else {
                EventStorage store2 = storage;
                store2.getClass();
                String key2 = EventStorage.keVal(requestKey).build()
                        .replace(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                // This lookup runs after store(), unlike hasCache, and its result alone decides
                // between no delay and the configured delay.
                boolean hasContent = store2.index.lookup(key2) != null;
                if (hasContent) {
                    delay = 0L;
                } else {
                    SettingsStore tracker2 = AppState.getInstance();
                    JSONObject trackData2;
                    synchronized (tracker2) {
                        trackData2 = tracker2.json;
                    }
                    delay = trackData2 != null ? Math.max(0, trackData2.optInt(tracker2.maxDelayKey, 2000)) : 2000;
                }
            }

            // Every path that builds a request key ends here with exactly one delayed LoadAdTask.
            Dispatcher2.postDelayed(task, delay);
        } else {
            // No request is recorded, stored or scheduled in this branch; only callback2 is
            // posted.
            Dispatcher2.post(callback2);
        }
    }

    public final boolean isAllowed(String event) {
        // containsKey is checked first, so an event with no entry returns false without calling
        // isAllowed on a missing entry.
        return cacheEntries.containsKey(event) && ((ProxyEntry) cacheEntries.get(event)).isAllowed(sdkKey);
    }

    /**
     * Iterates a copy of the key set and casts every value to JSONObject. Keys are lowercased with
     * the default locale, and the whole map is wrapped under one fixed field. Keys that differ
     * only by case collapse into one, and the later one in iteration order wins.
     */
    public static JSONObject mapToJson(HashMap input) throws JSONException {
        JSONObject result = new JSONObject();
        JSONObject map = new JSONObject();

        for (String key : new HashSet<String>(input.keySet())) {
            JSONObject value = (JSONObject) input.get(key);
            map.put(key.toLowerCase(), value);
        }

        result.put(StringFog.decrypt("", ""), map);
        return result;
    }

    /**
     * For each request of each session, three tasks share one event name,
     * RequestParams.EVENT_PREFIX plus slot, and the same payload. AdLoadedTask goes through
     * postUi, AdFailedTask through submit, and DeferredCallTask wrapped in AdSubscriber through
     * execute. Only the execute step is guarded; a Throwable there is dropped so the remaining
     * requests still get their tasks. Nothing runs once closed is set.
     */
    public final void dispatchEvents(String slot, List payload) {
        if (closed.get()) {
            return;
        }

        ArrayList snapshot;
        if (sessions != null) {
            // Iterating a copy keeps sessions added or removed during the loop from affecting this
            // pass.
            snapshot = new ArrayList<>(sessions);
        } else {
            snapshot = new ArrayList();
        }

        Iterator it = snapshot.iterator();
        while (it.hasNext()) {
            AdSession session = (AdSession) it.next();
            Iterator it2 = session.getRequests().iterator();
            while (it2.hasNext()) {
                RequestParams request = (RequestParams) it2.next();
                // A null request throws NullPointerException here, which ends the whole dispatch
                // for the requests after it.
                request.getClass();
                String event = RequestParams.EVENT_PREFIX + slot;

                AdLoadedTask loadedTask = new AdLoadedTask(request, event, payload);
                Dispatcher2.postUi(loadedTask);

                AdFailedTask failedTask = new AdFailedTask(request, event, payload);
                Dispatcher2.submit(failedTask);

                DeferredCallTask deferredTask = new DeferredCallTask(request, event, payload);
                try {
                    Dispatcher2.execute(new AdSubscriber(deferredTask));
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
