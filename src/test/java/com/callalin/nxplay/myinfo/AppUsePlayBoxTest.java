package com.callalin.nxplay.myinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The box-use screen, opened as the box list opens it: the box's name shows and its history button opens the box-open history. */
@RunWith(RobolectricTestRunner.class)
public class AppUsePlayBoxTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void historyButtonOpensTheBoxOpenHistory() {
        Bundle box = new Bundle();
        box.putInt("itemGrade", 1);
        box.putString("resourceID", "res1");
        box.putString("lotteryName", "Gold box");
        box.putInt("lotteryQuantity", 2);
        box.putInt("lotteryNo", 7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPUsePlayBoxActivity.class).putExtra("lotteryInfo", box);
        NXPUsePlayBoxActivity activity = Robolectric.buildActivity(NXPUsePlayBoxActivity.class, intent).setup().get();

        assertEquals("Gold box", ((TextView) activity.findViewById(R.id.result_title_text)).getText().toString());
        activity.findViewById(R.id.btn_box_history).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NXPBoxOpenHistoryActivity.class.getName(), next.getComponent().getClassName());
    }
}
