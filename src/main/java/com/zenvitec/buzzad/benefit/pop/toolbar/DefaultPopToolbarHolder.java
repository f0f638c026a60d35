/*
 * Builds the default pop feed toolbar and wires its menu buttons to navigation, the feed game and
 * event tracking. getView creates a PopToolbar and adds a Potto button only when shouldShowPotto
 * is set, then roulette and settings buttons. The roulette button starts hidden and is shown only
 * after onFeedInit's asynchronous availability check succeeds. The feed game, tracker, session and
 * feed config are supplied through setters and may be null, and each use checks for null first.
 * Badge calls affect only the matching menu item, and only if it was built.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.RouletteAvailabilityListener;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.RouletteAvailableTicketCountListener;
import com.zenvitec.lib.BuzzLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DefaultPopToolbarHolder implements PopToolbarHolder {
    /**
     * Null until setRoulette is called; while null, the availability check, the ticket count fetch
     * and showRoulette all do nothing.
     */
    public SdkFeedGame feedGame;

    public PopNavigator navigator;
    public FeedConfig feedConfig;

    /**
     * Set by getView; every add*MenuItemView method throws IllegalStateException if called before
     * it.
     */
    protected PopToolbar toolbar;
    /**
     * Null until addRouletteMenuItemView runs; updateRouletteVisibility and roulette count badges
     * are skipped while it is null.
     */
    public PopMenuImageView rouletteMenuItem;

    public PopEventTracker eventTracker;
    public PopEventSession eventSession;
    public PopMenuImageView pottoMenuItem;
    /**
     * Only read when getView builds the toolbar, so changing it afterwards does not add or remove
     * the Potto button.
     */
    public boolean shouldShowPotto;

    public DefaultPopToolbarHolder() {
        this.navigator = new PopNavigator();
    }

    @Override
    public void onFeedInit(final Activity activity) {
        // Must come after getView: before that rouletteMenuItem is null and the check is skipped.
        updateRouletteVisibility(activity);
    }

    @Override
    public void onTotalRewardUpdated(int totalReward) {
    }

    @Override
    public View getView(Activity activity, String unitId) {
        toolbar = new PopToolbar(activity);
        toolbar.setTitle("Newsfeed");
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.bz_background_base));

        // Buttons are appended to the right menu in call order: Potto if enabled, then roulette,
        // then settings.
        addPottoMenuItemView(activity);
        addRouletteMenuItemView(activity);
        addSettingsMenuItemView(activity);
        return toolbar;
    }

    public final void updateRouletteVisibility(final Activity activity) {
        if (rouletteMenuItem != null) {
            // The callbacks arrive on the main thread because checkRouletteAvailability observes
            // there, so the view can be changed directly.
            checkRouletteAvailability(activity, new RouletteAvailabilityListener() {
                @Override
                public void onAvailable() {
                    rouletteMenuItem.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNotAvailable() {
                    rouletteMenuItem.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Fetches the count on an io thread and delivers it on the main thread; an error reaches the
     * listener as 0, and with no feedGame the listener is never called.
     */
    @SuppressLint("CheckResult")
    public void getAvailableRouletteTicketCount(RouletteAvailableTicketCountListener listener) {
        if (feedGame != null) {
            feedGame
                    .getNotificationCount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            integer -> notifyCountFetched(listener, integer),
                            throwable -> notifyCountFallback(listener, throwable)
                    );
        }
    }

    /**
     * A true result from launch becomes onAvailable only if notifyRouletteAvailability's extra
     * checks also pass; false or an error becomes onNotAvailable, and with no feedGame the
     * listener is never called.
     */
    @SuppressLint("CheckResult")
    public void checkRouletteAvailability(final Context context, final RouletteAvailabilityListener rouletteAvailabilityListener) {
        if (feedGame != null) {
            feedGame.launch(context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            aBoolean -> notifyRouletteAvailability(rouletteAvailabilityListener, aBoolean),
                            throwable -> notifyNotAvailable(rouletteAvailabilityListener, throwable)
                    );
        }
    }

    @Override
    public void setNotificationBadgeVisibility(PopMenuItemType popMenuItemType, boolean hasBadge) {
        // Only a Potto request with a built Potto item resolves to a view; every other type,
        // including Roulette, just logs.
        PopMenuImageView notificationDot = (popMenuItemType == PopMenuItemType.Potto && pottoMenuItem != null) ? pottoMenuItem : null;

        if (notificationDot == null) {
            BuzzLog.i("DefaultPopToolbarHolder", "NotificationDot only works with PopMenuItemView");
        } else if (hasBadge) {
            notificationDot.showNotificationBadge();
        } else {
            notificationDot.hideNotificationBadge();
        }
    }

    @Override
    public void setCountNotificationBadgeVisibility(PopMenuItemType popMenuItemType, int countNotification) {
        // Only Roulette resolves to a view here; for example a count of 3 shows a badge with 3,
        // while 0 or a negative count hides it.
        PopMenuImageView countNotificationDot = (popMenuItemType == PopMenuItemType.Roulette && rouletteMenuItem != null) ? rouletteMenuItem : null;

        if (countNotificationDot == null) {
            BuzzLog.i("DefaultPopToolbarHolder", "NotificationDot only works with PopMenuItemView");
        } else if (countNotification > 0) {
            countNotificationDot.showCountNotificationBadge(countNotification);
        } else {
            countNotificationDot.hideCountNotificationBadge();
        }
    }

    public void addSettingsMenuItemView(final Activity activity) {
        if (toolbar == null) {
            throw new IllegalStateException("CustomPopToolbarHolder should implement it's own MenuItemView");
        } else {
            PopMenuImageView settingsMenuItemView = toolbar.buildDefaultMenuItemView(PopToolbar.MenuItemKind.Settings, activity);

            settingsMenuItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSettings(activity);
                }
            });
            toolbar.addRightMenuButton(settingsMenuItemView);
        }
    }

    public void addRouletteMenuItemView(final Activity activity) {
        if (toolbar == null) {
            throw new IllegalStateException("Custom PopToolbarHolder should implement it's own MenuItemView");
        } else {
            rouletteMenuItem = toolbar.buildDefaultMenuItemView(PopToolbar.MenuItemKind.Roulette, activity);
            // Stays hidden until updateRouletteVisibility reports the roulette as available.
            rouletteMenuItem.setVisibility(View.GONE);
            rouletteMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRoulette(activity);
                    // The SHOW event is recorded even when showRoulette did nothing because
                    // feedGame is null.
                    if (eventTracker != null) {
                        eventTracker.trackEvent(PopEventTracker.EventType.SHOW, PopEventTracker.EventName.ROULETTE);
                    }

                }
            });
            toolbar.addRightMenuButton(rouletteMenuItem);
        }
    }

    public void addPottoMenuItemView(final Activity activity) {
        if (toolbar == null) {
            throw new IllegalStateException("Custom PopToolbarHolder should implement it's own MenuItemView");
        } else if (!shouldShowPotto()) {
            BuzzLog.i("DefaultPopToolbarHolder", "Potto menu item is not visible");
            return;
        }else {
            pottoMenuItem = toolbar.buildDefaultMenuItemView(PopToolbar.MenuItemKind.Potto, activity);

            pottoMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPotto(activity);

                }
            });

            toolbar.addRightMenuButton(pottoMenuItem);
        }
    }

    /**
     * getView does not call this, so an inquiry button appears only if a caller adds it after
     * getView.
     */
    public void addInquiryMenuItemView(final Activity activity) {
        if (toolbar == null) {
            throw new IllegalStateException("CustomPopToolbarHolder should implement it's own MenuItemView");
        } else {
            PopMenuImageView inquiryMenuItemView = toolbar.buildDefaultMenuItemView(PopToolbar.MenuItemKind.Inquiry, activity);
            inquiryMenuItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInquiry(activity);
                }
            });
            toolbar.addRightMenuButton(inquiryMenuItemView);
        }
    }

    public void showRoulette(Activity activity) {
        if (feedGame != null) {
            feedGame.start(activity, null);
        }
    }

    public void showPotto(Activity activity) {
        if (eventTracker != null) {
            // The click is tracked before navigation, with attributes built from the current event
            // session.
            eventTracker.trackEvent(PopEventTracker.EventType.FEED_CLICK, PopEventTracker.EventName.POTTO, eventTracker.buildSessionAttributeMap(eventSession));
        }
        navigator.launchPotto(activity, getUnitId(), eventSession);
    }

    /**
     * The unitId argument is ignored; the id always comes from getUnitId.
     */
    @Deprecated
    public void showPotto(Activity activity, String unitId) {
        showPotto(activity);
    }

    public void showSettings(Context activity) {
        navigator.launchSettings(activity, getUnitId(), feedConfig);
    }

    /**
     * As with the other deprecated overloads, the unitId argument is ignored.
     */
    @Deprecated
    public void showSettings(Context activity, String unitId) {
        showSettings(activity);
    }

    public void showInquiry(Context activity) {
        navigator.launchInquiry(activity, getUnitId());
    }

    @Deprecated
    public void showInquiry(Context activity, String unitId) {
        showInquiry(activity);
    }

    public String getUnitId() {
        // Reads the PopConfig registered on the shared BuzzAdBenefitBase instance; when none is
        // registered the method returns an empty string, not null.
        PopConfig config = BuzzAdBenefitBase.getInstance().config.getUnitConfig(PopConfig.class);
        return config != null ? config.getUnitId() : "";
    }

    @Deprecated
    public void addSettingsMenuItemView(Activity activity, String unitId) {
        addSettingsMenuItemView(activity);
    }

    @Deprecated
    public void addPottoMenuItemView(Activity activity, String unitId) {
        addPottoMenuItemView(activity);
    }

    @Deprecated
    public void addInquiryMenuItemView(Activity activity, String unitId) {
        addInquiryMenuItemView(activity);
    }

    /**
     * A synchronous check only: unlike checkRouletteAvailability it neither calls launch nor
     * consults the privacy policy.
     */
    public boolean shouldShowRoulette() {
        return feedGame != null && feedGame.isAvailable();
    }

    public boolean shouldShowPotto() {
        return shouldShowPotto;
    }

    private void notifyRouletteAvailability(RouletteAvailabilityListener rouletteAvailabilityListener, Boolean isSuccess) throws Exception {
        // All three must hold: launch reported true, the game reports itself available, and the
        // privacy policy allows ads.
        if (isSuccess && feedGame.isAvailable() && isCanAllocateAd()) {
            rouletteAvailabilityListener.onAvailable();
        } else {
            rouletteAvailabilityListener.onNotAvailable();
        }
    }

    /**
     * The throwable is discarded; any failure from launch simply hides the roulette.
     */
    public static void notifyNotAvailable(RouletteAvailabilityListener rouletteAvailabilityListener, Throwable throwable) throws Exception {
        // Benefit roulette error
        rouletteAvailabilityListener.onNotAvailable();
    }

    public static void notifyCountFetched(RouletteAvailableTicketCountListener rouletteAvailableTicketCountListener, Integer integer) throws Exception {
        rouletteAvailableTicketCountListener.onCountFetched(integer);
    }

    /**
     * Failures are reported as a count of 0, which the listener cannot tell apart from a real
     * zero.
     */
    public static void notifyCountFallback(RouletteAvailableTicketCountListener rouletteAvailableTicketCountListener, Throwable throwable) throws Exception {
        // Benefit roulette error
        rouletteAvailableTicketCountListener.onCountFetched(0);
    }

    /**
     * Set before onFeedInit; otherwise the availability check there is skipped and the roulette
     * button stays hidden.
     */
    public void setRoulette(SdkFeedGame feedGame) {
        this.feedGame = feedGame;
    }


    public void setShouldShowPotto(boolean shouldShowPotto) {
        this.shouldShowPotto = shouldShowPotto;
    }

    public void setPopEventTracker(PopEventTracker popEventTracker) {
        this.eventTracker = popEventTracker;
    }

    public void setPopEventSession(PopEventSession popEventSession) {
        this.eventSession = popEventSession;
    }

    public void setFeedConfig(FeedConfig feedConfig) {
        this.feedConfig = feedConfig;
    }

    public boolean isCanAllocateAd() {
        // Asks the privacy policy manager on each call; the answer is not cached.
        return BuzzAdBenefitBase.getInstance().getBenefitBaseComponent().privacyPolicyManager().canAllocateAd();
    }
}
