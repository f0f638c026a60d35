/*
 * One class, ListAdapter2, stands in for many unrelated callback and factory interfaces. Each
 * instance pairs an untyped target with an integer classId. Each interface method casts target to
 * the type it needs and delegates to it, while build(MultiModelLoaderFactory), toString, onSuccess
 * and onFailure also switch on classId. An instance must only be used through interfaces whose
 * casts match its target, or the call fails with ClassCastException. The work covered includes
 * image-loading encoders and loaders, ad video event forwarding, HTTP result handling, a message
 * dispatcher for an ad controller, ad-session volume events and a ranged download written into a
 * RandomAccessFile.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Option$CacheKeyUpdater;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.AssetUriLoader$AssetFetcherFactory;
import com.bumptech.glide.load.model.ByteBufferEncoder;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.load.model.UriLoader$LocalUriFetcherFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.BuzzInterstitialDialog;
import com.zenvitec.buzzad.benefit.presentation.media.BuzzMediaViewInternal;
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus;
import com.zenvitec.glide.ListPreloader$PreloadTarget;
import com.zenvitec.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.zenvitec.glide.request.transition.ViewTransition$ViewTransitionAnimationFactory;
import com.bumptech.glide.util.Util;
import com.bykv.vk.openvk.hnj.hnj.hn.hnj.hnj.hn;
import com.bytedance.sdk.component.hn.hnj.fc;
import com.bytedance.sdk.component.hn.hnj.hn_2;
import com.bytedance.sdk.component.hn.hnj.mjg;
import com.bytedance.sdk.component.hn.hnj.qor;
import com.fsn.cauly.Y.i0;
import com.fsn.cauly.Y.n1;
import com.ironsource.adqualitysdk.sdk.StringFog;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.util.NXPRockPref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import kotlin.UnsignedKt;

import org.brotli.dec.IntReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * target is mutable, and processMessage sets it to null after message 3, so any later call through
 * this instance sees no target.
 */
public final class ListAdapter2 implements ModelLoaderFactory, AssetUriLoader$AssetFetcherFactory, Encoder, UriLoader$LocalUriFetcherFactory, Option$CacheKeyUpdater, com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialCloseEventListener, com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener, RequestManagerTreeNode, ViewTransition$ViewTransitionAnimationFactory, qor, MediaEventListener, ViewabilityListener, ImpressionListener, ResponseListener {
    /**
     * Fixed at construction, it chooses the branch in each method that switches on it; in
     * onSuccess, for example, 25 selects response handling and any other value selects session
     * release.
     */
    public final int classId;
    // The wrapped object; its type depends on classId.
    public Object target;

