package com.callalin.nxplay.pageindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The official friend lists' page indicator follows its pager and centres the selected icon (MultiTaskRunnable case 23). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppIconPageIndicatorTest {

    @Test
    public void selectedPageIconIsSelectedAndCentred() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        IconPageIndicator indicator = new IconPageIndicator(context);
        indicator.setViewPager(pager);
        ViewGroup icons = (ViewGroup) indicator.getChildAt(0);
        assertEquals(5, icons.getChildCount());
        for (int i = 0; i < icons.getChildCount(); i++) {
            icons.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(100, 50));
        }
        FrameLayout root = new FrameLayout(context);
        root.addView(indicator, new FrameLayout.LayoutParams(300, 50));
        context.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        indicator.computeScroll();

        assertTrue(icons.getChildAt(2).isSelected());
        assertFalse(icons.getChildAt(0).isSelected());
        // icon left 200, indicator 300 wide, icon 100 wide: 200 - (300 - 100) / 2 = 100
        assertEquals(100, indicator.getScrollX());
        assertNull(indicator.mIconSelector);
    }
}
