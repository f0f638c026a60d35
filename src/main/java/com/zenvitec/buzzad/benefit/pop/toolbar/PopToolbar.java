/*
 * A FrameLayout toolbar that inflates a default layout with a left area, holding an icon and a
 * title, and a right menu area to which callers append PopMenuImageView buttons. The one- and
 * two-argument constructors inflate the layout and set up both areas, so iconView, titleView and
 * rightMenuLayout are ready before setTitle or addRightMenuButton. Colours come from the feed
 * theme of the registered PopConfig's feed unit, or from the default feed theme when no PopConfig
 * is registered. buildDefaultMenuItemView maps each MenuItemKind to an icon and tint, and all its
 * overloads end in buildPopMenuItemView.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager;
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme;
import androidx.core.widget.ImageViewCompat;

public class PopToolbar extends FrameLayout {
    public enum MenuItemKind {
        Settings,
        Inquiry,
        Potto,
        Roulette,
    }

    public ViewGroup leftLayout;
    public ViewGroup rightMenuLayout;

    public ImageView iconView;
    public TextView titleView;

    public PopToolbar(Context context) {
        this(context, null);
    }

    public PopToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated layout to this view lets the init methods find their containers
        // by id.
        inflate(context, R.layout.bz_view_pop_toolbar_default, this);
        initLeftLayout(context);
        initRightMenuLayout(context);
    }

    public final void initLeftLayout(Context context) {
        ViewGroup leftLayoutContainer  = (ViewGroup) findViewById(R.id.toolbarLeftLayout);
        // Inflated with no parent and then added, so leftLayout is the inflated root, and the icon
        // and title are looked up through the container after it is attached.
        leftLayout = (ViewGroup) inflate(context, R.layout.bz_view_pop_toolbar_default_left, null);
        leftLayoutContainer.addView(leftLayout);
        iconView = (ImageView) leftLayoutContainer.findViewById(R.id.imageIcon);
        titleView = (TextView) leftLayoutContainer.findViewById(R.id.textTitle);

        final ZenvitecTheme<BuzzAdFeedTheme> theme = getTheme();
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(theme.colorPrimary(context)));
    }

    private ZenvitecTheme<BuzzAdFeedTheme> getTheme() {
        PopConfig popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(PopConfig.class);
        // With a PopConfig, the theme is looked up by the unit id of its feed config; without one,
        // the default theme is used.
        return popConfig == null
                ? BuzzAdFeedTheme.getDefault()
                : FeedThemeManager.get(popConfig.getFeedConfig().getUnitId());
    }

    public final void initRightMenuLayout(Context context) {
        ViewGroup rightLayoutContainer = (ViewGroup) findViewById(R.id.toolbarRightMenuLayout);
        rightMenuLayout = (ViewGroup) inflate(context, R.layout.benefit_pop_default_toolbar_menu, null);
        rightLayoutContainer.addView(rightMenuLayout);
    }

    public void setIconResource(int resourceId) {
        iconView.setImageResource(resourceId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Requests a new layout pass so the toolbar re-measures the title for its new text.
        titleView.requestLayout();
    }

    public void addRightMenuButton(PopMenuImageView menuButton) {
        rightMenuLayout.addView(menuButton);
    }

    /**
     * Potto and Settings are tinted with the theme's primary colour, and Roulette is left
     * untinted; every other kind, which among the four values is only Inquiry, gets the question
     * icon with a gray tint resource.
     */
    public PopMenuImageView buildDefaultMenuItemView(MenuItemKind menuItemKind, Context context) {
        ZenvitecTheme<BuzzAdFeedTheme> theme = getTheme();
        if (menuItemKind == MenuItemKind.Potto) {
            PopMenuImageView pottoMenuItemView = buildDefaultMenuItemView(context, R.drawable.benefit_pop_ic_potto_ball);
            pottoMenuItemView.setIconTint(theme.colorPrimary(context));
            return pottoMenuItemView;
        } else if (menuItemKind == MenuItemKind.Roulette) {
            return buildDefaultMenuItemView(context, R.drawable.bz_feed_toolbar_roulette);
        } else if (menuItemKind == MenuItemKind.Settings) {
            PopMenuImageView settingsMenuItemView = buildDefaultMenuItemView(context, R.drawable.bzv_ic_menu_hamburger);
            settingsMenuItemView.setIconTint(theme.colorPrimary(context));
            return settingsMenuItemView;
        } else {
            return buildDefaultMenuItemView(context, R.drawable.bzv_ic_square_question, R.color.bzv_gray_light);
        }
    }

    /**
     * Passes -1 as the tint resource when no tint is given.
     */
    public PopMenuImageView buildDefaultMenuItemView(Context context, int iconResId) {
        return buildDefaultMenuItemView(context, iconResId, -1);
    }

    public PopMenuImageView buildDefaultMenuItemView(Context context, int iconResId, int tintResId) {
        return buildPopMenuItemView(context, iconResId, tintResId);
    }

    public PopMenuImageView buildPopMenuItemView(Context context, int iconResId) {
        return buildPopMenuItemView(context, iconResId, -1);
    }

    public PopMenuImageView buildPopMenuItemView(Context context, int iconResId, int tintResId) {
        return new PopMenuImageView(context, iconResId, tintResId);
    }

    /**
     * Unlike the other two constructors, this one neither inflates the layout nor runs the init
     * methods, so iconView, titleView, leftLayout and rightMenuLayout stay null after it.
     */
    public PopToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