    /**
     * The caller must pass a target whose type matches the methods that classId will reach,
     * because nothing here checks the pairing.
     */
    public ListAdapter2(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    /**
     * Sets classId 13 and builds a queue prefilled with size fresh preload targets, so a size of 3
     * yields three entries and a size of 0 yields an empty queue.
     */
    public ListAdapter2(int size) {
        this.classId = 13;
        this.target = Util.createQueue(size);
        // Each slot gets its own new object, so the queue never holds the same target twice.
        for (int index = 0; index < size; index++) {
            ((Queue) this.target).offer(new ListPreloader$PreloadTarget());
        }
    }

    /**
     * The map is copied before it is wrapped, so later changes to the caller's map do not show
     * through, and the wrapper rejects changes made through target.
     */
    public ListAdapter2(HashMap map) {
        this.classId = 19;
        this.target = Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Sets classId 3, with the context wrapped in a ContextHolder as the target.
     */
    public ListAdapter2(Context context) {
        this.classId = 3;
        this.target = new ContextHolder(context, 1);
    }

    /**
     * The unused byte only sets this overload apart from ListAdapter2(int size), so that the int
     * here is read as a classId.
     */
    public ListAdapter2(int classId, byte unused) {
        this.classId = classId;
        switch (classId) {
            case 9:
                this.target = new MainThread2(4);
                return;
            case 10:
                // Four bytes hold exactly one int, which is what update() writes into this buffer
                // each time.
                this.target = ByteBuffer.allocate(4);
                return;
            // classId 17 leaves target null, so any method that casts and dereferences it will
            // fail.
            case 17:
                return;
            case 21:
                this.target = new IntReader(10, false);
                return;
            case 23:
                this.target = new NXPRockPref(8);
                return;
            // Any classId not listed, including ones also used by other constructors, gets a
            // ByteBufferEncoder target.
            default:
                this.target = new ByteBufferEncoder(7);
                return;
        }
    }

    @Override
    public Set getDescendants() {
        // Collects the request managers of all descendant fragments, skipping fragments that have
        // none, and the HashSet drops duplicates when fragments share a manager.
        Set<RequestManagerFragment> descendantRequestManagerFragments = ((RequestManagerFragment) this.target).getDescendantRequestManagerFragments();
        HashSet hashSet = new HashSet(descendantRequestManagerFragments.size());
        for (RequestManagerFragment requestManagerFragment : descendantRequestManagerFragments) {
            if (requestManagerFragment.getRequestManager() != null) {
                hashSet.add(requestManagerFragment.getRequestManager());
            }
        }
        return hashSet;
    }

    /**
     * The context is ignored, and the same prebuilt Animation held in target is returned on every
     * call.
     */
    @Override // com.zenvitec.glide.request.transition.ViewTransition$ViewTransitionAnimationFactory
    public Animation build(Context context) {
        return (Animation) this.target;
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String path) {
        // Each call creates a new stream fetcher for the given asset path, and
        // build(MultiModelLoaderFactory) uses it for classId 4.
        return new StreamAssetPathFetcher(assetManager, path, 1);
    }

    /**
     * Replaces the stored config only when the text parses as a JSON object; null, empty or
     * malformed input leaves the previous config in place.
     */
    @Override
    public void onResult(String json) {
        ConfigSource configSource = (ConfigSource) this.target;
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            configSource.config = new JSONObject(json);
        } catch (JSONException unused) {
        }
    }

    /**
     * Copies the stream into the file through a buffer borrowed from the array pool, and returns
     * true only when the whole stream was read and the file closed without an IOException.
     */
    @Override // com.bumptech.glide.load.Encoder
    public boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        LruArrayPool arrayPool = (LruArrayPool) this.target;
        // Asks the pool for a 64 KiB array (65536 bytes), so a stream of 100000 bytes is written
        // in at least two chunks.
        byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means a failure while flushing on close counts as a failed
            // encode, not a success.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused) {
                }
            }
            // The buffer goes back to the pool on every path, so a failed copy does not leak
            // pooled arrays.
            arrayPool.put(buffer);
        }
        return success;
    }

    @Override
    public DataFetcher build(Uri uri) {
        // Each call creates a file-descriptor fetcher that resolves the Uri through the
        // ContentResolver held in target, and classId 8 reaches it through UriLoader.
        return new FileDescriptorLocalUriFetcher((ContentResolver) this.target, uri, 0);
    }

    @Override // com.bumptech.glide.load.model.ModelLoaderFactory
    public ModelLoader build(MultiModelLoaderFactory multiModelLoaderFactory) {
        // classIds 4 and 8 pass this instance as the fetcher factory, so their loaders call back
        // into buildFetcher and build(Uri). classId 6 wraps the Uri-to-InputStream loader obtained
        // from the multi factory, and every other id builds an HTTP loader around a MainThread2
        // target.
        switch (this.classId) {
            case 4:
                return new AssetUriLoader((AssetManager) this.target, this);
            case 5:
                return new FileLoader((ByteBufferEncoder) this.target, 2);
            case 6:
                return new AssetUriLoader((Resources) this.target, multiModelLoaderFactory.build(Uri.class, InputStream.class));
            case 8:
                return new UriLoader(this);
            default:
                return new HttpGlideUrlLoader((MainThread2) this.target);
        }
    }

    @Override
    public String toString() {
        // Only classId 14 adds the held fragment to the default identity text, giving a result
        // such as "...@1a2b{fragment=...}".
        switch (this.classId) {
            case 14:
                StringBuilder sb = new StringBuilder(super.toString());
                sb.append("{fragment=");
                sb.append((RequestManagerFragment) this.target);
                sb.append("}");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Feeds the option key and then the integer value into the digest as four big-endian bytes, so
     * a value of 1 adds 00 00 00 01. A null value skips the digest entirely, so not even the key
     * bytes are added.
     */
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        Integer number = (Integer) value;
        if (number == null) {
            return;
        }
        messageDigest.update(keyBytes);
        // The four-byte buffer is shared across calls, so access is locked. The position must be
        // reset, because a second putInt from position 4 would throw BufferOverflowException.
        synchronized ((ByteBuffer) this.target) {
            ((ByteBuffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putInt(number.intValue()).array());
        }
    }

    /**
     * On a successful parse, returns a pair of the parsed value and the parsed arguments after
     * calling verify on a second parse of the same list. Any other status throws RequestException
     * built from the parser's source and the result's text.
     */
    @Override
    public Object parseList(ArrayList list) {
        ResponseParser responseParser = (ResponseParser) this.target;
        ParseResult result = responseParser.parse((List) list);
        if (result.status == ParseStatus.SUCCESS) {
            String value = result.value;
            responseParser.verify(responseParser.parse((List) list), StringFog.decrypt("", ""), value, StringFog.decrypt("", ""));
            return new Pair(value, responseParser.parseArguments(list));
        }
        throw new RequestException(responseParser.source, StringFog.decrypt("", "") + result, null);
    }

    /**
     * classId 25 splits on the response status code. Any other classId releases the holder's
     * session and marks it inactive.
     */
    @Override
    public void onSuccess(Response2 response2) {
        switch (this.classId) {
            case 25:
                ResponseBody2 responseBody = response2.body;
                int statusCode = responseBody.statusCode;
                String content = (String) responseBody.content;
                // The range is inclusive, so 200 and 299 both count as success. Success logs the
                // message array, posts one impression task per payload to the main-thread handler,
                // dispatches the response callback and returns before the error task below.
                if (statusCode >= 200 && statusCode <= 299) {
                    String tag = StringFog.decrypt("", "");
                    Logger.logEvent(tag, tag, StringFog.decrypt("", ""), (JSONArray) ((NXPModel) this.target).mUnReadMessageLoader, true);
                    for (PayloadWrapper payloadWrapper : (ArrayList<PayloadWrapper>) ((NXPModel) this.target).mRquestProcessReadMessageLoader) {
                        LockHolder lockHolder = ((ImpressionLoader) ((NXPModel) this.target).mPlayLockImpressionLoader).lockHolder;
                        Payload payload = payloadWrapper.payload;
                        MainThread2.getHandler().post(new ImpressionTask(lockHolder, payload));
                    }
                    Dispatcher2.post(new ResponseCallbackTask(this, response2));
                    return;
                } else if (statusCode == 403) {
                    ImpressionLoader impressionLoader = (ImpressionLoader) ((NXPModel) this.target).mPlayLockImpressionLoader;
                    // The loader's monitor is held while its pending list is walked, so code that
                    // locks the same loader cannot change the list during the loop.
                    synchronized (impressionLoader) {
                        for (ImpressionItem impressionItem : (ArrayList<ImpressionItem>) ((ImpressionLoader) ((NXPModel) this.target).mPlayLockImpressionLoader).pendingItems) {
                            Dispatcher2.post(new ImpressionItemTask(impressionItem));
                        }
                    }
                } else {
                    Logger.warn(StringFog.decrypt("", ""), StringFog.decrypt("", "") + statusCode + " " + content);
                }
                Dispatcher2.post(new ErrorTask(this));
                return;
            default:
                // Releases the session before deactivating it; onFailure performs only the
                // release.
                ResponseHolder responseHolder = (ResponseHolder) this.target;
                ImpressionLoader.release(responseHolder.session);
                responseHolder.session.setActive(false);
                return;
        }
    }

    @Override
    public void onFailure(Response2 response2, String message) {
        // With classId 25 a failure only posts ResultTask; any other classId releases the session
        // but, unlike onSuccess, leaves it active.
        switch (this.classId) {
            case 25:
                Dispatcher2.post(new ResultTask(this));
                return;
            default:
                ImpressionLoader.release(((ResponseHolder) this.target).session);
                return;
        }
    }

    /**
     * A request that fails with an IOException is reported to the download target with code 30000
     * and the exception's message.
     */
    @Override
    public void hnj(hn_2 request, IOException exception) {
        hn.hnj((hn) this.target, 30000, exception.getMessage());
    }

    /**
     * A close request from the interstitial finishes the dialog held in target.
     */
    @Override // com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialCloseEventListener
    public void onAdCloseRequest() {
        ((BuzzInterstitialDialog) this.target).finish();
    }

    @Override // com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
    public void onError(VideoErrorStatus videoErrorStatus, String message) {
        // Forwards the event to the listener stored on the media view, if one is set, so events
        // are dropped while no listener is attached; the other video callbacks below follow the
        // same pattern.
        com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener videoEventListener = ((BuzzMediaViewInternal) this.target).p;
        if (videoEventListener != null) {
            videoEventListener.onError(videoErrorStatus, message);
        }
    }

    @Override // com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
    public void onLanding() {
        com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener videoEventListener = ((BuzzMediaViewInternal) this.target).p;
        if (videoEventListener != null) {
            videoEventListener.onLanding();
        }
    }

    @Override // com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
    public void onPause() {
        com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener videoEventListener = ((BuzzMediaViewInternal) this.target).p;
        if (videoEventListener != null) {
            videoEventListener.onPause();
        }
    }

    @Override // com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
    public void onReplay() {
        com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener videoEventListener = ((BuzzMediaViewInternal) this.target).p;
        if (videoEventListener != null) {
            videoEventListener.onReplay();
        }
    }

    @Override // com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
    public void onResume() {
        com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener videoEventListener = ((BuzzMediaViewInternal) this.target).p;
        if (videoEventListener != null) {
            videoEventListener.onResume();
        }
    }

    @Override // com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
    public void onVideoEnded() {
        com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener videoEventListener = ((BuzzMediaViewInternal) this.target).p;
        if (videoEventListener != null) {
            videoEventListener.onVideoEnded();
        }
    }

    @Override // com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
    public void onVideoStarted() {
        com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener videoEventListener = ((BuzzMediaViewInternal) this.target).p;
        if (videoEventListener != null) {
            videoEventListener.onVideoStarted();
        }
    }

    /**
     * Dispatches a numbered message to the ad controller held in target. Most codes return null.
     * Code 2 returns TRUE when it defers the request, or the controller's own result otherwise.
     * Any exception during handling is swallowed and yields null.
     */
    public Boolean processMessage(int code, Object data, Object extra) {
        Boolean result = null;
        // Code 9 only sets a static flag, and it is checked before the null-target test, so it
        // works even after code 3 has cleared target.
        if (code == 9) {
            com.fsn.cauly.Y.v.a_4 = true;
            return null;
        }
        com.fsn.cauly.Y.g adController = (com.fsn.cauly.Y.g) this.target;
        if (adController == null) {
            return null;
        }
        ArrayList pendingCodes = adController.j;
        // A failure while handling a message is swallowed and yields no result.
        try {
            switch (code) {
                case 1:
                    // Code 1 builds a fresh config with fixed defaults and installs it on the
                    // controller before applying the map and context, then creates a Handler bound
                    // to the calling thread's Looper.
                    com.fsn.cauly.Y.e adConfig = new com.fsn.cauly.Y.e();
                    adConfig.i = false;
                    adConfig.j = null;
                    adConfig.k = false;
                    adConfig.u = true;
                    adConfig.v_2 = false;
                    adConfig.A = true;
                    adConfig.B = false;
                    adConfig.H = false;
                    adConfig.L = true;
                    adConfig.M = 0L;
                    adConfig.P = 0;
                    adConfig.Q = 0;
                    adController.a = adConfig;
                    adConfig.b = (Context) extra;
                    adConfig.a((HashMap) data);
                    adController.k_3 = new Handler();
                    com.fsn.cauly.Y.e createdConfig = adController.a;
                    if (createdConfig != null) {
                        Context context = createdConfig.b;
                        if (context != null) {
                            // Reads a boolean from the "Default" preferences, with false as the
                            // fallback, and hands it to a task run on AsyncTask's background
                            // executor.
                            boolean enabled = context.getSharedPreferences("Default", Context.MODE_PRIVATE).getBoolean("", false);
                            AsyncTask.execute(new com.fsn.cauly.Y.u(context, enabled));
                        }
                    }
                    break;
                case 2:
                    // If the looked-up value for the config's context is empty, the request is
                    // retried once after 500 ms on the handler and TRUE is returned. If no handler
                    // exists, nothing is retried but TRUE is still returned.
                    if (TextUtils.isEmpty(com.fsn.cauly.Y.v.g(adController.a.b))) {
                        Handler handler = adController.k_3;
                        if (handler != null) {
                            handler.postDelayed(new com.fsn.cauly.Y.f(adController, 0, data, extra), 500L);
                        }
                        result = Boolean.TRUE;
                        break;
                    } else {
                        result = adController.a(data, extra);
                        break;
                    }
                // Code 3 stops everything: it cancels the display task and clears its back
                // reference, cancels the retry timer, marks the config stopped and notifies the
                // container. target is then cleared after the try.
                case 3:
                    adController.b();
                    com.fsn.cauly.Y.q1 displayTask = adController.g;
                    if (displayTask != null) {
                        displayTask.cancel();
                        adController.g.b_3 = null;
                        adController.g = null;
                    }
                    com.fsn.cauly.Y.y retryTimer = adController.h;
                    if (retryTimer != null) {
                        retryTimer.cancel();
                        adController.h = null;
                    }
                    com.fsn.cauly.Y.e stoppedConfig = adController.a;
                    if (stoppedConfig != null) {
                        stoppedConfig.r = true;
                    }
                    com.fsn.cauly.Y.d adContainer = adController.b_3;
                    if (adContainer != null) {
                        adContainer.g();
                        break;
                    }
                    break;
                // Code 5 resumes, with 1800000 ms (30 minutes) measured from the shared timestamp
                // n. After 600000 ms have elapsed, a timer tagged 6 is started for the remaining
                // 1200000 ms; past 30 minutes, a$1(false) runs at once. The int cast fits because
                // the remainder stays below 1800000.
                case 5:
                    com.fsn.cauly.Y.e resumedConfig = adController.a;
                    if (resumedConfig == null) {
                        return null;
                    }
                    resumedConfig.r = false;
                    long elapsed = System.currentTimeMillis() - com.fsn.cauly.Y.g.n;
                    if (elapsed > 1800000) {
                        adController.a$1(false);
                    } else {
                        com.fsn.cauly.Y.y delayTimer = new com.fsn.cauly.Y.y((int) (1800000 - elapsed));
                        delayTimer.b_3 = adController;
                        delayTimer.c_3 = 6;
                        delayTimer.execute();
                    }
                    adController.a(false, false);
                    break;
                // Code 6 marks the config stopped and calls b() but, unlike code 3, leaves the
                // timers and target in place.
                case 6:
                    com.fsn.cauly.Y.e pausedConfig = adController.a;
                    if (pausedConfig != null) {
                        pausedConfig.r = true;
                    }
                    adController.b();
                    break;
                case 7:
                case 19:
                    // Codes 7 and 19 unwrap a WeakReference if one is given, so the config and
                    // container hold the referenced context or object rather than the reference
                    // itself. A cleared reference stores null.
                    if (extra != null) {
                        adController.a.b = (Context) (extra instanceof WeakReference ? ((WeakReference) extra).get() : extra);
                        adController.b_3.a(adController.a.b);
                        com.fsn.cauly.Y.e containerConfig = adController.b_3.a;
                        // Hold the referenced object rather than the weak reference itself.
                        if (extra instanceof WeakReference) {
                            containerConfig.c = ((WeakReference) extra).get();
                        } else {
                            containerConfig.c = extra;
                        }
                    }
                    // The flag i makes this hand-off one-shot: it is cleared before data is passed
                    // to the container, so a repeat message does nothing.
                    if (adController.i) {
                        adController.i = false;
                        ((com.fsn.cauly.Y.a1) adController.b_3).a(data);
                        break;
                    }
                    break;
                case 8:
                    // A null or non-Boolean data value throws here, and the catch turns that into
                    // a null result.
                    adController.a.u = ((Boolean) data).booleanValue();
                    break;
                case 10:
                    String text = (String) data;
                    break;
                // Codes 12 to 14 are handled at once when the config's q is set. Otherwise, the
                // first queued code triggers a$1(true), or a$1(false) when more than 30 minutes
                // have passed and UnsignedKt.a approves the context. Each code is then recorded
                // once, so two code-12 messages leave a single 12 in the list.
                case 12:
                case 13:
                case 14:
                    if (adController.a.q == null) {
                        if (pendingCodes.size() <= 0) {
                            if (System.currentTimeMillis() - com.fsn.cauly.Y.g.n > 1800000 && UnsignedKt.a(adController.a.b)) {
                                adController.a$1(false);
                            } else {
                                adController.a$1(true);
                            }
                        }
                        if (!pendingCodes.contains(Integer.valueOf(code))) {
                            pendingCodes.add(Integer.valueOf(code));
                            break;
                        }
                    } else {
                        adController.a(code, true, false);
                        break;
                    }
                    break;
                case 15:
                    // One-shot as well: the first code 15 after i is set stamps the current time
                    // on the presenter's ad item, if it has one.
                    if (adController.i) {
                        adController.i = false;
                        com.fsn.cauly.Y.d presenter = (i0) adController.b_3;
                        if (presenter.b_3.getAdItem() != null) {
                            presenter.b_3.getAdItem().N = System.currentTimeMillis();
                            break;
                        }
                    }
                    break;
                case 16:
                    ((com.fsn.cauly.Y.x) adController.b_3).b(data);
                    break;
                case 17:
                    ((com.fsn.cauly.Y.x) adController.b_3).a(data);
                    break;
                case 18:
                    // Code 18 runs n1.a once per setting of i, passing no string argument.
                    if (adController.i) {
                        adController.i = false;
                        n1.a(adController.a, adController.m_2, (String) null);
                        break;
                    }
                    break;
            }
        } catch (Exception e) {
            result = null;
        }
        // target is cleared after code 3 even if handling threw, so the controller is always
        // detached once stopped.
        if (code == 3) {
            this.target = null;
        }
        return result;
    }

    public void volumeChange(float volume) {
        // Volume must lie in the closed range 0 to 1, so 1.5 or -0.1 throws before any event is
        // built.
        if (volume < 0.0f || volume > 1.0f) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
        com.iab.omid.library.covi.adsession.a adSession = (com.iab.omid.library.covi.adsession.a) this.target;
        com.fsn.cauly.Y.w.a(adSession);
        JSONObject json = new JSONObject();
        // The array holds the JSON object by reference, so the two fields put into it next are
        // part of the published event.
        Object[] event = new Object[]{"volumeChange", json};
        com.iab.omid.library.covi.utils.c.a(json, "mediaPlayerVolume", Float.valueOf(volume));
        com.iab.omid.library.covi.utils.c.a(json, "deviceVolume", Float.valueOf(com.iab.omid.library.covi.internal.h.c_4().a));
        WebView webView = adSession.e.getWebView();
        // Publishes the event through the ad session's WebView under the name "publishMediaEvent",
        // together with the device volume read from the internal h instance.
        com.iab.omid.library.covi.internal.g.a.a(webView, "publishMediaEvent", event);
    }

    /**
     * Rebinds the preference wrapper to the new store, drops its cached editor and resets the
     * shared state to the given list and index with no current item. It returns the same wrapper
     * instance that target holds.
     */
    public NXPRockPref attach(PreferenceStore store, List list, int index) {
        NXPRockPref pref = (NXPRockPref) this.target;
        pref.mSharedPreferences = store;
        pref.mmSharedPreferencesEditor = null;
        StoreState state = (StoreState) pref.mContext;
        state.items = list;
        state.index = index;
        state.storeClass = store.getClass();
        state.current = null;
        return pref;
    }

    /**
     * Streams a response body into the target file, starting at the byte offset dkl. Reported
     * codes are 30002 for a null response, 30001 for a write or other failure, 30003 for a missing
     * stream, or the response's own code and message when gjv() is false.
     */
    @Override
    public void hnj(hn_2 request, mjg response) {
        if (response == null) {
            hn.hnj((hn) this.target, 30002, "response is empty");
            return;
        }
        InputStream inputStream = null;
        fc body = null;
        try {
            ((hn) this.target).ta = response.gjv();
            if (!((hn) this.target).ta) {
                hn.hnj((hn) this.target, response.qor(), response.sk());
            } else {
                body = response.dkl();
                if (((hn) this.target).ta && body != null) {
                    ((hn) this.target).hn = body.hnj() + ((hn) this.target).dkl;
                    inputStream = body.qor();
                }
                if (inputStream != null) {
                    int bufferSize = com.fsn.cauly.Y.v.aq;
                    byte[] buffer = new byte[bufferSize];
                    long offset = ((hn) this.target).dkl;
                    ((hn) this.target).bug.jip();
                    int buffered = 0;
                    long total = 0;
                    while (true) {
                        // Each read only fills the space left in the buffer, so buffered never
                        // exceeds bufferSize and is flushed when it is full or the body ends.
                        int read = inputStream.read(buffer, buffered, bufferSize - buffered);
                        if (read == -1) {
                            break;
                        }
                        buffered += read;
                        total += read;
                        // Write out every full buffer and the final part of the expected length.
                        if (total % bufferSize == 0 || total == ((hn) this.target).hn - ((hn) this.target).dkl) {
                            // Writes happen under the qor monitor, which is also what allows
                            // notify() below to be called without IllegalMonitorStateException.
                            synchronized (((hn) this.target).qor) {
                                RandomAccessFile randomAccessFile = ((hn) this.target).dnm;
                                int position = Long.valueOf(offset).intValue();
                                ((hn) this.target).bug.uua();
                                try {
                                    randomAccessFile.seek(position);
                                    randomAccessFile.write(buffer, 0, buffered);
                                } catch (Throwable writeError) {
                                    hn.hnj((hn) this.target, 30001, writeError.getMessage());
                                    // A failed write reports 30001 and stops the download, but the
                                    // finally block still closes the stream, the body and the
                                    // response.
                                    return;
                                }
                                // When hnj is set and orl is non-negative, a thread waiting on qor
                                // is woken once the bytes on disk (dkl + total) reach orl.
                                if (((hn) this.target).hnj && ((hn) this.target).orl > -1 && ((hn) this.target).dkl + total >= ((hn) this.target).orl) {
                                    ((hn) this.target).qor.notify();
                                }
                                offset += buffered;
                                buffered = 0;
                            }
                        }
                    }
                } else {
                    hn.hnj((hn) this.target, 30003, "input_stream is empty");
                }
            }
        } catch (Throwable error) {
            hn.hnj((hn) this.target, 30001, error.getMessage());
        } finally {
            // Release the response and finish the download once the whole file is written.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (body != null) {
                    body.close();
                }
                response.close();
                // The download counts as complete only if the response succeeded and the file
                // length equals the expected total hn; a short read leaves it unfinished.
                if (((hn) this.target).ta && ((hn) this.target).gjv.length() == ((hn) this.target).hn) {
                    hn.ta((hn) this.target);
                }
            } catch (Throwable unused) {
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Lifecycle callbacks are not handled inline but wrapped in tasks and handed to
        // Dispatcher2.execute, which receives this adapter and the activity.
        Dispatcher2.execute(new ActivityCreatedTask(this, activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Dispatcher2.execute(new ActivityStoppedTask(this, activity));
    }

    /**
     * Records the activity's class name in a new JSON object. If put fails, an error is logged and
     * the object is returned without that entry.
     */
    public static JSONObject buildActivityInfo(ListAdapter2 listAdapter2, Activity activity) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringFog.decrypt("", ""), activity.getClass().getName());
        } catch (JSONException unused) {
            Logger.error(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        }
        return jSONObject;
    }
}
