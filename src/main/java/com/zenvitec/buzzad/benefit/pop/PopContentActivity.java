/*
 * Hosts the full-screen pop feed: onCreate injects dependencies, then finishes early unless the
 * intent carries a unit id. It then sizes and rotates the root layout, installs a toolbar, adds
 * the benefit hub fragment, and adds the close button and utility views. Lifecycle callbacks
 * publish pop icon states on the RxBus and listen on it for finish and close-button events.
 * Closing goes through onCloseRequested, which either finishes or opens an exit interstitial under
 * request code 32400. On API 28 and later, InsetsHelper waits for both the cutout flag and the top
 * inset before it recomputes the layout.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubConfig;
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubFragment;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopParam;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.Injection;
import com.zenvitec.buzzad.benefit.pop.di.PopObjectHolder;
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState;
import com.zenvitec.lib.rxbus.RxBus;
import com.zenvitec.buzzad.benefit.pop.feedutility.DefaultPopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandlerFactory;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder;
import com.zenvitec.buzzad.benefit.pop.toolbar.PopMenuItemType;
import com.zenvitec.buzzad.benefit.pop.toolbar.PopToolbarHolder;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor;
import com.zenvitec.buzzad.benefit.presentation.feed.CardViewLandingFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialAdExhibitor;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog;
import com.zenvitec.buzzad.benefit.presentation.login.OnLoggedInListener;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.lib.BuzzLog;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import com.zenvitec.ErrorHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Implements FeedInterstitialAdExhibitor, so showInterstitialAd and closeInterstitialAd here own
 * the exit dialog. They start and close it with request code 32400, and onActivityResult matches
 * that same code.
 */
public class PopContentActivity extends AppCompatActivity implements FeedInterstitialAdExhibitor {
    private static final String TAG = "PopContentActivity";
    public static final String EXTRA_BUNDLE = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_BUNDLE";
    public static final String EXTRA_UTILITY_HANDLER_CLASS = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UTILITY_HANDLER_CLASS";
    public static final String EXTRA_FROM_POP_NOTIFICATION = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_FROM_POP_NOTIFICATION";
    public static final String EXTRA_POP_ENTRY_POINT = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_ENTRY_POINT";
    public static final String EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_EVENT_SESSION";
    public static final String EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UNIT_ID";
    public static final String EXTRA_SHOW_LANDING = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_SHOW_LANDING";
    /**
     * Request code that onActivityResult compares against; once overlay permission is present,
     * that result can show the pop and finishes this activity.
     */
    public static final int REQUEST_CODE_OVERLAY_PERMISSION = 201;
    /**
     * Set once, by observeToolbarLayoutHeight after the first global layout; stays 0 until then.
     */
    public int toolbarLayoutHeight = 0;
    public boolean isFirstLaunch = true;
    /**
     * Created only on API 28 and later in onCreate; the inset and cutout callbacks check it for
     * null because it stays null on older devices.
     */
    public InsetsHelper insetsHelper = null;

    /**
     * Every RxBus subscription made in subscribeToRxBus is added here so onDestroy can dispose it.
     */
    public ArrayList<Disposable> disposables = new ArrayList<>();
    /**
     * Stays null unless a notification intent sets it; getEntryPoint reads the intent bundle while
     * it is null.
     */
    public EntryPoint entryPoint = null;
    public PopEventSession eventSession;
    public PopIconView closeButton;
    public ViewGroup toolbarLayout;
    public PopToolbarHolder toolbarHolder;
    public BuzzBenefitHubFragment benefitHubFragment;
    public SdkFeedGame feedGame;
    /**
     * Starts at 0, so the first close request always passes the 1000 ms cooldown, since now minus
     * 0 is far above 1000.
     */
    public long lastInterstitialTimeMillis = 0L;
    public PopConfig popConfig;
    public PottoStateUseCase pottoStateUseCase;
    public PopEventTracker eventTracker;
    public OverlayPermissionUseCase overlayPermissionUseCase;
    /**
     * Registered at the end of onCreate and unregistered and cleared in onDestroy.
     */
    public BroadcastReceiver screenOffReceiver;

    @PopUnitId
    public String unitId;

