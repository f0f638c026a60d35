package com.fsn.cauly.blackdragoncore.contents;

import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fsn.cauly.ads.AdConfig;
import com.fsn.cauly.ads.AdInfo2;
import com.fsn.cauly.ads.AdStateTracker;

/**
 * A Cauly ad's content view: the ad it shows (adItem), how it is shown (adType: a landing page or
 * a rewarded ad), the colours of its blinking reward text (viewConfig) and who hears of it: the
 * listener when the content is loaded, the callback for the ad's events such as the reward.
 * load() shows the ad's message; nothing is fetched from the network.
 */
public class RewardView extends RelativeLayout {

    /** How the content is shown. */
    public enum AdType2 {
        Landing,
        Reward
    }

    /** Colours of the blinking reward text: hex digits without the leading '#'. */
    public static final class ViewConfig {
        public String normalColor = "333333";
        public String highlightColor = "FF6600";
    }

    /** Gets the ad's events, e.g. the reward (AdStateTracker 26). */
    public interface Callback {
        void onEvent(AdStateTracker event);
    }

    /** Told once the content is shown. */
    public interface Listener {
        void onContentLoaded(RewardView view);
    }

    public final AdConfig adConfig;
    public final AdType2 adType;
    public final ViewConfig viewConfig = new ViewConfig();
    public AdInfo2 adItem;
    public Callback callback;
    private Listener listener;
    private Point contentSize;

    public RewardView(AdConfig adConfig, AdType2 adType) {
        super(adConfig.context);
        this.adConfig = adConfig;
        this.adType = adType;
    }

    /**
     * The content view for an ad. The ad is not set yet: the caller sets adItem and calls load()
     * when the view is to show it, so it is loaded once.
     */
    public static RewardView create(AdConfig adConfig, AdInfo2 adItem, AdType2 adType) {
        return new RewardView(adConfig, adType);
    }

    public AdInfo2 getAdItem() {
        return this.adItem;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The size the content takes, in pixels; null lets the parent's layout decide. */
    public void setContentSize(Point size) {
        this.contentSize = size;
        requestLayout();
    }

    /** Shows the ad's message in the middle of the view and tells the listener. */
    public void load() {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#" + this.viewConfig.normalColor));
        if (this.adItem != null && !TextUtils.isEmpty(this.adItem.message)) {
            text.setText(this.adItem.message);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(text, params);
        if (this.listener != null) {
            this.listener.onContentLoaded(this);
        }
    }

    /** Whether a spinner is to be shown over the content while it loads; this content shows at once. */
    public boolean needsProgressBar() {
        return false;
    }

    /** Whether the content brings its own close and navigation controls. */
    public boolean hasOwnControls() {
        return false;
    }

    /** Whether the content can only be shown in portrait. */
    public boolean requiresPortrait() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.contentSize != null) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.contentSize.x, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.contentSize.y, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
