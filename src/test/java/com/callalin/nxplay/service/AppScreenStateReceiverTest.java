package com.callalin.nxplay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The lock screen service's screen-on: a CPH ad in its time window becomes the current ad as stored. */
@RunWith(RobolectricTestRunner.class)
public class AppScreenStateReceiverTest {

    @After
    public void tearDown() {
        NXPRockUtil.curADInfo = null;
    }

    @Test
    public void cphAdInItsWindowKeepsItsCompletedLimit() {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues set = new ContentValues();
        set.put("setNo", 7);
        set.put("execNo", 50);
        context.getContentResolver().insert(NXPSettings.SetTableList.CONTENT_URI, set);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        long now = System.currentTimeMillis();
        ContentValues cph = new ContentValues();
        cph.put("setNo", 7);
        cph.put("execNo", 50);
        cph.put("contractNo", 1);
        cph.put("completedLimit", false);
        cph.put("startTime", format.format(new Date(now - 86400000L)));
        cph.put("endTime", format.format(new Date(now + 86400000L)));
        context.getContentResolver().insert(NXPSettings.CPHList.CONTENT_URI, cph);
        NXPADInfo current = new NXPADInfo();
        current.execNo = 9;
        NXPRockUtil.setCurADInfo(context, current);

        NXPRockService service = Robolectric.buildService(NXPRockService.class).get();
        service.pref = NXPPrefCtl.getInstance(context);
        service.screenwakeup.onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));

        assertEquals(50, NXPRockUtil.getCurADInfo(context).execNo);
        assertFalse(NXPRockUtil.getCurADInfo(context).completedLimit);
    }
}
