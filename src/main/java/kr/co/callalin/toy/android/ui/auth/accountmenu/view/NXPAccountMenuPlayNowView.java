/*
 * Shows the account menu's starting screen for a Play Now session. initView hides the back button,
 * sets the title, and builds a description with the words "Play Now" in bold. It labels the one
 * change-account button and fits the layout to the current orientation. onConfigurationChanged
 * switches between portrait and landscape layouts by changing a separator's bottom margin and the
 * contents area's height. Close clicks and button clicks go through one shared handler to two
 * listeners the owner sets.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.ez5;
import com.zenvitec.jy5;
import com.zenvitec.p06;
import com.callalin.core.util.NXStringUtil;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuOnClickListener;
import kr.co.callalin.toy.android.ui.auth.util.NPLoginUIUtil;

/**
 * Routes close clicks and all other button clicks to two listeners that must be set before a click
 * arrives.
 */
public class NXPAccountMenuPlayNowView extends NXPLinearLayout implements NXPAccountMenuOnClickListener {
    private NXToyLocaleManager localeManager;
    private View.OnClickListener buttonClickListener;
    private View.OnClickListener closeButtonClickListener;

    private final NXClickListener onSwallowClickListener = new NXClickListener() {
        @Override
        public void onSwallowClick(View view) {
            if (view.getId() == ez5.closeBtn) {
                closeButtonClickListener.onClick(view);
            } else {
                buttonClickListener.onClick(view);
            }
        }
    };

    public NXPAccountMenuPlayNowView(Context context) {
        this(context, null);
    }

    public NXPAccountMenuPlayNowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, because the one-argument form delegates with null
        // attributes, so initView can rely on localeManager.
        localeManager = NXToyLocaleManager.getInstance(context);
    }

    @Override
    public void initView() {
        // 플레이 나우 계정메뉴에서는 backBtn 을 감춤 처리.
        View backBtn = findViewById(ez5.backBtn);
        if (backBtn != null) {
            backBtn.setVisibility(View.INVISIBLE);
        }

        View closeBtn = findViewById(ez5.closeBtn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(onSwallowClickListener);
        }

        TextView title = (TextView) findViewById(ez5.title);
        String titleStr = localeManager.getString(p06.npres_account_menu_title);
        // An empty localized title leaves the layout's own text in place.
        if (NXStringUtil.isNotEmpty(titleStr) && title != null) {
            title.setText(titleStr);
        }

        TextView accountMenuDescription = (TextView) findViewById(ez5.account_menu_play_now_description);
        String description = localeManager.getString(p06.npres_account_menu_play_now_description);
        // The localized text must contain a format placeholder for "Play Now" to appear in it.
        description = String.format(description, "Play Now");

        int startPos = description.indexOf("Play Now");
        // 8 is the length of "Play Now", and the span end is exclusive, so only that phrase is
        // bolded. Example: found at 10 gives the span 10 to 18.
        int endPos = startPos + 8;

        SpannableString spannableString = new SpannableString(description);
        // If the phrase is absent, indexOf gives -1 and the text is shown without bold.
        if (startPos >= 0) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (NXStringUtil.isNotEmpty(spannableString) && accountMenuDescription != null) {
            accountMenuDescription.setText(spannableString);
        }

        Button accountMenuChangeAccountBtn = (Button) findViewById(ez5.account_menu_playnow_change_account);
        if (accountMenuChangeAccountBtn != null) {
            // The button uses the link-account text even though it leads to the change state.
            String changeAccountString = localeManager.getString(p06.npres_account_menu_link_account_btn);
            accountMenuChangeAccountBtn.setText(changeAccountString);
            accountMenuChangeAccountBtn.setOnClickListener(onSwallowClickListener);
        }

        // Applies the orientation layout once at build time, so the first display matches the
        // device before any configuration change.
        onConfigurationChanged(getContext());
    }

    @Override
    public void setCloseButtonClickListener(View.OnClickListener clickListener) {
        this.closeButtonClickListener = clickListener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.buttonClickListener = clickListener;
    }

    public void onConfigurationChanged(Context context) {
        // Any orientation other than portrait, including undefined, gets the landscape layout.
        if (NPLoginUIUtil.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitLayout();
        } else {
            setLandscapeLayout();
        }
    }

    /**
     * Portrait uses the portrait bottom margin under the top separator and lets the contents area
     * wrap its children; missing views are skipped.
     */
    private void setPortraitLayout() {
        LinearLayout layout = findViewById(ez5.account_menu_top_separator);
        if (layout != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelSize(jy5.account_menu_play_now_layout_title_margin_bottom_portrait);
            layout.setLayoutParams(lp);
        }

        LinearLayout contentsLayout = (LinearLayout) findViewById(ez5.account_menu_play_now_contents_layout);
        if (contentsLayout != null) {
            LinearLayout.LayoutParams contentsLp = (LinearLayout.LayoutParams) contentsLayout.getLayoutParams();
            contentsLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentsLayout.setLayoutParams(contentsLp);
        }
    }

    /**
     * Landscape uses the landscape margin and stretches the contents area to the parent's full
     * height.
     */
    private void setLandscapeLayout() {
        LinearLayout separator = findViewById(ez5.account_menu_top_separator);
        if (separator != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) separator.getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelSize(jy5.account_menu_play_now_layout_title_margin_bottom_landscape);
            separator.setLayoutParams(lp);
        }

        LinearLayout contentsLayout = (LinearLayout) findViewById(ez5.account_menu_play_now_contents_layout);
        if (contentsLayout != null) {
            LinearLayout.LayoutParams contentsLp = (LinearLayout.LayoutParams) contentsLayout.getLayoutParams();
            contentsLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentsLayout.setLayoutParams(contentsLp);
        }
    }
}
