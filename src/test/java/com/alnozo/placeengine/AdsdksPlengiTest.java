package com.alnozo.placeengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;

import com.alnozo.placeengine.service.PeriodicJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsdksPlengiTest {

    @Test
    public void requestPlaceAnswersTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        Plengi plengi = Plengi.getInstance(app);
        List<PlengiResponse> responses = new ArrayList<>();
        plengi.setListener(responses::add);

        plengi.requestPlace("app-1", "user-1", null);
        plengi.requestPlace("", "user-1", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, responses.size());
        assertNotNull(responses.get(0).place);
        assertEquals(-1, responses.get(1).code);
        assertNull(responses.get(1).place);
    }

    @Test
    public void scanJobWithoutWifiSchedulesTheNextScan() {
        Application app = RuntimeEnvironment.getApplication();
        Plengi.getInstance(app).setMonitoringOptions(5, 1);
        PeriodicJobService service = Robolectric.buildService(PeriodicJobService.class).create().get();

        service.onStartJob(null);

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo next = scheduler.getPendingJob(141224);
        assertNotNull(next);
        assertEquals(5 * 60_000L, next.getMinLatencyMillis());
    }
}
