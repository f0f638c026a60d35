/*
 * Runs one of many small deferred jobs, picked by the integer kind given to the constructor
 * together with the object the job acts on. run() switches on kind and casts target to the type
 * that branch expects, so a mismatched pair fails with a ClassCastException. Most branches make a
 * few calls on that object, such as registering a lifecycle listener, starting an animation,
 * counting down a latch or queuing a tree-walk task. Kinds 6 and 7 can post this same instance
 * again to keep polling, and kind 11 posts a kind 10 wrapper back through the task's handler. Kind
 * 12 builds a whole landing or interstitial screen for an activity.
 */
package com.fsn.cauly.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestManager;
import com.zenvitec.glide.load.engine.ActiveResources;
import com.zenvitec.vastplayer.internal.presentation.player.VideoPlayerView;
import com.bykv.vk.openvk.hnj.hnj.hn.qor.gjv;
import com.bytedance.sdk.openadsdk.core.mjg.gjv.qor;
import com.fsn.cauly.R;
import com.fsn.cauly.blackdragoncore.LandingActivity;
import com.fsn.cauly.blackdragoncore.contents.BDRichVideoContentView;
import com.fsn.cauly.blackdragoncore.contents.BlinkingTextState;
import com.fsn.cauly.blackdragoncore.contents.BrowserLauncher;
import com.fsn.cauly.blackdragoncore.contents.ImageBannerView;
import com.fsn.cauly.blackdragoncore.contents.RewardView;
import com.iab.omid.library.covi.walking.TreeWalker;
import com.ironsource.adqualitysdk.sdk.ads.u9ac;
import com.callalin.nxplay.NXPInAppBrowserActivity;
import com.callalin.nxplay.NXPIntroActivity;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.NXPOptimizeActivity;
import com.callalin.nxplay.coupon.NXPCouponActivity;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPPlayPointInfoDialog;
import com.callalin.nxplay.network.NXDownloadManager;
import com.callalin.nxplay.util.NXPRockPref;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import kotlin.ResultKt;

import kr.co.dorlaro.coviad.VastParser;

import org.brotli.dec.IntReader;

