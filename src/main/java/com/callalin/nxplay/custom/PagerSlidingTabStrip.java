package com.callalin.nxplay.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callalin.nxplay.a2s.PlayLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The history and inventory screens' tab bar: one title tab per page of the pager. A tab click
 * turns the pager to its page (TabClickListener id 0); the selected page's title is drawn bold
 * and the screen's own page listener (setOnPageChangeListener) hears the page changes. With
 * setTabs, a tab picked by the user is logged as a click of the screen's menu.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public final LinearLayout tabsContainer;
    public ViewPager pager;
    public int tabCount = 0;
    public int mSelectedPosition = 0;
    public ViewPager.OnPageChangeListener delegatePageListener;
    public String mLogScreenName;
    public String mLogMenuName;
    public ArrayList<String> mTabLogTitles;
    public ArrayList<String> mTabLogClassNames;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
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
            addTab(i);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** The names a tab click is logged under: the screen, its menu, and each tab's title/class. */
    public void setTabs(String screenName, String menuName, ArrayList<String> titles, ArrayList<String> classNames) {
        mLogScreenName = screenName;
        mLogMenuName = menuName;
        mTabLogTitles = titles;
        mTabLogClassNames = classNames;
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
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    /** sendLog false: the first page is not logged as a tab click (the screen logs its view). */
    public void setViewPager(ViewPager viewPager, boolean sendLog) {
        setViewPager(viewPager);
    }

    public void setupWithViewPager(ViewPager viewPager, boolean sendLog) {
        setViewPager(viewPager, sendLog);
    }

    public void updateTabText(int index, String text) {
        if (index < 0 || index >= tabsContainer.getChildCount()) {
            return;
        }
        titleOf(index).setText(text);
    }

    public void setTabTitle(int index, String text) {
        updateTabText(index, text);
    }

    /** A tab picked by the user: logged under setTabs' names, if given. */
    public void logTabClick(int position) {
        if (mLogScreenName == null || mTabLogClassNames == null || position >= mTabLogClassNames.size()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("menu", mLogMenuName);
        if (mTabLogTitles != null && position < mTabLogTitles.size()) {
            params.put("tab", mTabLogTitles.get(position));
        }
        new PlayLog(getContext()).SendA2SClickLog(mLogScreenName, mTabLogClassNames.get(position), params);
    }

    private TextView titleOf(int index) {
        return (TextView) tabsContainer.getChildAt(index);
    }

    private void selectTab(int position) {
        mSelectedPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = titleOf(i);
            title.setTextColor(i == position ? Color.parseColor("#222222") : Color.parseColor("#999999"));
            title.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void addTab(int position) {
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setGravity(Gravity.CENTER);
        title.setFocusable(true);
        title.setOnClickListener(new TabClickListener(this, position, 0));
        tabsContainer.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }
}
