package com.callalin.platform.ui.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ObservableInt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The community thread title row's data binding, inflated as NUICommunityHomeType4Adapter inflates it. */
@RunWith(RobolectricTestRunner.class)
public class PauthThreadTitleBindingTest {

    @Test
    public void pageCounterFollowsTheObservedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NuiCommunityThreadTitleViewLightBinding binding =
                NuiCommunityThreadTitleViewLightBinding.inflate(LayoutInflater.from(activity), null, false);
        assertTrue(binding instanceof NuiCommunityThreadTitleViewLightBindingImpl);

        ObservableInt page = new ObservableInt(3);
        binding.setCurrentPage(page);
        binding.setLastPage(12);
        binding.executePendingBindings();
        assertEquals("3", binding.pageText.getText().toString());
        assertEquals("/12", binding.lastPageText.getText().toString());
        assertEquals(View.VISIBLE, binding.pageLayout.getVisibility());

        // A change of the observed page schedules a rebind on the main thread.
        page.set(4);
        ShadowLooper.idleMainLooper();
        assertEquals("4", binding.pageText.getText().toString());

        // No last page hides the counter but keeps its room.
        binding.setLastPage(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, binding.pageLayout.getVisibility());
        assertEquals("/0", binding.lastPageText.getText().toString());
    }
}
