/*
 * Runnable whose behavior is chosen by classId, with the four Object fields read in a different
 * way in each mode. Mode 0 notifies a BaseObserver and then observes the first WebView of a list
 * with JSON settings. Mode 1 runs the image post-processor on a bitmap and passes the result on
 * with the Handler. Any other mode starts a GIF share through an in-app browser JavaScript
 * interface, or shows an error toast. Objects passed to the generic constructor must match the
 * casts of their mode, or run throws ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.zenvitec.buzzlib.imageloader.universalimageloader.core.DisplayImageOptions;
import com.zenvitec.buzzlib.imageloader.universalimageloader.core.assist.LoadedFrom;
import com.zenvitec.buzzlib.imageloader.universalimageloader.utils.L;
import com.callalin.nxplay.NXPInAppBrowserActivity;
import com.callalin.nxplay.NXPInAppBrowserActivity$JavaScriptInterface;
import com.callalin.nxplay.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public final class MultiModeTask implements Runnable {

    /**
     * Selects the branch in run. The image-loader constructor always sets 1, and the generic
     * constructor takes the value from its caller.
     */
    public final int classId;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object target;

    public MultiModeTask(com.zenvitec.buzzlib.imageloader.universalimageloader.core.b loader, Bitmap bitmap,
            com.zenvitec.buzzlib.imageloader.universalimageloader.core.c imageInfo, Handler handler) {
        this.classId = 1;
        this.first = loader;
        this.second = bitmap;
        this.third = imageInfo;
        this.target = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                // In mode 0, the target is the observer, second is the WebView list, first is the
                // observed value and third is the JSON settings.
                BaseObserver observer = (BaseObserver) this.target;
                ArrayList webViews = (ArrayList) this.second;
                Object param = this.first;
                observer.observe(param, webViews);
                // Runs after observe and reads index 0, so the list must hold at least one
                // WebView.
                BaseObserver.observeWebView(observer, (JSONObject) this.third, (WebView) webViews.get(0), param);
                break;
            case 1:
                com.zenvitec.buzzlib.imageloader.universalimageloader.core.c imageInfo =
                        (com.zenvitec.buzzlib.imageloader.universalimageloader.core.c) this.third;
                L.d("PostProcess image before displaying [%s]", (String) imageInfo.b);
                DisplayImageOptions displayImageOptions = (DisplayImageOptions) imageInfo.e;
                // The bitmap is post-processed before display, so the processed bitmap, not the
                // original, is passed on below.
                Bitmap bitmapProcess = displayImageOptions.getPostProcessor().process((Bitmap) this.second);
                com.zenvitec.buzzlib.imageloader.universalimageloader.core.b loader =
                        (com.zenvitec.buzzlib.imageloader.universalimageloader.core.b) this.first;
                // The processed bitmap, the loader and LoadedFrom.MEMORY_CACHE are passed together
                // with the Handler held in the target field.
                com.zenvitec.buzzlib.imageloader.universalimageloader.core.d.a(
                        new com.zenvitec.buzzlib.imageloader.universalimageloader.core.a(bitmapProcess, imageInfo, loader,
                                LoadedFrom.MEMORY_CACHE),
                        displayImageOptions.s, (Handler) this.target, loader);
                break;
            default:
                NXPInAppBrowserActivity$JavaScriptInterface jsInterface = (NXPInAppBrowserActivity$JavaScriptInterface) this.target;
                // The request code is set before the URL is checked, so it stays 11 even when the
                // share fails and the toast is shown.
                jsInterface.this$0.mRequestCode = 11;
                String imageUrl = (String) this.first;
                // A null or empty URL only shows the error toast. A non-empty URL is trimmed and
                // stored together with the subject and description before the GIF download starts.
                if (!TextUtils.isEmpty(imageUrl)) {
                    jsInterface.this$0.mShareImageUrl = imageUrl.trim();
                    NXPInAppBrowserActivity activity = jsInterface.this$0;
                    activity.mShareSubject = (String) this.second;
                    activity.mShareDescription = (String) this.third;
                    NXPInAppBrowserActivity._$$Nest$mdownloadGIF(activity);
                    break;
                } else {
                    Toast.makeText(jsInterface.this$0, R.string.gif_share_error, Toast.LENGTH_SHORT).show();
                    break;
                }
        }
    }

    /**
     * Generic constructor for modes other than 1. Note the argument order: target comes first
     * here, unlike the field order.
     */
    public MultiModeTask(Object target, Object first, Serializable second, Object third, int classId) {
        this.classId = classId;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
