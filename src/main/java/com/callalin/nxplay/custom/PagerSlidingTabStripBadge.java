package com.callalin.nxplay.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The chat list's tab bar: one tab per page of the pager, each a RelativeLayout holding the page
 * title (child 0) and a count badge (child 1, an NXPTextView), shown for a count above 0 and
 * capped at mMaxDisplayValue ("99+"). A tab click turns the pager to its page (TabClickListener
 * id 1); the selected page's title is drawn bold.
 */
public class PagerSlidingTabStripBadge extends HorizontalScrollView {

    public final LinearLayout tabsContainer;
    public ViewPager pager;
    public int tabCount = 0;
    public int mMaxDisplayValue = 99;
    public int mSelectedPosition = 0;

    public PagerSlidingTabStripBadge(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
    }

    /** Makes count empty tabs; their titles come from the pager's adapter (setViewPager). */
    public void setLayout(int count) {
        tabsContainer.removeAllViews();
        tabCount = count;
        for (int i = 0; i < count; i++) {
            addTab(i, "");
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (tabCount != adapter.getCount()) {
            setLayout(adapter.getCount());
        }
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            titleOf(i).setText(title == null ? "" : title);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    /** The badge of tab index: the count, or "max+" above mMaxDisplayValue; none for 0. */
    public void updateTabBadgeCount(int index, int count) {
        if (index < 0 || index >= tabsContainer.getChildCount()) {
            return;
        }
        View badge = ((RelativeLayout) tabsContainer.getChildAt(index)).getChildAt(1);
        if (!(badge instanceof TextView)) {
            return;
        }
        TextView tv = (TextView) badge;
        if (count > 0 && count <= mMaxDisplayValue) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.format("%,d", count));
        } else if (count > mMaxDisplayValue) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.format("%,d+", mMaxDisplayValue));
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private TextView titleOf(int index) {
        return (TextView) ((RelativeLayout) tabsContainer.getChildAt(index)).getChildAt(0);
    }

    private void selectTab(int position) {
        mSelectedPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = titleOf(i);
            title.setTextColor(i == position ? Color.parseColor("#222222") : Color.parseColor("#999999"));
            title.setTypeface(null, i == position ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }

    private void addTab(int position, String text) {
        Context context = getContext();
        RelativeLayout tab = new RelativeLayout(context);
        tab.setGravity(Gravity.CENTER);

        TextView title = new TextView(context);
        title.setId(View.generateViewId());
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(title, titleParams);

        NXPTextView badge = new NXPTextView(context);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        badge.setPadding(pad, 0, pad, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF4A4A"));
        background.setCornerRadius(pad * 2);
        badge.setBackground(background);
        badge.setVisibility(View.GONE);
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        badgeParams.addRule(RelativeLayout.RIGHT_OF, title.getId());
        badgeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        badgeParams.leftMargin = pad;
        tab.addView(badge, badgeParams);

        tab.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(this, position, 1));
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }
}
