package com.callalin.nxplay.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fsn.cauly.ads.MultiTaskRunnable;

/**
 * The official friend lists' page indicator: a row of icons, one for each page of the ViewPager it
 * is set to, the current page's icon selected (the adapters give a selector drawable), scrolled so
 * that the selected icon is centred (MultiTaskRunnable case 23).
 */
public class IconPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** The icon drawn for each page; the pager's adapter answers it. */
    public interface IconPagerAdapter {
        int getIconResId(int index);
    }

    private final LinearLayout mIconsLayout;
    private ViewPager mViewPager;
    private int mSelectedIndex;
    /** The pending centring of the selected icon; case 23 clears it once it has run. */
    public Runnable mIconSelector;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mIconsLayout = new LinearLayout(context);
        addView(mIconsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        mIconsLayout.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            if (adapter instanceof IconPagerAdapter) {
                icon.setImageResource(((IconPagerAdapter) adapter).getIconResId(i));
            }
            mIconsLayout.addView(icon);
        }
        if (mSelectedIndex >= count) {
            mSelectedIndex = Math.max(count - 1, 0);
        }
        viewPager.setCurrentItem(mSelectedIndex);
        selectIcon(mSelectedIndex);
    }

    private void selectIcon(int position) {
        mSelectedIndex = position;
        for (int i = 0; i < mIconsLayout.getChildCount(); i++) {
            mIconsLayout.getChildAt(i).setSelected(i == position);
        }
        View icon = mIconsLayout.getChildAt(position);
        if (icon == null) {
            return;
        }
        if (mIconSelector != null) {
            removeCallbacks(mIconSelector);
        }
        mIconSelector = new MultiTaskRunnable(this, icon, 23);
        post(mIconSelector);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIconSelector != null) {
            post(mIconSelector);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIconSelector != null) {
            removeCallbacks(mIconSelector);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectIcon(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