    /**
     * Saves the inset in a PreferenceStore keyed by the core's app id. Only the
     * portrait-with-cutout branch of the insets listener calls it, just before it lays out with no
     * top reduction.
     */
    public final void saveSystemWindowInsetTop(int insetTop) {
        BuzzLog.d(TAG, "setSystemWindowInsetTop insetTop = " + insetTop);
        PreferenceStore preferenceStore = new PreferenceStore(
                BuzzAdBenefitBase.getInstance().getCore().getApplicationContext(),
                BuzzAdBenefitBase.getInstance().getCore().getAppId()
        );
        preferenceStore.set("buzzad-pop-system-window-inset-top", insetTop);
    }

    /**
     * Only a DefaultPopToolbarHolder gets the feed config, potto flag, roulette, tracker and
     * session. The Potto entry needs both a potto config and the remote flag. Any other non-null
     * holder is only given a view.
     */
    public final void setupToolbar(FeedConfig feedConfig) {
        toolbarHolder = popConfig.buildPopToolbarHolder();
        if (toolbarHolder instanceof DefaultPopToolbarHolder) {
            ((DefaultPopToolbarHolder) toolbarHolder).setFeedConfig(feedConfig);
            ((DefaultPopToolbarHolder) toolbarHolder).setShouldShowPotto(popConfig.getPottoConfig() != null && PopRemoteConfig.getInstance().getPottoAvailable());
            ((DefaultPopToolbarHolder) toolbarHolder).setRoulette(feedGame);
            ((DefaultPopToolbarHolder) toolbarHolder).setPopEventTracker(eventTracker);
            ((DefaultPopToolbarHolder) toolbarHolder).setPopEventSession(eventSession);
        }
        // When the config builds no toolbar, the toolbar layout is left as the XML declares it.
        // observeToolbarLayoutHeight still runs below, so toolbarLayout must already be assigned,
        // as onCreate does before calling this.
        if (toolbarHolder != null) {
            ViewGroup layout = findViewById(R.id.toolbarLayout);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = BuzzAdPop.getInstance().getTheme().getToolbarHeight(this);
            layout.setLayoutParams(layoutParams);
            layout.setVisibility(View.VISIBLE);
            // Clears earlier children so the holder's view is the only child, then sizes the
            // container to the theme's toolbar height.
            layout.removeAllViews();
            layout.addView(toolbarHolder.getView(this,feedConfig.getUnitId()));
        }
        observeToolbarLayoutHeight(feedConfig);
    }