public final class TaskRunner2
  implements Runnable
{
  /**
   * Selects the branch in run(). Kinds 0 to 28 have their own cases, and any other value falls to
   * the default branch, which treats target as a NXPPlayPointInfoDialog.
   */
  public final int kind;
  /**
   * The object the chosen branch acts on. For kind 6 it is a WeakReference to the view, and for
   * kind 10 it is another TaskRunner2 whose own target is the BackgroundTask.
   */
  public final Object target;
  
  /**
   * Takes the target first and the kind second; both fields are final, so one instance can be
   * posted any number of times and always repeats the same job.
   */
  public TaskRunner2(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final void run()
  {
    switch (this.kind)
    {
    case 0: 
    {
      // The stored surfaceHolder is replayed into surfaceCreated only while the settings object
      // has not been released.
      SoundSettings settings = (SoundSettings)this.target;
      if (!settings.released) {
        settings.surfaceCreated(settings.surfaceHolder);
      }
      return;
    }
    case 1: 
    {
      RequestManager requestManager = (RequestManager)this.target;
      // The manager is registered as a listener on its own lifecycle, so it receives that
      // lifecycle's callbacks from this point on.
      requestManager.lifecycle.addListener(requestManager);
      return;
    }
    case 2: 
    {
      NXPModel model = (NXPModel)this.target;
      // This branch has no exit. The inner loop blocks in remove() and passes each dequeued
      // reference to cleanupActiveReference. An interrupt is re-asserted on the thread and the
      // outer loop goes back to waiting, so it must run on a thread of its own.
      for (;;)
      {
        try
        {
          for (;;)
          {
            model.cleanupActiveReference((com.bumptech.glide.load.engine.ActiveResources.ResourceWeakReference)((ReferenceQueue)model.mPlayLockInitLoader).remove());
          }
        }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
        }
      }
    }
    case 3: 
    {
      com.zenvitec.buzzlib.imageloader.universalimageloader.core.d loadTask = (com.zenvitec.buzzlib.imageloader.universalimageloader.core.d)this.target;
      loadTask.n.onLoadingCancelled(loadTask.i, loadTask.k.getWrappedView());
      return;
    }
    case 4: 
    {
      // The same listener registration as kind 1, for the other RequestManager class.
      com.zenvitec.glide.RequestManager requestManager = (com.zenvitec.glide.RequestManager)this.target;
      requestManager.lifecycle.addListener(requestManager);
      return;
    }
    case 5: 
    {
      ActiveResources activeResources = (ActiveResources)this.target;
      // Unlike kind 2, this loop ends once isShutdown is set. The flag is checked only between
      // remove() calls, so a thread blocked in remove() leaves the loop only after a reference is
      // enqueued or the thread is interrupted.
      while (!activeResources.isShutdown)
      {
        try
        {
          activeResources.cleanupActiveReference((ActiveResources.ResourceWeakReference)activeResources.resourceReferenceQueue.remove());
        }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
        }
      }
      return;
    }
    case 6: 
    {
      // The view is held through a WeakReference, so this poll does not keep it alive. A cleared
      // reference or a released view ends the polling for good.
      VideoPlayerView view = (VideoPlayerView)((WeakReference)this.target).get();
      if (view != null && !view.isReleased)
      {
        VideoPlayerView._access$updateProgress(view);
        // While the view is playing, this same runnable is posted again every 250 ms, about four
        // progress updates a second. Once playback stops, the chain ends until something posts it
        // again.
        if (view.isPlaying) {
          view.mainHandler.postDelayed(this, 250L);
        }
      }
      return;
    }
    case 7: 
    {
      qor player = (qor)this.target;
      // When gjv.hnj(player) returns null nothing is done at all, and no repost is scheduled
      // either.
      if (gjv.hnj(player) != null)
      {
        long position = player.oj();
        // Stall tracking runs only when the position is above zero, player.dkl() holds and
        // gjv.hn(player) is not Long.MIN_VALUE.
        if (position > 0L && player.dkl() && gjv.hn(player) != Long.MIN_VALUE)
        {
          // reports buffering start (701) while the position stalls and buffering end (702) once it moves again
          try
          {
            if (gjv.hn(player) == position)
            {
              // The 701 event is sent only while gjv.qor(player) is false and gjv.gjv(player) is
              // at least 400. The flag is then set to true, so one stall is reported once until
              // the position moves.
              if (!gjv.qor(player) && gjv.gjv(player) >= 400L)
              {
                gjv.hnj(player, 701, 800);
                gjv.hnj(player, true);
              }
              gjv.hnj(player, gjv.gjv(player) + gjv.sk(player));
            }
            else
            {
              // When the position has moved, the 702 event and its follow-up calls run only if a
              // stall had been reported. After that the stall value and the flag are reset to 0
              // and false.
              if (gjv.qor(player))
              {
                gjv.hn(player, gjv.dkl(player) + gjv.gjv(player));
                gjv.hnj(player, 702, 800);
                gjv.dkl(player);
                gjv.dse(player);
              }
              gjv.hnj(player, 0L);
              gjv.hnj(player, false);
            }
          }
          catch (Throwable e)
          {
            // Any failure in the stall bookkeeping is swallowed, so the progress reporting and
            // rescheduling below still run.
            e.getMessage();
          }
        }
        // Progress is handled only when player.uua() is positive. The three-argument call fires
        // only when the position differs from the stored one, and the stored position is then
        // updated.
        if (player.uua() > 0L)
        {
          if (gjv.hn(player) != position) {
            gjv.hnj(player, position, player.uua());
          }
          gjv.qor(player, position);
        }
        // While player.hn() is false the runnable posts itself again through gjv.aq(player), if
        // that is non-null. Once it is true, a final call passes uua() as both values and no
        // repost is made.
        if (!player.hn())
        {
          if (gjv.aq(player) != null) {
            gjv.aq(player).postDelayed(this, gjv.sk(player));
          }
        }
        else
        {
          gjv.hnj(player, player.uua(), player.uua());
        }
      }
      return;
    }
    case 8: 
    {
      GifAnimationDrawable drawable = (GifAnimationDrawable)this.target;
      // readContents parses the whole stream before any frame is read, so the stream can be closed
      // right after. A failure to close is ignored.
      GifDecoder decoder = drawable.decoder;
      decoder.readContents();
      try
      {
        decoder.inputStream.close();
      }
      catch (Exception e) {}
      int frameCount = drawable.decoder.frameCount;
      // The loop starts at index 1, so only the frames after the first are added here as
      // BitmapDrawables.
      for (int index = 1; index < frameCount; index++)
      {
        drawable.frameBitmap = drawable.decoder.getFrame(index);
        GifDecoder frameDecoder = drawable.decoder;
        // The delay is reset to -1 and replaced only for an in-range index, so an out-of-range
        // frame would get -1. The loop bound keeps the index in range.
        frameDecoder.delay = -1;
        if (index >= 0 && index < frameDecoder.frameCount) {
          frameDecoder.delay = ((GifDecoder.GifFrame)frameDecoder.frames.elementAt(index)).delay;
        }
        int delay = frameDecoder.delay;
        drawable.addFrame(new BitmapDrawable(drawable.frameBitmap), delay);
      }
      // Clearing the decoder after the last frame leaves the drawable holding only the frames it
      // added.
      drawable.decoder = null;
      return;
    }
    case 9: 
    {
      AdPopupDialog dialog = (AdPopupDialog)this.target;
      try
      {
        // A finishing activity gets cancel() instead of dismiss(), and a dialog that is not
        // showing is left alone. Any exception, including a context that is not an Activity, is
        // logged rather than thrown.
        if (((Activity)dialog.adConfig.context).isFinishing()) {
          dialog.cancel();
        } else if (dialog.isShowing()) {
          dialog.dismiss();
        }
      }
      catch (Exception e)
      {
        CaulyHelper.writeLog(5, "dialog dismiss:" + e.getMessage());
        ResultKt.a(4, e.getMessage());
      }
      return;
    }
    case 10: 
    {
      // The target is the kind 11 runner, and its target is the task. onFinished is skipped if the
      // task was cancelled while it ran in the background.
      BackgroundTask task = (BackgroundTask)((TaskRunner2)this.target).target;
      if (!task.cancelled) {
        task.onFinished();
      }
      return;
    }
    case 11: 
    {
      BackgroundTask task = (BackgroundTask)this.target;
      // A threadPriority of -1 leaves the current thread's priority unchanged.
      if (task.threadPriority != -1) {
        Thread.currentThread().setPriority(task.threadPriority);
      }
      task.runInBackground();
      // Wrapping this runner in a kind 10 runner and posting it through the task's handler makes
      // onFinished run on that handler's thread, and only after runInBackground has returned.
      task.handler.post(new TaskRunner2(this, 10));
      return;
    }
    case 12: 
    {
      LandingActivity activity = (LandingActivity)this.target;
      // landingType picks what is built. "landing" builds a LandingView, "interstitial" builds a
      // PopupContainer, and any other value finishes the activity. Both comparisons ignore case.
      if ("landing".equalsIgnoreCase(activity.landingType))
      {
        AdConfig config = activity.adConfig;
        AdInfo2 adItem = activity.adItem;
        LandingView landingView = new LandingView(activity);
        // previousOrientation starts at -2 and is replaced below only when config.context is an
        // Activity.
        landingView.previousOrientation = -2;
        landingView.setListener(activity);
        activity.setContentView(landingView);
        landingView.adItem = adItem;
        landingView.adConfig = config;
        if (adItem != null) {
          // With a null adItem no content view is created, so the landing view stays empty and no
          // 103 event is sent.
          landingView.contentView = RewardView.create(config, adItem, RewardView.AdType2.Landing);
        }
        RewardView contentView = landingView.contentView;
        if (contentView != null)
        {
          contentView.setListener(landingView);
          landingView.transition = adItem.transition;
          String contentType = adItem.contentType;
          if (contentType != null && contentType.equals("richvideo"))
          {
            // The rich video elements are parsed from landingUrl, and the first element whose type
            // is "frame" sets the content size.
            RichVideoParser.parse(adItem, adItem.landingUrl);
            ArrayList elements = adItem.elements;
            if (elements != null)
            {
              RichVideoElement frame = null;
              Iterator iterator = elements.iterator();
              while (iterator.hasNext())
              {
                RichVideoElement element = (RichVideoElement)iterator.next();
                if (!TextUtils.isEmpty(element.type) && element.type.equals("frame"))
                {
                  frame = element;
                  break;
                }
              }
              showRichVideo:
              {
                // Without a frame element, nothing is built for rich video, but the 103 event
                // below is still sent.
                if (frame != null)
                {
                  float scale;
                  // The scale fits a 720x1280 design to the screen. A 1080x1920 portrait screen
                  // has a ratio of exactly 1.7777778, so the scale is 1920/1280 = 1.5. A taller
                  // 1080x2400 screen uses the width instead, 1080/720 = 1.5. A 1920x1080 landscape
                  // screen uses 1920/1280 = 1.5.
                  if (DisplayUtils.getScreenHeight(config.context) > DisplayUtils.getScreenWidth(config.context))
                  {
                    if (!(1.7777778F >= (float)DisplayUtils.getScreenHeight(config.context) / DisplayUtils.getScreenWidth(config.context))) {
                      scale = DisplayUtils.getScreenWidth(config.context) / 720.0F;
                    } else {
                      scale = DisplayUtils.getScreenHeight(config.context) / 1280.0F;
                    }
                  }
                  else
                  {
                    scale = DisplayUtils.getScreenWidth(config.context) / 1280.0F;
                  }
                  double ratio = scale;
                  // The frame size is multiplied by the scale and truncated, so a 720x1280 frame
                  // at 1.5 becomes 1080x1920.
                  Point point = new Point((int)(frame.width * ratio), (int)(frame.height * ratio));
                  RelativeLayout.LayoutParams params = AdTracker.matchParentParams();
                  landingView.container = AdTracker.createLayout(config.context, params);
                  ((BDRichVideoContentView)landingView.contentView).setNativeAdListener(landingView);
                  landingView.contentView.setContentSize(point);
                  landingView.container.addView(landingView.contentView, params);
                  if (!adItem.visibleOnLoad) {
                    landingView.contentView.setVisibility(View.INVISIBLE);
                  }
                  landingView.richVideoProgress = new ProgressBar(config.context, null, android.R.attr.progressBarStyleLarge);
                  RelativeLayout.LayoutParams progressParams = AdTracker.wrapContentParams();
                  progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                  landingView.richVideoProgress.setLayoutParams(progressParams);
                  landingView.container.addView(landingView.richVideoProgress);
                  Context context = config.context;
                  if (context instanceof Activity)
                  {
                    Activity hostActivity = (Activity)context;
                    landingView.previousOrientation = hostActivity.getResources().getConfiguration().orientation;
                    // The current orientation is saved first and then portrait (1) is requested.
                    // If the activity is already finishing, the labelled break skips loading,
                    // showing, the policy and the report.
                    hostActivity.setRequestedOrientation(1);
                    if (hostActivity.isFinishing()) {
                      break showRichVideo;
                    }
                  }
                  BDRichVideoContentView richVideoView = (BDRichVideoContentView)landingView.contentView;
                  // load() runs only when the view has no adItem yet, so content that was already
                  // loaded is not loaded twice. prepare() is called in both cases.
                  if (richVideoView.adItem == null)
                  {
                    richVideoView.adItem = adItem;
                    richVideoView.load();
                  }
                  ((BDRichVideoContentView)landingView.contentView).prepare();
                  ResultKt.a(5, "Show RichVideo popup dialog");
                  landingView.addView(landingView.container);
                  AdPolicy.getInstance().apply(config, adItem);
                  AdEventReporter.report(config, adItem, (ReportListener)null);
                }
              }
            }
          }
          else
          {
            landingView.adConfig = config;
            Context layoutContext = config.context;
            // The container is created here only when config.context is an Activity.
            if (layoutContext instanceof Activity) {
              landingView.container = AdTracker.createLayout(layoutContext, AdTracker.matchParentParams());
            }
            if (contentView instanceof BrowserLauncher)
            {
              Activity hostActivity = (Activity)config.context;
              Window window;
              int titleBarHeight;
              // The title bar height is the gap between the top of the visible display frame and
              // the top of the content view. A content top of 80 and a frame top of 24 give 56,
              // and 0 is used when there is no activity or window.
              if (hostActivity != null && (window = hostActivity.getWindow()) != null)
              {
                Rect rect = new Rect();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
                int top = rect.top;
                titleBarHeight = window.findViewById(android.R.id.content).getTop() - top;
              }
              else
              {
                titleBarHeight = 0;
              }
              // Browser content is made shorter by the title bar and the 41.5dp toolbar. On a
              // 1920px screen with a 56px title bar and a toolbar that converts to 109px, it gets
              // 1755px.
              landingView.container.addView(contentView,
                  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(config.context) - titleBarHeight - DisplayUtils.dpToPx(config.context, 41.5F)));
            }
            else
            {
              landingView.container.addView(contentView, AdTracker.matchParentParams());
            }
            landingView.addView(landingView.container);
            // The spinner is centred over the content.
            if (contentView.needsProgressBar())
            {
              landingView.progressBar = new ProgressBar(config.context, null, android.R.attr.progressBarStyleLarge);
              RelativeLayout.LayoutParams params = AdTracker.wrapContentParams();
              params.addRule(RelativeLayout.CENTER_IN_PARENT);
              landingView.progressBar.setLayoutParams(params);
              landingView.container.addView(landingView.progressBar);
            }
            // Content without its own controls gets either a bottom toolbar (browser content) or a
            // hidden corner close button. In both cases its loading is then started through a
            // DisplayTask.
            if (!contentView.hasOwnControls())
            {
              if (contentView instanceof BrowserLauncher)
              {
                // bottom toolbar with back, forward, reload and close buttons
                LinearLayout toolbar = new LinearLayout(config.context);
                toolbar.setOrientation(LinearLayout.VERTICAL);
                toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(config.context, 41.5F)));
                View divider = new View(config.context);
                divider.setBackgroundColor(Color.parseColor("#cecece"));
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(config.context, 1.0F));
                LinearLayout buttonBar = new LinearLayout(config.context);
                buttonBar.setBackgroundColor(Color.parseColor("#f8f8f8"));
                buttonBar.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(config.context, 41.0F));
                // The buttons are centred vertically. The four groups weigh 0.25 each against the
                // weight sum of 1.0.
                buttonBarParams.gravity = Gravity.CENTER_VERTICAL;
                buttonBar.setWeightSum(1.0F);
                ViewGroup backGroup = new RelativeLayout(config.context);
                LinearLayout.LayoutParams backGroupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                backGroupParams.weight = 0.25F;
                landingView.backButton = new ImageButton(config.context);
                RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(config.context,
                    9.0F), DisplayUtils.dpToPx(config.context, 16.0F));
                backButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                landingView.backButton.setLayoutParams(backButtonParams);
                backGroup.addView(landingView.backButton);
                View backTouchArea = new View(config.context);
                // The click handler tells the buttons apart by view id: 3 is back, 4 forward, 5
                // reload and 1 close. The listener is set on the invisible 30dp touch areas, not
                // on the small image buttons, so the tap target is larger than the icon.
                backTouchArea.setId(3);
                backTouchArea.setOnClickListener(landingView);
                RelativeLayout.LayoutParams touchAreaParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(config.context,
                    30.0F), DisplayUtils.dpToPx(config.context, 30.0F));
                touchAreaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                backTouchArea.setLayoutParams(touchAreaParams);
                backGroup.addView(backTouchArea);
                ViewGroup forwardGroup = new RelativeLayout(config.context);
                LinearLayout.LayoutParams forwardGroupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                forwardGroupParams.weight = 0.25F;
                landingView.forwardButton = new ImageButton(config.context);
                RelativeLayout.LayoutParams forwardButtonParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(config.context,
                    9.0F), DisplayUtils.dpToPx(config.context, 16.0F));
                forwardButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                landingView.forwardButton.setLayoutParams(forwardButtonParams);
                forwardGroup.addView(landingView.forwardButton);
                View forwardTouchArea = new View(config.context);
                forwardTouchArea.setId(4);
                forwardTouchArea.setOnClickListener(landingView);
                // The same touchAreaParams object is given to all four touch areas, each inside
                // its own RelativeLayout parent.
                forwardTouchArea.setLayoutParams(touchAreaParams);
                forwardGroup.addView(forwardTouchArea);
                ViewGroup reloadGroup = new RelativeLayout(config.context);
                LinearLayout.LayoutParams reloadGroupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                reloadGroupParams.weight = 0.25F;
                landingView.reloadButton = new ImageButton(config.context);
                RelativeLayout.LayoutParams reloadButtonParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(config.context,
                    16.0F), DisplayUtils.dpToPx(config.context, 16.0F));
                reloadButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                landingView.reloadButton.setLayoutParams(reloadButtonParams);
                reloadGroup.addView(landingView.reloadButton);
                View reloadTouchArea = new View(config.context);
                reloadTouchArea.setId(5);
                reloadTouchArea.setOnClickListener(landingView);
                reloadTouchArea.setLayoutParams(touchAreaParams);
                reloadGroup.addView(reloadTouchArea);
                ViewGroup closeGroup = new RelativeLayout(config.context);
                LinearLayout.LayoutParams closeGroupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                closeGroupParams.weight = 0.25F;
                landingView.closeButton = new ImageButton(config.context);
                RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(config.context,
                    13.5F), DisplayUtils.dpToPx(config.context, 13.5F));
                closeButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                landingView.closeButton.setLayoutParams(closeButtonParams);
                closeGroup.addView(landingView.closeButton);
                View closeTouchArea = new View(config.context);
                closeTouchArea.setId(1);
                closeTouchArea.setOnClickListener(landingView);
                closeTouchArea.setLayoutParams(touchAreaParams);
                closeGroup.addView(closeTouchArea);
                buttonBar.addView(backGroup, backGroupParams);
                buttonBar.addView(forwardGroup, forwardGroupParams);
                buttonBar.addView(reloadGroup, reloadGroupParams);
                buttonBar.addView(closeGroup, closeGroupParams);
                toolbar.addView(divider, dividerParams);
                toolbar.addView(buttonBar, buttonBarParams);
                RelativeLayout.LayoutParams toolbarParams = AdTracker.wrapContentParams();
                // The toolbar is pinned to the bottom of the container.
                toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                landingView.container.addView(toolbar, toolbarParams);
              }
              else
              {
                RelativeLayout.LayoutParams params = AdTracker.wrapContentParams();
                // The close button sits at the top right, inset 7dp.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                int rightMargin = DisplayUtils.dpToPx(landingView.getContext(), 7.0F);
                params.setMargins(0, DisplayUtils.dpToPx(config.context, 7.0F), rightMargin, 0);
                (landingView.cornerCloseButton = AdTracker.createCloseButton(landingView.getContext(), landingView.closeIcon, params)).setPadding(0, 0, 0, 0);
                // The corner button starts invisible. It uses id 1, like the toolbar's close area,
                // so both reach the same close case in the click handler.
                landingView.cornerCloseButton.setVisibility(View.INVISIBLE);
                landingView.container.addView(landingView.cornerCloseButton);
                landingView.cornerCloseButton.setId(1);
                landingView.cornerCloseButton.setOnClickListener(landingView);
              }
              // The DisplayTask of kind 5 runs with config.threadPriority and reports to
              // landingView as its listener. The reference is kept in landingView.loadTask.
              DisplayTask loadTask = new DisplayTask(landingView, 5);
              landingView.loadTask = loadTask;
              loadTask.threadPriority = config.threadPriority;
              loadTask.listener = landingView;
              loadTask.execute();
            }
            Context orientationContext = config.context;
            if (orientationContext instanceof Activity)
            {
              Activity hostActivity = (Activity)orientationContext;
              landingView.previousOrientation = hostActivity.getResources().getConfiguration().orientation;
              AdInfo2 item = landingView.adItem;
              if (item != null)
              {
                String itemType = item.contentType;
                // Video items and items without an orientation keep the current orientation.
                // portrait_fix, or content that requires portrait, requests portrait (1).
                // landscape_fix requests landscape (0). allow_orientation_change leaves rotation
                // free, and any other value calls DisplayUtils.lockOrientation.
                if (itemType != null && item.orientation != null && !itemType.equalsIgnoreCase("video"))
                {
                  if (!landingView.adItem.orientation.equalsIgnoreCase("portrait_fix") && !contentView.requiresPortrait())
                  {
                    if (landingView.adItem.orientation.equalsIgnoreCase("landscape_fix")) {
                      hostActivity.setRequestedOrientation(0);
                    } else if (!landingView.adItem.orientation.equalsIgnoreCase("allow_orientation_change")) {
                      DisplayUtils.lockOrientation(config.context);
                    }
                  }
                  else
                  {
                    hostActivity.setRequestedOrientation(1);
                  }
                }
              }
            }
            Context showContext = config.context;
            // Content is loaded only inside a live Activity. With the "coververtical" transition,
            // the container is first animated over the full screen height.
            if (showContext instanceof Activity && !((Activity)showContext).isFinishing())
            {
              if ("coververtical".equals(landingView.transition)) {
                TransitionHelper.coverVertical(landingView.container, DisplayUtils.getScreenHeight(config.context));
              }
              AdInfo2 item = landingView.adItem;
              // As in the rich video path, load() runs only when the content view has no adItem
              // yet.
              if (item != null && contentView.adItem == null)
              {
                contentView.adItem = item;
                contentView.load();
              }
            }
            else
            {
              // the page cannot be shown here, so open the landing url in a browser instead
              String landingUrl = landingView.adItem.landingUrl;
              // Only URLs that start with "http" are opened, which lets both http and https
              // through.
              if (landingUrl != null && landingUrl.startsWith("http"))
              {
                Context browserContext = config.context;
                AdInfo2 item = landingView.adItem;
                BrowserLauncher.open(browserContext, item, item.landingUrl, "", config.browserMode);
              }
            }
          }
          if (landingView.adItem != null) {
            // Event 103 is sent for any non-null adItem once its content view exists. This
            // includes rich video with no frame and the browser fallback.
            landingView.adConfig.notifyEvent(103, null, null);
          }
        }
      }
      else if ("interstitial".equalsIgnoreCase(activity.landingType))
      {
        AdConfig config = activity.adConfig;
        AdInfo2 adItem = activity.adItem;
        RewardView contentView = activity.contentView;
        PopupContainer popup = new PopupContainer(config);
        popup.scale = 1.0D;
        popup.miniMode = false;
        popup.context = config.context;
        ResultKt.a(5, "Created popup container");
        // popup.context is first set from config.context and then replaced by this activity, so
        // the later calls that use popup.context get the activity.
        popup.context = activity;
        adItem.closeRequested = false;
        popup.listener = activity;
        popup.contentView = contentView;
        if ("variable".equalsIgnoreCase(contentView.getAdItem().sizeMode))
        {
          popup.miniMode = false;
          int width = popup.contentView.getAdItem().width;
          int height = popup.contentView.getAdItem().height;
          if (width > 0 && height > 0)
          {
            int scaledWidth;
            int scaledHeight;
            // Sizes that do not fit 660x1170 are divided by the integer part of the larger ratio
            // plus one. For 1980x1170, the width ratio of 3.0 gives a divisor of 4, so the size
            // becomes 495x292.
            if (height <= 1170 && width <= 660)
            {
              scaledWidth = width;
              scaledHeight = height;
            }
            else
            {
              float heightRatio = (float)height / 1170;
              float widthRatio = (float)width / 660;
              if (widthRatio > heightRatio)
              {
                int divisor = (int)widthRatio + 1;
                scaledWidth = width / divisor;
                scaledHeight = height / divisor;
              }
              else
              {
                int divisor = (int)heightRatio + 1;
                scaledWidth = width / divisor;
                scaledHeight = height / divisor;
              }
            }
            // grow the size in steps of 10 while it keeps the aspect ratio and fits in 660x1170
            int remaining = 660 - scaledWidth;
            width = scaledWidth;
            height = scaledHeight;
            int step = 10;
            while (step < remaining)
            {
              int candidateWidth = scaledWidth + step;
              int candidateHeight = (int)((float)(candidateWidth * scaledHeight) / scaledWidth);
              if (1170 < candidateHeight) {
                break;
              }
              step += 10;
              width = candidateWidth;
              height = candidateHeight;
            }
            popup.showPopup(width, height, 70, 70, 5);
            return;
          }
          // A variable size with a zero or negative width or height falls back to full screen.
          popup.showFullScreen();
        }
        else if ("popup_mini".equals(popup.contentView.getAdItem().displayType))
        {
          popup.miniMode = true;
          // Mini popups always use a fixed 550x940 size, whatever the ad reports.
          popup.showPopup(550, 940, 90, 90, 0);
        }
        else if ("popup_richvideo".equals(popup.contentView.getAdItem().displayType))
        {
          popup.miniMode = false;
          RewardView popupContent = popup.contentView;
          if (popupContent != null)
          {
            AdInfo2 item = popupContent.getAdItem();
            // The elements are parsed from richVideoData only when the item has none yet, so an
            // item that was already parsed is reused.
            if (item != null && item.elements == null) {
              RichVideoParser.parse(item, item.richVideoData);
            }
            if (item != null)
            {
              ArrayList elements = item.elements;
              if (elements != null)
              {
                RichVideoElement frame = null;
                Iterator iterator = elements.iterator();
                while (iterator.hasNext())
                {
                  RichVideoElement element = (RichVideoElement)iterator.next();
                  if (!TextUtils.isEmpty(element.type) && element.type.equals("frame"))
                  {
                    frame = element;
                    break;
                  }
                }
                // Without a frame element the popup is never shown, and the branch returns with
                // nothing displayed.
                if (frame == null) {
                  return;
                }
                float scale;
                // The same scale rule as the landing rich video: a 720x1280 design fitted to the
                // screen, giving 1.5 on a 1080x1920 portrait screen.
                if (DisplayUtils.getScreenHeight(popup.adConfig.context) > DisplayUtils.getScreenWidth(popup.adConfig.context))
                {
                  if (!(1.7777778F >= (float)DisplayUtils.getScreenHeight(popup.adConfig.context) / DisplayUtils.getScreenWidth(popup.adConfig.context))) {
                    scale = DisplayUtils.getScreenWidth(popup.adConfig.context) / 720.0F;
                  } else {
                    scale = DisplayUtils.getScreenHeight(popup.adConfig.context) / 1280.0F;
                  }
                }
                else
                {
                  scale = DisplayUtils.getScreenWidth(popup.adConfig.context) / 1280.0F;
                }
                double ratio = scale;
                Point point = new Point((int)(frame.width * ratio), (int)(frame.height * ratio));
                RelativeLayout.LayoutParams params = AdTracker.matchParentParams();
                RelativeLayout layout = AdTracker.createLayout(popup.context, params);
                layout.setBackgroundColor(-16777216);
                ((BDRichVideoContentView)popup.contentView).setNativeAdListener(popup);
                popup.contentView.setContentSize(point);
                popup.contentView.setListener(popup);
                layout.addView(popup.contentView, params);
                Activity hostActivity = (Activity)popup.context;
                // The requested orientation is saved here, whereas the landing path saves the
                // configuration's current orientation.
                popup.previousOrientation = hostActivity.getRequestedOrientation();
                DisplayUtils.lockOrientation(popup.context);
                // previousOrientation is already saved and the orientation locked before this
                // check, so a finishing activity returns without showing a dialog.
                if (hostActivity.isFinishing()) {
                  return;
                }
                ((BDRichVideoContentView)popup.contentView).prepare();
                if (!item.visibleOnLoad) {
                  popup.contentView.setVisibility(View.INVISIBLE);
                }
                popup.progressBar = new ProgressBar(popup.context, null, android.R.attr.progressBarStyleLarge);
                RelativeLayout.LayoutParams progressParams = AdTracker.wrapContentParams();
                progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                popup.progressBar.setLayoutParams(progressParams);
                layout.addView(popup.progressBar);
                ResultKt.a(5, "Show popup dialog");
                CaulyHelper.showDialog(layout, popup.adConfig, popup.getDialogOptions());
                // The orientation rules match the landing path: portrait_fix or content that needs
                // portrait requests portrait, landscape_fix requests landscape, and any other
                // value except allow_orientation_change calls lockOrientation.
                if (item.orientation != null && !item.displayType.equalsIgnoreCase("popup_customplayer"))
                {
                  if (!item.orientation.equalsIgnoreCase("portrait_fix") && !popupContent.requiresPortrait())
                  {
                    if (item.orientation.equalsIgnoreCase("landscape_fix")) {
                      hostActivity.setRequestedOrientation(0);
                    } else if (!item.orientation.equalsIgnoreCase("allow_orientation_change")) {
                      DisplayUtils.lockOrientation(popup.context);
                    }
                  }
                  else
                  {
                    hostActivity.setRequestedOrientation(1);
                  }
                }
                popup.attachContent(layout, popupContent, item, true);
                Iterator videoIterator = elements.iterator();
                while (videoIterator.hasNext())
                {
                  RichVideoElement element = (RichVideoElement)videoIterator.next();
                  if (!TextUtils.isEmpty(element.type) && element.type.equals("video")) {
                    break;
                  }
                }
                popup.completeShow();
                return;
              }
            }
          }
        }
        else
        {
          popup.miniMode = false;
          popup.showFullScreen();
        }
      }
      else
      {
        // An unknown landing type closes the activity right away, and nothing is built.
        activity.finish();
      }
      return;
    }
    case 13: 
    {
      BDRichVideoContentView.RichVideoWebInterface webInterface = (BDRichVideoContentView.RichVideoWebInterface)this.target;
      // The parent's children are scanned, and the view is removed only if it is still a child
      // there. A repeated run, or a view that was already removed, changes nothing.
      for (int index = 0; index < webInterface.parent.getChildCount(); index++)
      {
        if (webInterface.parent.getChildAt(index).equals(webInterface.view))
        {
          webInterface.parent.removeView(webInterface.view);
          break;
        }
      }
      return;
    }
    case 14: 
    {
      ImageBannerView bannerView = (ImageBannerView)((DisplayTask)this.target).owner;
      // 49395 is the id of the sponsor marker, so it is added only once
      if (bannerView.container.findViewById(49395) == null)
      {
        int left = bannerView.contentView.getLeft();
        int top = bannerView.contentView.getTop();
        ImageView marker = new ImageView(bannerView.getContext());
        marker.setId(49395);
        RelativeLayout.LayoutParams params;
        // A content view no larger than 70dp in both directions gets a 13x10dp marker, and a
        // larger one gets 23x17dp.
        if (bannerView.contentView.getHeight() <= DisplayUtils.dpToPx(bannerView.getContext(), 70.0F)
            && bannerView.contentView.getWidth() <= DisplayUtils.dpToPx(bannerView.getContext(), 70.0F))
        {
          params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(bannerView.getContext(), 13.0F),
              DisplayUtils.dpToPx(bannerView.getContext(), 10.0F));
        }
        else
        {
          params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(bannerView.getContext(), 23.0F),
              DisplayUtils.dpToPx(bannerView.getContext(), 17.0F));
        }
        params.leftMargin = DisplayUtils.dpToPx(bannerView.getContext(), 4.0F) + left;
        // The marker sits 4dp in from the bottom-left corner of the content. With the content's
        // top at 0, a height of 300px and a 45px marker, topMargin is 255px minus 4dp.
        params.topMargin = bannerView.contentView.getHeight() + top - params.height - DisplayUtils.dpToPx(bannerView.getContext(), 4.0F);
        bannerView.container.addView(marker, params);
        // If setting the image or the click listener fails, the error is logged and the marker
        // view stays in the container.
        try
        {
          marker.setScaleType(ImageView.ScaleType.FIT_XY);
          marker.setImageResource(R.drawable.ad_marker);
          marker.setOnClickListener(new ClickDispatcher(bannerView, 1));
        }
        catch (Exception e)
        {
          CaulyHelper.writeLog(3, "fail to load sponsor image.");
          CaulyHelper.writeLog(5, e.getMessage());
        }
      }
      return;
    }
    case 15: 
      ((BlinkingTextState)this.target).blink();
      return;
    case 16: 
    {
      VastParser walkerState = ((TreeWalker)this.target).g;
      NXPRockPref taskQueue = (NXPRockPref)walkerState.vastAd;
      // A new task is built from the walker state and appended to the deque. It starts at once
      // only when mmSharedPreferencesEditor is null; otherwise it waits until executeNextTask
      // reaches it.
      com.iab.omid.library.covi.walking.async.b task = new com.iab.omid.library.covi.walking.async.d(walkerState);
      task.taskQueue = taskQueue;
      ((ArrayDeque)taskQueue.mSharedPreferences).add(task);
      if (taskQueue.mmSharedPreferencesEditor == null) {
        taskQueue.executeNextTask();
      }
      return;
    }
    case 17: 
    {
      IntReader walkerState = ((com.iab.omid.library.unity3d.walking.TreeWalker)this.target).g;
      AdInfo2.PromotionParams taskQueue = (AdInfo2.PromotionParams)walkerState.intBuffer;
      // The same enqueue pattern, with pendingTasks as the deque and currentTask deciding whether
      // executeNextTask starts the new task now.
      com.iab.omid.library.unity3d.walking.async.b task = new com.iab.omid.library.unity3d.walking.async.d(walkerState);
      task.a_3 = taskQueue;
      ((ArrayDeque)taskQueue.pendingTasks).add(task);
      if (taskQueue.currentTask == null) {
        taskQueue.executeNextTask();
      }
      return;
    }
    case 18: 
      try
      {
        // The returned user agent string is discarded, and any Throwable from the call is
        // swallowed.
        WebSettings.getDefaultUserAgent((Context)this.target);
      }
      catch (Throwable e) {}
      return;
    case 19: 
    {
      com.iab.omid.library.vungle.devicevolume.d volumeObserver = (com.iab.omid.library.vungle.devicevolume.d)this.target;
      AudioManager audioManager = volumeObserver.c;
      int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      // The volume is the current music stream level over its maximum, so 7 of 15 gives about
      // 0.467. A zero maximum or a zero level gives 0, and a ratio above 1 leaves 1.0.
      float volume = 1.0F;
      if (streamMaxVolume > 0 && streamVolume > 0)
      {
        float ratio = (float)streamVolume / streamMaxVolume;
        if (!(ratio > 1.0F)) {
          volume = ratio;
        }
      }
      else
      {
        volume = 0.0F;
      }
      volumeObserver.g.set(false);
      // The runnable is posted only when getAndSet returns a value other than the new volume, so
      // an unchanged volume posts nothing.
      if (((Float)volumeObserver.f.getAndSet(Float.valueOf(volume))).floatValue() != volume) {
        volumeObserver.a.post(new com.iab.omid.library.vungle.devicevolume.d.a.a(this, volume));
      }
      return;
    }
    case 20: 
    {
      AdPolicy walkerState = ((com.iab.omid.library.vungle.walking.TreeWalker)this.target).g;
      NXPRockPref taskQueue = (NXPRockPref)walkerState.taskQueue;
      com.iab.omid.library.vungle.walking.async.b task = new com.iab.omid.library.vungle.walking.async.d(walkerState);
      task.a_3 = taskQueue;
      ((ArrayDeque)taskQueue.mSharedPreferences).add(task);
      if (taskQueue.mmSharedPreferencesEditor == null) {
        taskQueue.executeNextTask();
      }
      return;
    }
    case 21: 
      com.ironsource.adqualitysdk.sdk.i.n.ﾒ((u9ac)this.target);
      return;
    case 22: 
      ((CountDownLatch)this.target).countDown();
      return;
    case 23: 
      ((NXDownloadManager)this.target).stopDownload();
      return;
    case 24: 
    {
      NXPInAppBrowserActivity.JavaScriptInterface jsInterface = (NXPInAppBrowserActivity.JavaScriptInterface)this.target;
      try
      {
        // The Settings.Secure "android_id" value is passed to the page's setUniqueID function
        // through a javascript: URL. Any failure is printed and then ignored.
        String uniqueId = Settings.Secure.getString(jsInterface.owner.getContentResolver(), "android_id");
        jsInterface.owner.mWebView.loadUrl("javascript:setUniqueID('" + uniqueId + "')");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return;
    }
    case 25: 
    {
      NXPIntroActivity introActivity = (NXPIntroActivity)this.target;
      Intent intent = introActivity.getIntent();
      // The activity's own current intent is passed to managedView.
      introActivity.managedView(intent);
      return;
    }
    case 26: 
      ((NXPOptimizeActivity)this.target).mAnimationDrawable.start();
      return;
    case 27: 
    {
      NXPCouponActivity couponActivity = (NXPCouponActivity)this.target;
      // Focus is requested first because showSoftInput opens the input method for the focused
      // view; flag 0 asks for no special behaviour.
      couponActivity.mEditCouponPin.requestFocus();
      couponActivity.mInputManager.showSoftInput(couponActivity.mEditCouponPin, 0);
      return;
    }
    case 28: 
      ((LoadingDialog)this.target).mAnimationDrawable.start();
      return;
    default: 
      ((AnimationDrawable)((NXPPlayPointInfoDialog)this.target).btnConfirm).start();
      return;
    }
  }
}
