package com.callalin.nxplay.pointcharge;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPQuestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The CPQ quest list: each quest's row shows its point reward and a done quest (status 6) is dimmed. */
@RunWith(RobolectricTestRunner.class)
public class AppQuestListTest {

    private static NXPQuestInfo quest(String title, int status, int rewardType, int rewardValue) {
        NXPQuestInfo quest = new NXPQuestInfo();
        quest.title = title;
        quest.message = title + " message";
        quest.status = status;
        quest.rewardType = rewardType;
        quest.rewardValue = rewardValue;
        return quest;
    }

    @Test
    public void rowsShowPointRewardsAndDimDoneQuests() {
        Context context = RuntimeEnvironment.getApplication();
        NXPChargeCPQAdapter adapter = new NXPChargeCPQAdapter(context, 109, 5L, Arrays.asList(
                quest("install", 2, 1, 1500), quest("done", 6, 1, 300), quest("coupon", 2, 3, 1)));
        FrameLayout parent = new FrameLayout(context);

        LinearLayout first = (LinearLayout) adapter.getView(0, null, parent);
        assertEquals("install", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("+1,500" + context.getString(R.string.playlock_point_initial), ((TextView) first.getChildAt(2)).getText().toString());
        assertEquals(1f, first.getAlpha(), 0f);

        LinearLayout done = (LinearLayout) adapter.getView(1, first, parent);
        assertEquals("done", ((TextView) done.getChildAt(0)).getText().toString());
        assertEquals(0.5f, done.getAlpha(), 0f);

        LinearLayout coupon = (LinearLayout) adapter.getView(2, null, parent);
        assertEquals(View.GONE, coupon.getChildAt(2).getVisibility());
        assertEquals(3, adapter.getCount());
    }
}