    @TargetApi(Build.VERSION_CODES.P)
    public final void attachCutoutListener() {
        findViewById(R.id.popActivityLayout).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
                if (insets != null && insetsHelper != null) {
                    InsetsHelper.setCutoutOf(insetsHelper, insets.getDisplayCutout() != null);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) { }
        });
    }

    /**
     * Records the time before opening the dialog, so a second close within one second is ignored
     * by isExitAdCooldownPassed.
     */
    public final void showExitAd(String unitId) {
        lastInterstitialTimeMillis = System.currentTimeMillis();
        showInterstitialAd(unitId);
    }

    @NonNull
    public final EntryPoint getEntryPoint() {
        if (entryPoint != null) {
            return entryPoint;
        }
        Bundle extraBundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        if (extraBundle != null) {
            // The bundle needs the class loader of the parcelable type before getParcelable can
            // rebuild the EntryPoint from the parcel.
            extraBundle.setClassLoader(EntryPoint.class.getClassLoader());
            Parcelable extra = extraBundle.getParcelable(EXTRA_POP_ENTRY_POINT);
            if (extra instanceof EntryPoint) {
                return (EntryPoint) extra;
            }
        }
        return new EntryPoint(EntryPoint.Type.POP, null);
    }

    /**
     * Picks the pop config's launcher when the intent has a unit id, and the feed config's
     * launcher otherwise.
     */
    public final Launcher getLauncher() {
        if(getUnitIdFromIntent() != null) {
            return popConfig.getLauncher();
        } else {
            return popConfig.getFeedConfig().getLauncher();
        }
    }

    @NonNull
    public final PopEventSession getEventSession() {
        if (eventSession != null) {
            return eventSession;
        }
        Bundle extraBundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        if (extraBundle != null) {
            extraBundle.setClassLoader(PopEventSession.class.getClassLoader());
            Parcelable extra = extraBundle.getParcelable(EXTRA_POP_EVENT_SESSION);
            if (extra instanceof PopEventSession) {
                return (PopEventSession) extra;
            }
        }
        return new PopEventSession();
    }

    /**
     * Uses the handler class carried as a Serializable Class extra when one is present; otherwise
     * it uses DefaultPopUtilityLayoutHandler. The factory builds an instance of whichever class
     * was chosen.
     */
    public final PopUtilityLayoutHandler createUtilityLayoutHandler() {
        Bundle extras = getIntent().getExtras();
        Class handlerClass = DefaultPopUtilityLayoutHandler.class;
        if (extras != null) {
            Serializable serializableExtra = extras.getSerializable(EXTRA_UTILITY_HANDLER_CLASS);
            if (serializableExtra instanceof Class) {
                handlerClass = (Class) serializableExtra;
            }
        }
        return new PopUtilityLayoutHandlerFactory(this).create(handlerClass);
    }

    /**
     * Takes the top of the visible display frame as the status bar height. If that top is 0, it
     * falls back to the system status_bar_height dimension, and keeps 0 if that resource is also
     * missing.
     */
    public final int getStatusBarHeight() {
        Rect rectangle= new Rect();
        Window window= getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int height = rectangle.top;
        if(height == 0) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return height;
    }

    /**
     * Checks the string extra first, then the unit_id query parameter of the intent's data URI. It
     * returns null when neither is present; onCreate treats null or empty as a reason to finish.
     */
    public final String getUnitIdFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString(EXTRA_UNIT_ID) != null) {
            return extras.getString(EXTRA_UNIT_ID);
        } else {
            Uri uri = getIntent().getData();
            if(uri != null && uri.getQueryParameter("unit_id") != null) {
                return uri.getQueryParameter("unit_id");
            } else {
                return null;
            }
        }
    }

    /**
     * The button routes clicks to onCloseRequested, so a tap can open an exit ad instead of
     * closing. Visibility is driven elsewhere: onStart hides it, and onResume or a bus event shows
     * it.
     */
    public final void setupCloseButton() {
        closeButton = findViewById(R.id.popCloseButton);
        BuzzAdPopTheme theme = BuzzAdPop.getInstance().getTheme();
        closeButton.setTheme(theme);
        closeButton.setOnClickListener(view -> onCloseRequested());
        closeButton.setIcon(theme.getPopFeedCloseIconResId());
    }

    public final void setupUtilityLayout() {
        FrameLayout utilityLayout = findViewById(R.id.utilityLayout);
        View view = createUtilityLayoutHandler().onCreateView(utilityLayout);
        utilityLayout.removeAllViews();
        utilityLayout.addView(view);
    }

    /**
     * Both subscriptions run for as long as the activity lives, and onDestroy disposes them.
     */
    public final void subscribeToRxBus() {
        final RxBus rxBus = RxBus.INSTANCE;

        Disposable disposable = rxBus.listen(PopContentActivityFinish.class)
                .subscribe(new Consumer<PopContentActivityFinish>() {
                    @Override
                    public void accept(PopContentActivityFinish PopContentActivityFinish) throws Exception {
                        BuzzLog.d(TAG, "popContentActivityFinish");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error on the finish stream still finishes, so a broken stream cannot
                        // leave the activity open.
                        BuzzLog.e(TAG, throwable);
                        finish();
                    }
                });
        disposables.add(disposable);

        disposable = rxBus.listen(PopContentActivityCloseButton.class)
                .subscribe(new Consumer<PopContentActivityCloseButton>() {
                    @Override
                    public void accept(PopContentActivityCloseButton PopContentActivityCloseButton) throws Exception {
                        BuzzLog.d(TAG, "PopContentActivityCloseButton");
                        // Reveals the close button that onStart hid.
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BuzzLog.e(TAG, throwable);
                        ErrorHandler.onError(throwable);
                    }
                });
        disposables.add(disposable);
    }

    @TargetApi(Build.VERSION_CODES.P)
    public final void setupWindowInsetsListener() {
        // Each inset pass records the system window top inset in the helper and returns the insets
        // unchanged, so views further down still receive them.
        getWindow().getDecorView().getRootView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                int topPadding = insets.getSystemWindowInsetTop();
                if (insetsHelper != null) {
                    InsetsHelper.setInsetTopOf(insetsHelper, topPadding);
                }
                return insets;
            }
        });
    }

    /**
     * Turning the screen off publishes a CLOSE icon state and finishes this activity.
     */
    public final void registerScreenOffReceiver() {
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                com.zenvitec.lib.rxbus.RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.CLOSE));
                finish();
            }
        };

        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * With an exit unit id configured, a close request opens the exit ad and does not finish here;
     * a request within 1000 ms of the last ad does nothing. Without one, it finishes and then logs
     * the close click.
     */
    public final void onCloseRequested() {
        if (hasExitUnitId(popConfig.getPopExitUnitId())) {
            if(isExitAdCooldownPassed()) {
                showExitAd(popConfig.getPopExitUnitId());
            }
        } else {
            finish();
            trackCloseButtonClick();
        }
    }

    /**
     * Runs only for intents with the notification flag. It creates one random UUID shared by a new
     * POP_SERVICE_NOTI entry point and a new event session, and reports the show to the show-pop
     * use case. It stores both objects in the fields, so later getEntryPoint and getEventSession
     * calls return these and skip the intent bundle.
     */
    public final void handlePopNotificationIntent() {
        if(getIntent().getBooleanExtra(EXTRA_FROM_POP_NOTIFICATION, false)){
            ParcelUuid uuid = new ParcelUuid(UUID.randomUUID());
            EntryPoint entryPoint = new EntryPoint(EntryPoint.Type.POP_SERVICE_NOTI, null, uuid);
            PopEventSession eventSession = new PopEventSession(uuid);
            BuzzAdPopInternal.getComponent().showPopUseCase().trackShowPopEvent(
                    new ShowPopParam(
                            null,
                            entryPoint,
                            null
                    )
            );

            // BI
            this.entryPoint = entryPoint;
            this.eventSession = eventSession;
            Map<String, String> eventAttrs = new HashMap<>();
            // The same UUID goes into the click event as the pop session id, so the notification
            // click and the show event carry one id.
            eventAttrs.put(PopEventTracker.EventAttributeKey.POP_SESSION_ID.toString(), uuid.toString());

            eventTracker.trackEvent(
                    PopEventTracker.EventType.POP_SERVICE_NOTI_CLICK,
                    PopEventTracker.EventName.NOTIFICATION,
                    eventAttrs
            );
        }
    }

    /**
     * Attaches the hub fragment's BI session id when the fragment exists; otherwise it passes null
     * with the session attributes.
     */
    public final void trackCloseButtonClick() {
        String biSessionId = null;
        if (benefitHubFragment != null) {
            biSessionId = benefitHubFragment.getBiSessionProvider().getBiSessionId();
        }
        eventTracker.trackEvent(
                PopEventTracker.EventType.FEED_CLICK,
                PopEventTracker.EventName.CLOSE_BUTTON,
                eventTracker.buildSessionAttributeMap(eventSession),
                biSessionId
        );
    }

    /**
     * Skips null and already disposed entries; the list keeps its entries afterwards.
     */
    public final void disposeSubscriptions() {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        closeInterstitialAd();
    }

    /**
     * Reads benefitHubFragment without a null check, so it must run after
     * attachBenefitHubFragment; that holds when onResume reaches showLandingIfNeeded after
     * onCreate.
     */
    public final CampaignInteractor createCampaignInteractor() {
        BuzzAdBenefitCore core = BuzzAdBenefitBase.getInstance().getCore();
        return new CampaignInteractor(this,
                benefitHubFragment.getBiSessionProvider(),
                core.getCampaignEventDispatcher(),
                getLauncher());
    }

    // Rotates and resizes the root layout to match the display rotation, leaving room for the top inset.
    public final void updateLayoutRotation(int statusBarHeight) {
        // Display size is reported in the current orientation. In landscape, size.y is the short
        // side, which becomes the layout width once the layout is turned sideways.
        ConstraintLayout constraintLayout = findViewById(R.id.popActivityLayout);

        Display display = getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        Point size = new Point();
        display.getSize(size);

        float x = 0, y = 0;
        int width = size.y;
        int height = size.x;
        int degree = 0;

        // For example, portrait 1080x2340 with a 60 px bar gives width 1080 and height 2280 with
        // no rotation. In landscape under ROTATION_90, size is 2340x1080, so width is 1020 and
        // height is 2340. That gives translations x = 660 and y = -660, and a turn of 270 degrees.
        // The turn uses the view's pivot, which defaults to its centre, and the translation
        // re-centres the swapped box on the screen.
        switch (rotation) {
            case Surface.ROTATION_0:
                width = size.x;
                height = size.y - statusBarHeight;
                break;
            case Surface.ROTATION_90:
                width = size.y - statusBarHeight;
                height = size.x;
                y = (width - size.x) / 2f;
                x = (size.x - width) / 2f;
                degree = 270;
                break;
            case Surface.ROTATION_180:
                width = size.x;
                height = size.y - statusBarHeight;
                degree = 180;
                break;
            case Surface.ROTATION_270:
                width = size.y - statusBarHeight;
                height = size.x;
                y = (width - size.x) / 2f;
                x = (size.x - width) / 2f;
                degree = 90;
                break;
        }
        constraintLayout.setRotation(degree);
        constraintLayout.setTranslationX(x);
        constraintLayout.setTranslationY(y);
        // Writes the new size into the existing params and requests a layout so it takes effect.
        ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        constraintLayout.requestLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 32400 is the code showInterstitialAd uses. A RESULT_OK from that dialog closes this
        // activity too, and any other result leaves it open.
        if (requestCode == 32400) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            if (hasPermission(this)) {
                if(getUnitIdFromIntent() != null) {
                    BuzzAdPopInternal.getComponent().showPopUseCase().showPop();
                    collapsePopIcon();
                }
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The card view fragment gets the first chance to consume back.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("CardViewFragment");
        if (fragment instanceof CardViewLandingFragment) {
            if (((CardViewLandingFragment) fragment).onBackPressed()) {
                return;
            }
        }
        // Back pops fragment back stack entries first; only an empty stack turns back into a close
        // request, with the same exit-ad rule.
        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        }
        else {
            onCloseRequested();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On rotation, the layout is recomputed from the status bar height rather than the stored
        // insets.
        updateLayoutRotation(getStatusBarHeight());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs first because later steps read popConfig, eventTracker and
        // pottoStateUseCase, and nothing in this class assigns them. Any failure finishes before a
        // content view exists.
        try {
            BuzzAdPopInternal.getComponent().inject(this);
        } catch (Throwable t) {
            t.printStackTrace();
            finish();
            return;
        }

        // Must precede getEventSession below so that a notification launch uses the session it
        // creates.
        handlePopNotificationIntent();

        // Without a unit id from the extras or URI, the activity finishes before any layout is
        // set.
        if(TextUtils.isEmpty(getUnitIdFromIntent())) {
            finish();
            return;
        }

        setContentView(R.layout.bz_activity_pop_feed);
        updateLayoutRotation(getStatusBarHeight());

        // The helper has to exist before the cutout and inset listeners, which both write into it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setupInsetsHelper();
            attachCutoutListener();
            setupWindowInsetsListener();
        }

        // Assigned before setupToolbar, which reaches observeToolbarLayoutHeight and reads this
        // field.
        toolbarLayout = findViewById(R.id.toolbarLayout);
        eventSession = getEventSession();

        FeedConfig feedConfig = popConfig.getFeedConfig();

        subscribeToRxBus();
        setupToolbar(feedConfig);
        attachBenefitHubFragment(feedConfig);
        setupCloseButton();
        setupUtilityLayout();
        observeBackStack();

        // The week number is passed so the use case can reset stored potto open state for a new
        // week. The badge is then drawn from that state.
        pottoStateUseCase.resetPottoOpenInformationIfNeeded(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
        updatePottoNotificationBadge(toolbarHolder, pottoStateUseCase);
        handleDeepLink(getIntent().getData());
        registerScreenOffReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSubscriptions();
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent.getData());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without overlay permission, the close button is shown on every resume, undoing the hide
        // done in onStart.
        if(!hasPermission(getApplicationContext())) {
            closeButton.setVisibility(View.VISIBLE);
        }
        // Repeats on every resume because the landing flag is read from the intent each time.
        showLandingIfNeeded(getUnitIdFromIntent());
        updatePottoNotificationBadge(toolbarHolder, pottoStateUseCase);
    }

    @Override
    public void onStart() {
        super.onStart();
        closeButton.setVisibility(View.INVISIBLE);
        com.zenvitec.lib.rxbus.RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.HIDE));
    }

    @Override
    public void onStop() {
        super.onStop();
        collapsePopIcon();
    }

    /**
     * Launches only URIs the navigator recognises, passing the injected unitId field rather than
     * the unit id parsed from the intent.
     */
    public final void handleDeepLink(Uri uri) {
        PopNavigator popNavigator = new PopNavigator();

        if(uri != null && popNavigator.isDeepLink(this, uri)) {
            popNavigator.launchUri(this, uri, unitId, eventSession);
        }
    }

    @Override
    public void showInterstitialAd(String unitId) {
        Intent intent = new Intent(this, FeedInterstitialDialog.class);
        intent.putExtra(FeedInterstitialDialog.KEY_UNIT_ID, unitId);
        intent.putExtra(FeedInterstitialDialog.KEY_IS_EXIT_AD, true);
        intent.putExtra(FeedInterstitialDialog.KEY_LAUNCHER, (Serializable) popConfig.getLauncher());

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 32400);
    }

    /**
     * Does nothing without a toolbar. Otherwise it shows the Potto dot according to today's day of
     * week. It sets the Roulette count from the game's notification count, or to 0 if that stream
     * fails.
     */
    public final void updatePottoNotificationBadge(PopToolbarHolder toolbarHolder, PottoStateUseCase pottoStateUseCase) {
        if (toolbarHolder == null) {
            return;
        }
        boolean shouldShow = pottoStateUseCase.shouldShowNotificationDot(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        toolbarHolder.setNotificationBadgeVisibility(PopMenuItemType.Potto, shouldShow);
        feedGame.getNotificationCount().subscribe(
                integer -> toolbarHolder.setCountNotificationBadgeVisibility(PopMenuItemType.Roulette, integer),
                throwable -> toolbarHolder.setCountNotificationBadgeVisibility(PopMenuItemType.Roulette, 0)
        );
    }

    /**
     * An article without a creative opens nothing. Without a user profile, the click URL is built
     * with a null token and device id 0.
     */
    public final void openArticleLanding(NativeArticle article, CampaignInteractor campaignInteractor) {
        final Creative creative = article.getArticle().getCreative();
        if (creative == null) {
            return;
        }
        UserProfile userProfile = BuzzAdBenefitBase.getInstance().getCore().getUserProfile();
        String clickUrl = creative.getClickUrl();
        String unitDeviceToken = null;
        long deviceId = 0;

        if (userProfile != null) {
            unitDeviceToken = userProfile.getUserId();
            deviceId = userProfile.getUserDeviceId();
        }

        String url = new ClickUrlBuilder(clickUrl)
                .packageName(getPackageName())
                .unitDeviceToken(unitDeviceToken)
                .deviceId(deviceId)
                .build();

        campaignInteractor.open(url, article, null, null);
    }

    /**
     * Builds the hub with a default config and the current entry point, so a notification launch
     * passes its POP_SERVICE_NOTI entry point. The fragment is added without a back stack entry,
     * so back never removes it.
     */
    public final void attachBenefitHubFragment(FeedConfig feedConfig) {
        benefitHubFragment = BuzzBenefitHubFragment.Companion.newInstance(new BuzzBenefitHubConfig.Builder().build(), getEntryPoint());

        getSupportFragmentManager()
                .beginTransaction().add(R.id.fragmentContainer, benefitHubFragment)
                .commit();
    }

    /**
     * Only with the landing flag set. It needs a held pop object with a native article for this
     * unit id and returns quietly otherwise. The click goes through the interactor, and the
     * landing opens only once the login listener fires.
     */
    public final void showLandingIfNeeded(String unitId) {
        if (getIntent().getBooleanExtra(EXTRA_SHOW_LANDING, false)) {
            final CampaignInteractor campaignInteractor = createCampaignInteractor();
            final PopObjectHolder.PopObject popObject = Injection.getPopObjectsHolder().get(unitId);
            final NativeArticle nativeArticle = popObject == null ? null : popObject.getNativeArticle();
            if (nativeArticle == null) {
                return;
            }
            campaignInteractor.click(nativeArticle, new OnLoggedInListener() {
                @Override
                public void onLoggedIn() {
                    openArticleLanding(nativeArticle, campaignInteractor);
                }
            });
        }
    }

    /**
     * Strictly greater: with the last ad at 10000 ms, a close at 11000 ms is still refused and one
     * at 11001 ms passes.
     */
    public final boolean isExitAdCooldownPassed() {
        final long now = System.currentTimeMillis();
        return now - lastInterstitialTimeMillis > 1000;
    }

    /**
     * Null and empty both count as no exit unit.
     */
    public final boolean hasExitUnitId(String exitUnitId) {
        return exitUnitId != null && !exitUnitId.isEmpty();
    }

    /**
     * The listener removes itself on the first global layout, so the height is captured once and
     * later resizes do not update it.
     */
    public final void observeToolbarLayoutHeight(FeedConfig feedConfig) {
        toolbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                toolbarLayoutHeight = toolbarLayout.getHeight();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.P)
    public final void setupInsetsHelper() {
        insetsHelper = new InsetsHelper(new InsetsChangeListener() {
            @Override
            public void onInsetsChanged() {
                if (insetsHelper != null) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        updateLayoutRotation(InsetsHelper.getInsetTopOf(insetsHelper));
                    } else {
                        if (InsetsHelper.getCutoutOf(insetsHelper)) {
                            saveSystemWindowInsetTop(InsetsHelper.getInsetTopOf(insetsHelper));
                            updateLayoutRotation(0);
                        } else {
                            updateLayoutRotation(InsetsHelper.getInsetTopOf(insetsHelper));
                        }
                    }
                }
            }
        });
    }

    /**
     * Also used after a granted overlay permission, not only in onStop.
     */
    public final void collapsePopIcon() {
        com.zenvitec.lib.rxbus.RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.COLLAPSE));
    }

    /**
     * Fires on every back stack change, but refreshes the badges only when the stack becomes
     * empty, that is, when the feed is on top again.
     */
    public final void observeBackStack() {
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            updatePottoNotificationBadge(toolbarHolder, pottoStateUseCase);
                        }
                    }
                }
        );
    }

    @Override
    public void closeInterstitialAd() {
        finishActivity(32400);
    }

    /**
     * Forwards to the permission use case's static check.
     */
    public boolean hasPermission(Context context) {
        return OverlayPermissionUseCase.hasPermission(context);
    }

    // Notifies the listener once both the cutout state and the top inset are known.
    public static class InsetsHelper {
        /**
         * Nulls mean not reported yet; each setter stores its value and then calls notifyIfReady.
         */
        public Boolean hasCutout = null;
        public Integer insetTop = null;
        public InsetsChangeListener listener;

        public InsetsHelper(InsetsChangeListener insetsChangeListener) {
            this.listener = insetsChangeListener;
        }

        public final void setCutout(Boolean hasCutout) {
            this.hasCutout = hasCutout;
            notifyIfReady();
        }

        public final void setInsetTop(Integer insetTop) {
            this.insetTop = insetTop;
            notifyIfReady();
        }

        /**
         * Stays silent until both values have arrived; after that, every further set of either
         * value notifies again with the latest pair.
         */
        public final void notifyIfReady() {
            if (hasCutout == null || insetTop == null) {
                return;
            }
            if (listener != null) {
                listener.onInsetsChanged();
            }
        }

        /**
         * The static accessors read and write a given helper directly, and they fail if that
         * helper is null.
         */
        public static Boolean getCutoutOf(InsetsHelper insetsHelper) {
            return insetsHelper.hasCutout;
        }

        public static Integer getInsetTopOf(InsetsHelper insetsHelper) {
            return insetsHelper.insetTop;
        }

        public static void setCutoutOf(InsetsHelper insetsHelper, Boolean hasCutout) {
            insetsHelper.setCutout(hasCutout);
        }

        public static void setInsetTopOf(InsetsHelper insetsHelper, Integer insetTop) {
            insetsHelper.setInsetTop(insetTop);
        }
    }

    /**
     * Called by InsetsHelper once the cutout flag and top inset are both known, and again on each
     * later change.
     */
    public interface InsetsChangeListener {
        void onInsetsChanged();
    }
}
