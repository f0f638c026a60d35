/*
 * Runs SDK start-up once per controller. It copies two flags from the shared settings JSON into
 * static switches. If the controller is already initialized, it only re-posts the init action.
 * Otherwise it snapshots the registered listeners, posts a SessionInitTask and a chain of dispatch
 * tasks ending in a SessionTask, and marks the controller initialized. Nothing happens when the
 * SdkInitTask is disabled or the controller is closed, and initialization is checked both before
 * and under the controller lock.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class AdQualityInitTask extends Task2 {
    /**
     * Supplies the enabled flag, the context and, through sdkState, the controller that this task
     * initializes.
     */
    public final SdkInitTask initTask;

    public AdQualityInitTask(SdkInitTask task) {
        this.initTask = task;
    }

    @Override
    public final void execute() {
        if (this.initTask.enabled) {
            final AdQualitySdkController mc = this.initTask.sdkState.controller;
            final Context context = this.initTask.context;
            // The same action is passed to both the re-post path, wrapped in RunnableTask2, and
            // the first-time path, inside SessionTask.
            Action action = new Action(this);
            if (!mc.closed.get()) {
                AdSettingRegistry settings = AdSettingProvider.get();
                JSONObject json;
                // settings.json is read under the registry's own monitor; null JSON makes every
                // flag derived below fall back to false.
                synchronized (settings) {
                    json = (JSONObject) settings.json;
                }
                // Written to a volatile static, so TokenTable instances constructed afterwards
                // copy this value into their debugSnapshot.
                TokenTable.isDebugMode = json != null && json.optBoolean(settings.debugModeKey, false);
                AdSettingRegistry settings2 = AdSettingProvider.get();
                JSONObject json2;
                synchronized (settings2) {
                    json2 = (JSONObject) settings2.json;
                }
                // Same pattern as above for the tokenizer's matcher cache switch, read from a
                // second settings snapshot.
                ExpressionTokenizer.useMatcherCache = json2 != null && json2.optBoolean(settings2.matcherCacheKey, false);
                boolean initialized;
                synchronized (mc) {
                    initialized = mc.initialized;
                }
                // Fast path: an already initialized controller only re-posts the action
                // asynchronously, without building sessions again.
                if (initialized) {
                    FrameDispatch.postAsync(new RunnableTask2(action));
                } else {
                    String defaultHandler = EventRegistry.defaultHandler;
                    Set<String> keys = EventRegistry.listenersByKey.keySet();
                    // The key set is copied into a list first, so the loop iterates over a
                    // snapshot rather than the live map's key view.
                    ArrayList<String> keysList = new ArrayList<>(keys);
                    // LinkedHashMap keeps the keys in the order the snapshot list was iterated.
                    final LinkedHashMap<String, List<AdListener2>> listenersMap = new LinkedHashMap<>();
                    for (String key : keysList) {
                        List<AdListener2> listeners = (List<AdListener2>) EventRegistry.listenersByKey.get(key);
                        // Keys whose list is null are left out entirely; listeners failing
                        // EventRegistry.accepts are dropped, but the key is kept even if its list
                        // ends up empty.
                        if (listeners != null) {
                            ArrayList<AdListener2> filtered = new ArrayList<>();
                            for (AdListener2 listener : listeners) {
                                if (EventRegistry.accepts(listener)) {
                                    filtered.add(listener);
                                }
                            }
                            listenersMap.put(key, filtered);
                        }
                    }
                    // The listener snapshot is built outside the lock; closed and initialized are
                    // checked again here because another thread may have closed or initialized the
                    // controller in the meantime.
                    synchronized (mc) {
                        if (mc.closed.get()) {
                            return;
                        }
                        boolean initialized2;
                        // Java monitors are reentrant, so taking the lock already held on mc does
                        // not block.
                        synchronized (mc) {
                            initialized2 = mc.initialized;
                        }
                        if (initialized2) {
                            FrameDispatch.postAsync(new RunnableTask2(action));
                            return;
                        }
                        String tag = StringFog.decrypt("", "");
                        Logger.log(tag, tag, SdkUtils.toMessage(new StringBuilder().append(StringFog.decrypt("", "")).append(IronSourceAdQuality.getSDKVersion()), "", ""), true);
                        // enabled is read once, so the session init task and the choice of
                        // dispatch chain below use the same value.
                        final boolean enabled = mc.isEnabled();
                        AdSettingRegistry settings3 = AdSettingProvider.get();
                        JSONObject json3;
                        synchronized (settings3) {
                            json3 = (JSONObject) settings3.json;
                        }
                        // optBoolean without a default returns false when the key is absent.
                        boolean secure = json3 != null && json3.optBoolean(settings3.secureKey);
                        FrameDispatch.postAsync(new SessionInitTask(mc, listenersMap, enabled, context, secure));
                        SessionTask sessionTask = new SessionTask(mc, action, context, listenersMap);
                        Task2 next = sessionTask;
                        if (enabled) {
                            // Handlers with ids 2, 4 and 5 are paired by position with
                            // EventRegistry.handlerNames. Example: with names [a, b, c], the pair
                            // (a, 2) is posted now with a ChainTask holding [4, 5] and [b, c] that
                            // ends at sessionTask.
                            List<AdListener2> adapters = Arrays.asList(new DispatchHandler(2), new DispatchHandler(4), new DispatchHandler(5));
                            ArrayList<AdListener2> listenersList = new ArrayList<>(adapters);
                            ArrayList<String> namesList = new ArrayList<>(EventRegistry.handlerNames);
                            if (!listenersList.isEmpty()) {
                                AdListener2 adapter = listenersList.remove(0);
                                String typeName = namesList.remove(0);
                                // With only one handler, next stays sessionTask and the dispatch
                                // task leads straight to it.
                                if (!listenersList.isEmpty()) {
                                    next = new ChainTask(mc, context, listenersList, namesList, sessionTask);
                                }
                                FrameDispatch.postAsync(new LowerCaseDispatchTask(mc, typeName, context, adapter, next));
                            }
                        } else {
                            // When disabled, a single handler with id 3 under the default handler
                            // name is followed directly by sessionTask.
                            AdListener2 adapter = new DispatchHandler(3);
                            String typeName = EventRegistry.defaultHandler;
                            FrameDispatch.postAsync(new LowerCaseDispatchTask(mc, typeName, context, adapter, next));
                        }
                        // Set while still holding the controller lock, so a concurrent caller
                        // reaching the second check sees true and takes the re-post path.
                        mc.initialized = true;
                        return;
                    }
                }
            }
        }
    }
}
